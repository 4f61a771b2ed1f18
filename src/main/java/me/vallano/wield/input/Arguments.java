/*
 * Mutable list of argument strings; the copy constructor lets callers take independent copies.
 */
package me.vallano.wield.input;

import java.util.ArrayList;
import java.util.Collection;

public class Arguments extends ArrayList<String> {

  public Arguments() {
  }

  public Arguments(Collection<String> arguments) {
    super(arguments);
  }
}
