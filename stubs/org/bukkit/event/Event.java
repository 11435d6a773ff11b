// Stand-in for the Bukkit API: an event; once cancelled, the server does not carry it out.
package org.bukkit.event;

/**
 * Any event can be cancelled here; in Bukkit only Cancellable events can.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
