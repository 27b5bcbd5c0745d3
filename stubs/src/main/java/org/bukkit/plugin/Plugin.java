/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit.plugin;

/** What registerEvents takes as the listener's owner. */
public interface Plugin {
}
