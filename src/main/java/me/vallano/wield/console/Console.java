/*
 * Console contract: print output, read a line, and parse lines into CommandLineInput.
 */
package me.vallano.wield.console;

import me.vallano.wield.input.CommandLineInput;

public interface Console {

  void print(String message);

  void println(String message);

  String readLine();

  CommandLineInput parse(String line);

  CommandLineInput readInput();
}
