// Stand-in for the Factions plug-in (2.x): a faction of a universe.
package com.massivecraft.factions.entity;

public class Faction {
    private final String id;
    private final String universe;

    Faction(String id, String universe) {
        this.id = id;
        this.universe = universe;
    }

    public String getId() {
        return id;
    }

    public String getUniverse() {
        return universe;
    }
}
