/*
 * Supplies the console prompt string through a single getter.
 */
package me.vallano.wield.console;

public interface ConsolePrompt {

  String getPrompt();
}
