// Stand-in for the Minecraft server: an entity; a name that is no player's stands for a mob.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.projectiles.ProjectileSource;

public class CraftEntity implements Entity, ProjectileSource {
    private final String name;
    private Location location;

    public CraftEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    /**
     * Only prints; Bukkit removes the entity.
     */
    public void remove() {
        CraftServer.print(name + " removed");
    }
}
