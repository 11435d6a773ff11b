// Stand-in for the Bukkit API: handlers run from the lowest priority to the highest.
package org.bukkit.event;

/**
 * Bukkit also has LOW, HIGH and MONITOR.
 */
public enum EventPriority {
    LOWEST, NORMAL, HIGHEST
}
