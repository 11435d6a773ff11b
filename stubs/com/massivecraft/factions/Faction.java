// Stand-in for the Factions plug-in (1.x): a faction; "0" wilderness, "-1" safezone, "-2" warzone.
package com.massivecraft.factions;

public class Faction {
    private final String id;

    Faction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
