// Stand-in for Bukkit's JavaPlugin, with its plugins/NAME/config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final File file = new File("plugins/" + Bukkit.server.loading + "/config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.server;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveConfig() {
		getConfig().save(file);
	}

	public void reloadConfig() {
		// Unlike Bukkit, no defaults are read from a config.yml inside the jar.
		config = new FileConfiguration(file);
	}
}
