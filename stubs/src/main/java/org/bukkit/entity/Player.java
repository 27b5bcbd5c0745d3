/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	/** Nodes match ignoring case; an op holds every node. */
	boolean hasPermission(String node);
}
