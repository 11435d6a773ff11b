// Stand-in for the Minecraft server: a player, with the permissions given when joining.
package org.bukkit.craftbukkit;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftEntity implements Player {
    public final Set<String> permissions = new HashSet<String>();
    private final CraftInventory inventory = new CraftInventory();
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private float exp;
    private int level;

    public CraftPlayer(String name, Location location) {
        super(name, location);
    }

    public void sendMessage(String message) {
        CraftServer.print("[" + getName() + "] " + message);
    }

    /**
     * Unlike Bukkit, this stub ignores op status and permission defaults: only names added to the
     * set count.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public CraftInventory getInventory() {
        return inventory;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
