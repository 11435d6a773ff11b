// Stand-in for the Factions plug-in (2.x): the land of every universe.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Board;
import com.massivecraft.massivecore.ps.PS;

public class BoardColls {
    private static final BoardColls instance = new BoardColls();

    public static BoardColls get() {
        return instance;
    }

    public Faction getFactionAt(PS ps) {
        return FactionColls.get().getForUniverse("default").get(Board.getIdAt(ps.getChunk()));
    }
}
