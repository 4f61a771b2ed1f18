/*
 * Starts a console that offers the default commands plus "greet", which prints one greeting line
 * per repetition for all the names it is given.
 */
package me.vallano.wield.example;

import me.vallano.wield.Wield;
import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.annotations.CommandTask;
import me.vallano.wield.annotations.FlagValue;
import me.vallano.wield.console.Console;
import me.vallano.wield.input.Arguments;
import me.vallano.wield.wieldables.commands.DefaultCommands;

/**
 * An example console: the default commands and "greet", e.g. greet Ada Grace -times=2
 */
@Command(value = "greet", description = "Greets the given names, -times=N over")
@Alias("hello")
public class Example {

  public static void main(String[] args) {
    // The program arguments are handed to run unchanged.
    Wield.the().power(DefaultCommands.class, Example.class).run(args);
  }

  @CommandTask
  public void greet(Arguments names, @FlagValue(value = "times", optional = true) int times, Console console) {
    // Math.max makes a missing or zero -times still greet once; for example, "greet Ada Grace
    // -times=2" prints "Hello, Ada and Grace!" twice.
    for (int i = 0; i < Math.max(times, 1); ++i) {
      console.println("Hello, " + String.join(" and ", names) + "!");
    }
  }
}
