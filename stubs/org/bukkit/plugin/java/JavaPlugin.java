// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	public final Map<String, Command> commands = new HashMap<>();
	public Bukkit server;
	public File configFile;
	private FileConfiguration config;
	public boolean enabled;
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		// Reads only the file when it exists, where Bukkit also sets the bundled config.yml
		// underneath as defaults.
		try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveDefaultConfig() {
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			configFile.getParentFile().mkdirs();
			if (!configFile.exists()) {
				Files.copy(in, configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public Command getCommand(String name) {
		return commands.get(name);
	}
	
	public Bukkit getServer() {
		return server;
	}
}
