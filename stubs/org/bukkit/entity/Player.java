// Stand-in for a Bukkit player, with the group and prefix that Vault reports.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public record Player(String getName, String group, String prefix, boolean op) implements CommandSender {
	public void sendMessage(String message) {
		System.out.println("[to " + getName + "] " + message);
	}
	
	public boolean hasPermission(String permission) {
		return op;
	}
}
