package me.vallano.wield.error;

/**
 * Unchecked error for a line that names no known command.
 */
public class CommandNotFoundException extends WieldException {

  private final String command;

  public CommandNotFoundException(String message, String command) {
    super(message);
    this.command = command;
  }

  public String getCommand() {
    return command;
  }
}
