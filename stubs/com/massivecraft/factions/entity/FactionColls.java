// Stand-in for the Factions plug-in (2.x): the factions of each universe.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public class FactionColls {
    private static final FactionColls instance = new FactionColls();
    private final Map<String, FactionColl> universes = new HashMap<String, FactionColl>();

    public static FactionColls get() {
        return instance;
    }

    public FactionColl getForUniverse(String universe) {
        if(!universes.containsKey(universe)) {
            universes.put(universe, new FactionColl(universe));
        }
        return universes.get(universe);
    }
}
