/*
 * Runs for "exit" or its alias "quit" and shuts the application down through
 * WieldApplication.stop.
 */
package me.vallano.wield.wieldables.commands.power;

import me.vallano.wield.WieldApplication;
import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.annotations.CommandTask;

@Command(value = "exit", description = "Shuts down the application")
@Alias("quit")
public class ExitCommand {

  @CommandTask
  public void exit(final WieldApplication application) {
    application.stop();
  }

}
