// Stand-in for the Minecraft server: an arrow, a thrown potion or a fishing hook, and its shooter.
package org.bukkit.craftbukkit;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.projectiles.ProjectileSource;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
    private final ProjectileSource shooter;

    CraftProjectile(String name, CraftEntity shooter) {
        super(name, shooter.getLocation());
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    static CraftProjectile shoot(String kind, CraftEntity shooter) {
        switch(kind) {
            case "arrow":
                return new CraftArrow(shooter);
            case "potion":
                return new CraftThrownPotion(shooter);
            case "hook":
                return new CraftFish(shooter);
            default:
                throw new IllegalArgumentException("No projectile " + kind + ": arrow, potion or hook");
        }
    }

    static class CraftArrow extends CraftProjectile implements Arrow {
        CraftArrow(CraftEntity shooter) {
            super("arrow", shooter);
        }
    }

    static class CraftThrownPotion extends CraftProjectile implements ThrownPotion {
        CraftThrownPotion(CraftEntity shooter) {
            super("potion", shooter);
        }
    }

    static class CraftFish extends CraftProjectile implements Fish {
        CraftFish(CraftEntity shooter) {
            super("hook", shooter);
        }
    }
}
