/*
 * Unchecked WieldException subtype that only forwards a message and an optional cause to its
 * parent.
 */
package me.vallano.wield.error;

public class WieldableConfigurationException extends WieldException {

  public WieldableConfigurationException(String message) {
    super(message);
  }

  public WieldableConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
