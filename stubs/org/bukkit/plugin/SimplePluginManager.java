// Stand-in for the Bukkit API: keeps the plug-ins and calls the @EventHandler methods of their
// listeners, by event type and in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final List<RegisteredListener> listeners = new ArrayList<RegisteredListener>();

    private static class RegisteredListener {
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;

        RegisteredListener(Listener listener, Method method, EventHandler handler) {
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if(handler != null) {
                listeners.add(new RegisteredListener(listener, method, handler));
            }
        }
        listeners.sort(Comparator.comparing((RegisteredListener registered) -> registered.handler.priority()));
    }

    public void callEvent(Event event) {
        for(RegisteredListener registered : listeners) {
            if(registered.method.getParameterTypes()[0].isInstance(event)
                    && !(registered.handler.ignoreCancelled() && event.isCancelled())) {
                // A failing handler ends this loop with an IllegalStateException, while Bukkit
                // logs the error and goes on to the next handler.
                try {
                    registered.method.invoke(registered.listener, event);
                } catch(ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name) && plugins.get(name).isEnabled();
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /**
     * Only clears the flag, so listeners stay registered, while Bukkit also unregisters them and
     * cancels the plug-in's tasks.
     */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
