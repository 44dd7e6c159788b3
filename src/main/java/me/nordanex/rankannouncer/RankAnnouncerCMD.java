/*
 * Handles the rankannouncer command for players holding rankannouncer.use, reading each reply text
 * from the plugin's configuration on every call. With no argument it sends the help lines,
 * broadcast triggers an announcement at once, and reload re-reads the config file.
 */
package me.nordanex.rankannouncer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RankAnnouncerCMD implements CommandExecutor {
	
	private RankAnnouncerPlugin instance;
	private ChatUtils chat;
		
	public RankAnnouncerCMD(RankAnnouncerPlugin instance, ChatUtils chat) {
		this.instance = instance;
		this.chat = chat;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		FileConfiguration config = instance.getConfiguration();
		
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(config.getString("Messages.MUST_BE_PLAYER"));
			// Returning false makes Bukkit also show the command's usage text.
			return false;
		}
		
		Player p = (Player)sender;
		if (!(sender.hasPermission("rankannouncer.use"))) {
			chat.sendMessage(p, config.getString("Messages.NO_PERMS"));
			return false;
		}
		
		if (args.length == 0) {
			chat.sendList(p, config.getStringList("Messages.HELP"));
			return true;
		}
		
		if (args[0].equalsIgnoreCase("broadcast")) {
			instance.sendRankAnnouncement();
			return true;
		}

		if (args[0].equalsIgnoreCase("reload")) {
			// Writes the bundled config only if no file exists, so the reload has a file to read.
			instance.saveDefaultConfig();
			instance.reloadConfig();
			chat.sendMessage(p, instance.getConfiguration().getString("Messages.RELOAD"));
			return true;
		}
		// Unknown subcommands get no reply.
		return true;
	}
}
