/*
 * Unchecked base exception for the library's errors, so callers need not declare them.
 */
package me.vallano.wield.error;

public abstract class WieldException extends RuntimeException {

  public WieldException(String message) {
    super(message);
  }

  public WieldException(String message, Throwable cause) {
    super(message, cause);
  }
}
