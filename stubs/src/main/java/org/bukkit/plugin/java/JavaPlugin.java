/* Stand-in for the Bukkit API: the base of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private Server server;
	private File configFile;
	private FileConfiguration config;

	public final void init(PluginDescriptionFile description, Server server, File dataFolder) {
		this.description = description;
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	// The config.yml inside the plug-in's own jar gives the defaults.
	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
		} catch (IOException e) {
			// A read failure throws here, whereas Bukkit's reloadConfig logs the error instead.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// A failed save throws here, whereas Bukkit's saveConfig logs the error and returns.
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
