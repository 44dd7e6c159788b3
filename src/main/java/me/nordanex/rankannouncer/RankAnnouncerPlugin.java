/*
 * Announces, on a repeating timer, which online players have a configured primary group, using
 * Vault for group and prefix lookups. onEnable saves the default config and resolves the Vault
 * services, and it starts the once-per-second countdown task only if that check left the plugin
 * enabled. Each announcement gathers matching players into a shared list, sends the configured
 * lines to everyone online, then empties the list.
 */
package me.nordanex.rankannouncer;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class RankAnnouncerPlugin extends JavaPlugin {
	
	private static RankAnnouncerPlugin instance;
	private ChatUtils chat;
	
	private Permission perms;
	private Chat vaultChat;
	
	private ArrayList<String> rankMembers;
	/**
	 * Seconds left until the next announcement; the task counts it down and resets it from
	 * Announcement.Interval after each send.
	 */
	private int rankAnnouncementTimer;
	
	public void onEnable() {
		instance = this;
		chat = new ChatUtils(this);
		rankMembers = new ArrayList<String>();
		rankAnnouncementTimer = getConfig().getInt("Announcement.Interval");
		
		chat.sendConsoleMessage("&a[x] RankAnnouncer v1.0 by SampleDev has enabled.");
		getCommand("rankannouncer").setExecutor(new RankAnnouncerCMD(instance, chat));
		
		loadConfig();
		loadDependencies();
		// loadDependencies may have disabled the plugin, so the task is scheduled only if it is
		// still enabled.
		if (isEnabled()) {
			loadAnnouncementTask();
		}
	}
	
	public void onDisable() {
		instance = null;
		chat.sendConsoleMessage("&c[x] RankAnnouncer v1.0 by SampleDev has disabled.");
	}
	
	public void loadDependencies() {
		PluginManager plugins = getServer().getPluginManager();
		
		boolean passed = true;
		
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		perms = rsp != null ? rsp.getProvider() : null;
		
		RegisteredServiceProvider<Chat> rsp2 = getServer().getServicesManager().getRegistration(Chat.class);
		vaultChat = rsp2 != null ? rsp2.getProvider() : null;
		
		if (plugins.getPlugin("Vault") == null) {
			passed = false;
		}
		
		if (perms == null) {
			passed = false;
		}
		
		if (vaultChat == null) {
			passed = false;
		}
		
		// Vault itself and both of its services must be present, since lookups in loadGroupMembers
		// call them.
		if(!passed) {
			chat.sendConsoleMessage("&c[x] No Vault plugin found, disabling..");
			plugins.disablePlugin(this);
		}		
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
	}
	
	public void loadAnnouncementTask() {
		// Runs every second; counts the timer down and announces when it reaches zero
		new BukkitRunnable() {
			public void run() {
				// With an interval of N, announcements fire after N seconds, then every N seconds.
				if (rankAnnouncementTimer > 0) {
					rankAnnouncementTimer--;
				}
				else {
					sendRankAnnouncement();
					// The interval is re-read here, so a reloaded value applies after the next
					// send; an interval of 0 or below leaves the timer at -1 or less, so every run
					// announces, once per second.
					rankAnnouncementTimer = getConfig().getInt("Announcement.Interval") - 1;
				}
			}
		}.runTaskTimer(instance, 0L, 20L);
	}
	
	public void loadGroupMembers() {
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			// Group names match case-insensitively; each match is stored as its Vault prefix
			// followed by the player name.
			if (perms.getPrimaryGroup(onlinePlayer).equalsIgnoreCase(getConfig().getString("Announcement.Rank"))) {
				rankMembers.add(vaultChat.getPlayerPrefix(onlinePlayer) + onlinePlayer.getName());
			}
		}
	}
	
	public void sendRankAnnouncement() { 
		loadGroupMembers();

		if (rankMembers.size() == 0) {
			return;
		}
		
		List<String> list = getConfig().getStringList("Announcement.Message");
		List<String> message = new ArrayList<String>();
		
		for (String msg : list) {
			// The names are joined before colorize runs, so the &7 separators pass through it with
			// the configured text.
			message.add(chat.colorize(msg.replace("%PLAYERS%", String.join("&7, ", rankMembers))));
		}
		
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			chat.sendList(onlinePlayer,  message);
		}
		
		// Clearing keeps the next call from repeating names, since loadGroupMembers only appends;
		// the early return above leaves nothing to clear.
		rankMembers.clear();
	}
	
	public FileConfiguration getConfiguration() {
		return getConfig();
	}
}
