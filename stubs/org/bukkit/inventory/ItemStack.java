// Stand-in for the Bukkit API: a stack of one item, by numeric id and data value.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final int type;
    private short durability;

    public ItemStack(int type) {
        this.type = type;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public short getDurability() {
        return durability;
    }

    public int getTypeId() {
        return type;
    }

    /**
     * Non-zero ids give null, unlike Bukkit.
     */
    public Material getType() {
        return type == 0 ? Material.AIR : null;
    }

    @Override
    public String toString() {
        return durability == 0 ? Integer.toString(type) : type + ":" + durability;
    }
}
