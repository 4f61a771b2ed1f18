package me.vallano.wield;

import com.google.inject.Module;

import java.util.HashMap;
import java.util.Map;

public class Wield {

    /**
     * Keyed by array identity, since arrays do not override equals or hashCode. A new varargs
     * array finds no earlier entry.
     */
    private static  Map<Module[], Wielder> wielders = new HashMap<>();

    public static Wielder the(Module... modules) {
        Wielder wielder = wielders.get(modules);
        if (wielder == null) {
            wielder = a(modules);
            wielders.put(modules, wielder);
        }
        return wielder;
    }

    public static Wielder a(Module... modules) {
        return new Wielder(modules);
    }

}
