/*
 * List of Flag objects looked up by exact, case-sensitive name.
 */
package me.vallano.wield.input;

import java.util.ArrayList;

import me.vallano.wield.error.IllegalUserInputException;

public class Flags extends ArrayList<Flag> {

  public Flags() {
  }

  public Flags(Flags flags) {
    super(flags);
  }

  public boolean hasFlag(String flag) {
    return stream().anyMatch(f -> f.getName().equals(flag));
  }

  /**
   * A missing name throws IllegalUserInputException rather than returning null. With duplicate
   * names, findAny may return any matching flag.
   */
  public Flag get(String name) {
    return stream().filter(f -> f.getName().equals(name)).findAny()
        .orElseThrow(() -> new IllegalUserInputException("FlagValue [" + name + "] is not present"));
  }
}
