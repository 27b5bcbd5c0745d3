/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Finds the listener's @EventHandler methods, so that the events they take reach them. */
	void registerEvents(Listener listener, Plugin plugin);
}
