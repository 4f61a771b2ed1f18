/*
 * Pairs parsed arguments and flags; each getter returns a fresh shallow copy, so changing a
 * returned list leaves the stored one intact.
 */
package me.vallano.wield.input;

public class CommandLineInput {

  private final Arguments arguments;
  private final Flags flags;

  public CommandLineInput(Arguments arguments, Flags flags) {
    this.arguments = arguments;
    this.flags = flags;
  }

  public Flags getFlags() {
    return new Flags(flags);
  }

  public Arguments getArguments() {
    return new Arguments(arguments);
  }
}
