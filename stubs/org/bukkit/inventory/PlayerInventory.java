// Stand-in for the Bukkit API: a player's main slots and, apart from them, armour slots.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack[] getContents();

    void clear();

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    boolean containsAtLeast(ItemStack item, int amount);

    boolean contains(int materialId);

    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();
}
