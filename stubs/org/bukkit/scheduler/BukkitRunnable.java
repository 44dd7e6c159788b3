// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		// Unlike Bukkit, returns no task and allows scheduling twice.
		plugin.getServer().runTaskTimer(plugin, this, delay, period);
	}
}
