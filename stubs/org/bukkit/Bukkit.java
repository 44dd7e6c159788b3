// Stand-in Bukkit server and services manager, with Vault: runs the plug-in of plugin.yml and console lines.
package org.bukkit;

import java.io.File;
import java.util.*;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = System.out::println;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;
	
	/**
	 * Bukkit has no entry point. This one loads the main class named in plugin.yml and offers
	 * Vault services unless no-vault is passed. It treats each input line as a join, a wait in
	 * seconds or a command.
	 */
	public static void main(String[] args) throws Exception {
		server = new Bukkit();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		if (!Arrays.asList(args).contains("no-vault")) {
			server.pluginManager.plugins.put("Vault", new JavaPlugin());
			server.services.put(Permission.class, (Permission) Player::group);
			server.services.put(Chat.class, (Chat) Player::prefix);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
		plugin.server = server;
		plugin.configFile = new File("plugins/" + yml.get("name") + "/config.yml");
		plugin.enabled = true;
		plugin.onEnable();
		
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] w = in.nextLine().split(" ");
			if (w[0].equals("join")) {
				server.players.put(w[1], new Player(w[1], w[2], w[3], w.length > 4));
			}
			else if (w[0].equals("wait")) {
				for (long t = Long.parseLong(w[1]) * 20; t > 0; t--, server.tick++) {
					server.tasks.forEach(Runnable::run);
				}
			}
			else {
				int i = w[0].startsWith("/") ? 0 : 1;
				String label = w[i].substring(1);
				plugin.getCommand(label).execute(i == 0 ? server.console : server.players.get(w[0]), label, Arrays.copyOfRange(w, i + 1, w.length));
			}
		}
		server.pluginManager.disablePlugin(plugin);
	}
	
	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
	
	public static CommandSender getConsoleSender() {
		return server.console;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/**
	 * Bukkit returns a separate ServicesManager, but here the server serves as its own.
	 */
	public Bukkit getServicesManager() {
		return this;
	}
	
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
	}
	
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		long start = tick + delay;
		tasks.add(() -> {
			if (tick >= start && (tick - start) % period == 0 && plugin.isEnabled()) {
				task.run();
			}
		});
	}
}
