// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new HashMap<>();
	
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}
	
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.enabled = false;
			// Only onDisable runs here. Bukkit also cancels tasks and unregisters services.
			plugin.onDisable();
		}
	}
}
