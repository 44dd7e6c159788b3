/*
 * Wraps Bukkit messaging so outgoing text has its '&' color codes translated first, and messages
 * sent through sendMessage also get the configured prefix.
 */
package me.nordanex.rankannouncer;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatUtils {
	
	public RankAnnouncerPlugin instance;
	
	public ChatUtils(RankAnnouncerPlugin instance) {
		this.instance = instance;
	}
	
	public String colorize(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
	
	public void sendConsoleMessage(String msg) {
		Bukkit.getConsoleSender().sendMessage(colorize(msg));
	} 
	
	/**
	 * The prefix is read from config on every call, so a reload takes effect here without
	 * rebuilding this object.
	 */
	public void sendMessage(Player p, String msg) {
		String prefix = instance.getConfig().getString("Messages.PREFIX");
		p.sendMessage(colorize(prefix + msg));
	}
	
	public void sendList(Player p, List<String> list) {
		for (String msg : list) {
			p.sendMessage(colorize(msg));
		}
	}
}
