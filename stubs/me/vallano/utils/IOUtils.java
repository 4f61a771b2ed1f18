/*
 * Stand-in for IOUtils of the maker's own utility library, which no registry serves: only the
 * member that wield calls, handing on to Guava.
 */
package me.vallano.utils;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    public static String toString(InputStream stream) throws IOException {
        return CharStreams.toString(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }
}
