/*
 * Prints every line from listHelp under one heading, indenting each with a tab. The output is
 * built first and written with a single println.
 */
package me.vallano.wield.wieldables.commands;

import me.vallano.wield.WieldApplication;
import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.annotations.CommandTask;
import me.vallano.wield.console.Console;

@Command(value = "help", description = "Display this message")
@Alias("commands")
public class HelpCommand {
  @CommandTask
  public void displayHelp(final Console console, final WieldApplication application) {
    StringBuilder output = new StringBuilder();
    output.append("Available commands: \n");
    application.listHelp().forEach(line -> output.append("\t").append(line).append("\n"));
    console.println(output.toString());
  }
}
