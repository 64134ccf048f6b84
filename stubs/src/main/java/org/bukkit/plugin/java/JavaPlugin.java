// Stand-in for Bukkit's API: the base of a plug-in's main class. It learns its server, description and data
// folder from the server that is building it, so field initializers may already call getConfig().
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Server server = Server.loading;
	private final PluginDescriptionFile description = server.getDescription();
	private final File configFile = new File(server.getFolder(), "plugins/" + description.getName() + "/config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	private InputStream bundledConfig() {
		return getClass().getResourceAsStream("/config.yml");
	}

	public FileConfiguration getConfig() {
		try {
			if (config == null)
				config = new FileConfiguration(configFile, bundledConfig());
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the bundled config.yml into the data folder when no file is there. */
	public void saveDefaultConfig() {
		if (!configFile.exists())
			try (InputStream in = bundledConfig()) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}
}
