// Stand-in for the Minecraft server: 36 main slots and 4 armour slots, kept apart as in 1.7 and 1.8.
package org.bukkit.craftbukkit;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements PlayerInventory {
    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];

    /**
     * Unlike Bukkit, this stub merges no stacks and reports no leftovers; a full inventory throws.
     */
    public void addItem(ItemStack item) {
        contents[Arrays.asList(contents).indexOf(null)] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        contents = new ItemStack[36];
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }

    /**
     * Bukkit sums item amounts; this stub counts matching stacks.
     */
    public boolean containsAtLeast(ItemStack item, int amount) {
        int count = 0;
        for(ItemStack stack : contents) {
            if(stack != null && stack.getTypeId() == item.getTypeId() && stack.getDurability() == item.getDurability()) {
                count++;
            }
        }
        return count >= amount;
    }

    public boolean contains(int materialId) {
        for(ItemStack stack : contents) {
            if(stack != null && stack.getTypeId() == materialId) {
                return true;
            }
        }
        return false;
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getBoots() {
        return armor[0];
    }
}
