// Stand-in for the Factions plug-in (1.x): the chunk of a location.
package com.massivecraft.factions;

import java.util.List;

import org.bukkit.Location;

public class FLocation {
    final List<Object> chunk;

    public FLocation(Location location) {
        chunk = Board.chunkOf(location);
    }
}
