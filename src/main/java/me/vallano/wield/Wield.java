package me.vallano.wield;

import com.google.inject.Module;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wield {

    /**
     * Keyed by the modules as a list, so the same modules find the same Wielder.
     */
    private static  Map<List<Module>, Wielder> wielders = new HashMap<>();

    public static Wielder the(Module... modules) {
        Wielder wielder = wielders.get(Arrays.asList(modules));
        if (wielder == null) {
            wielder = a(modules);
            wielders.put(Arrays.asList(modules), wielder);
        }
        return wielder;
    }

    public static Wielder a(Module... modules) {
        return new Wielder(modules);
    }

}
