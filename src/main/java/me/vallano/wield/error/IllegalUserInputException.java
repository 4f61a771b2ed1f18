package me.vallano.wield.error;

/**
 * Unchecked error for input that a user typed and a command cannot take.
 */
public class IllegalUserInputException extends WieldException {

  public IllegalUserInputException(String message) {
    super(message);
  }

  public IllegalUserInputException(String message, Throwable cause) {
    super(message, cause);
  }
}
