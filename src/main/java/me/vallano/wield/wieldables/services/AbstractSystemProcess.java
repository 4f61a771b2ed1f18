/*
 * Gives subclasses a ProcessBuilder that starts in the canonical user.dir, which is read again on
 * each call.
 */
package me.vallano.wield.wieldables.services;

import java.io.IOException;

import me.vallano.wield.wieldables.util.WorkingDirectory;

abstract class AbstractSystemProcess implements SystemProcess {
  protected ProcessBuilder builder() throws IOException {
    return new ProcessBuilder().directory(new WorkingDirectory().getCanonicalFile());
  }
}
