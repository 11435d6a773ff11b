// Stand-in for the Factions plug-in: the land, as the id of the faction holding each chunk of a
// world; where nothing is claimed, the wilderness ("0").
package com.massivecraft.factions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class Board {
    private static final Map<List<Object>, String> land = new HashMap<List<Object>, String>();

    public static List<Object> chunkOf(Location location) {
        return Arrays.<Object>asList(location.getWorld(), location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    public static void claim(Location location, String faction) {
        land.put(chunkOf(location), faction.equals("wilderness") ? "0"
                : faction.equals("safezone") ? "-1" : faction.equals("warzone") ? "-2" : faction);
    }

    public static String getIdAt(List<Object> chunk) {
        return land.containsKey(chunk) ? land.get(chunk) : "0";
    }

    public static Faction getFactionAt(FLocation location) {
        // A new object each call; Factions returns its stored one.
        return new Faction(getIdAt(location.chunk));
    }
}
