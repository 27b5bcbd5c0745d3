/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	/** The online player of that name, ignoring case, else null. */
	Player getPlayer(String name);
}
