// Stand-in for MassiveCore, under Factions 2.x: the chunk of a location.
package com.massivecraft.massivecore.ps;

import com.massivecraft.factions.Board;

import java.util.List;

import org.bukkit.Location;

public final class PS {
    private final List<Object> chunk;

    private PS(List<Object> chunk) {
        this.chunk = chunk;
    }

    public static PS valueOf(Location location) {
        return new PS(Board.chunkOf(location));
    }

    public List<Object> getChunk() {
        return chunk;
    }
}
