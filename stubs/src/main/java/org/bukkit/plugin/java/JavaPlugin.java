/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server before onEnable: the data folder is plugins/NAME/. */
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(dataFolder.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** Read from the data folder's config.yml on first use. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the packed config.yml is not set as defaults, so absent paths give
			// null or the caller's default.
			config = new FileConfiguration();
			try {
				config.load(configFile());
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Cannot load " + configFile(), e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile(), e);
		}
	}

	/** Copies the config.yml packed with the plugin into the data folder when none is there. */
	public void saveDefaultConfig() {
		if (configFile().exists()) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("The plugin has no config.yml");
			}
			dataFolder.mkdirs();
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			// Bukkit's saveResource logs a copy failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
}
