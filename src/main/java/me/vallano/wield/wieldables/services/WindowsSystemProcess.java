/*
 * Runs a line through cmd.exe /c and shares this process's standard streams with it. The call
 * blocks until the command exits.
 */
package me.vallano.wield.wieldables.services;

import java.io.IOException;

class WindowsSystemProcess extends AbstractSystemProcess {
    @Override public void run(final String line) throws IOException {
        ProcessBuilder processBuilder = builder()
                .command("cmd.exe", "/c", line)
                .inheritIO();

        try {
            processBuilder.start().waitFor();
        } catch (InterruptedException e) {
            // Turning an interrupt into IOException keeps run's declared exception type.
            throw new IOException("Failed to wait for process to end", e);
        }
    }
}
