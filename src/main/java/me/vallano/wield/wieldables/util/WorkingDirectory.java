package me.vallano.wield.wieldables.util;

import java.io.File;
import java.io.IOException;

public class WorkingDirectory extends File {
    public WorkingDirectory() {
        // Taken from the user.dir property on each construction, so it follows every set call.
        super(System.getProperty("user.dir"));
    }

    public void set(final File file) throws IOException {
        if (!file.isDirectory()) {
            throw new IOException("The provided file is not a directory");
        }

        System.setProperty("user.dir", file.getCanonicalPath());
    }
}
