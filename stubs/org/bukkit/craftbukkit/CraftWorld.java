// Stand-in for the Minecraft server: the world, which prints the items dropped and orbs spawned.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    public Item dropItemNaturally(Location location, ItemStack item) {
        CraftServer.print("drop " + item);
        return new CraftItem(location);
    }

    /**
     * Any other class fails the cast with ClassCastException, where Bukkit spawns the entity asked
     * for.
     */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // The plug-in spawns experience orbs only.
        return clazz.cast(new CraftExperienceOrb(location));
    }

    static class CraftItem extends CraftEntity implements Item {
        CraftItem(Location location) {
            super("item", location);
        }
    }

    static class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
        CraftExperienceOrb(Location location) {
            super("orb", location);
        }

        public void setExperience(int value) {
            CraftServer.print("orb " + value);
        }
    }
}
