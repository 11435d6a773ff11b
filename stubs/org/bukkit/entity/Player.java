// Stand-in for the Bukkit API: a connected player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, CommandSender, ProjectileSource {
    boolean isFlying();

    void setFlying(boolean value);

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    PlayerInventory getInventory();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);
}
