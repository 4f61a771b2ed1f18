package me.vallano.wield.wieldables.services;

import java.io.IOException;

/**
 * Runs a line that names no command in the system shell.
 */
public interface SystemProcess {

  void run(String line) throws IOException;

  static SystemProcess get() {
    return new WindowsSystemProcess();
  }
}
