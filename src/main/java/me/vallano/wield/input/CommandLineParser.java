/*
 * Turns one raw input string into arguments and flags as a CommandLineInput.
 */
package me.vallano.wield.input;

public interface CommandLineParser {

  CommandLineInput parse(String input);

}
