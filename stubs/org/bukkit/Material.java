// Stand-in for the Bukkit API: item types; the stand-in names no material but air.
package org.bukkit;

public enum Material {
    AIR
}
