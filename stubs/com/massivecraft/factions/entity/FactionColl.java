// Stand-in for the Factions plug-in (2.x): the factions of one universe, one object for each id.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public class FactionColl {
    private final String universe;
    private final Map<String, Faction> factions = new HashMap<String, Faction>();

    FactionColl(String universe) {
        this.universe = universe;
    }

    public Faction get(String id) {
        if(!factions.containsKey(id)) {
            factions.put(id, new Faction(id, universe));
        }
        return factions.get(id);
    }

    /**
     * Factions 2.x ids are "safezone", "warzone" and "none".
     */
    public Faction getSafezone() {
        return get("-1");
    }

    public Faction getWarzone() {
        return get("-2");
    }

    public Faction getNone() {
        return get("0");
    }
}
