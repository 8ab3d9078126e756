/* Stand-in for a Minecraft server, its scheduler and plugin manager: loads one plug-in, reads lines. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final Map<Integer, Long> due = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>(), online = new HashMap<>();
	private final CommandSender console = new CommandSender("Console", true);
	private Map<String, Object> commands;
	private JavaPlugin plugin;
	private long tick;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		URL jar = new File(args[0]).toURI().toURL();
		server.load(new URLClassLoader(new URL[] { jar }, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		server.run("stop");
	}

	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		commands = (Map<String, Object>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, this, new File(pluginsFolder, description.getName()));
		Bukkit.server = this;
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		String word = words[0];
		if (word.endsWith(":"))
			command(player(word.substring(0, word.length() - 1)), Arrays.copyOfRange(words, 1, words.length));
		else if (word.equals("join"))
			join(player(words[1]));
		else if (word.equals("quit"))
			quit(player(words[1]), " left");
		else if (word.equals("op"))
			player(words[1]).setOp(true);
		else if (word.equals("tick"))
			for (int i = Integer.parseInt(words[1]); i > 0; i--)
				tick();
		else if (word.equals("stop"))
			plugin.onDisable();
		else
			command(console, words);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private void command(CommandSender sender, String[] words) {
		// The stub ignores what onCommand returns, while Bukkit sends the command's usage text
		// when it returns false.
		if (commands.containsKey(words[0]))
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		else
			sender.sendMessage("Unknown command");
	}

	private void join(Player player) {
		PlayerLoginEvent event = new PlayerLoginEvent(player);
		fire(event);
		if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			// The stub fires no PlayerJoinEvent after a login, unlike Bukkit.
			online.put(player.getName(), player);
			System.out.println(player.getName() + " joined");
		}
	}

	public void quit(Player player, String how) {
		if (online.remove(player.getName()) != null) {
			System.out.println(player.getName() + how);
			// A kick here fires only PlayerQuitEvent, whereas Bukkit fires PlayerKickEvent first.
			fire(new PlayerQuitEvent(player));
		}
	}

	private void fire(Object event) {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause());
					}
	}

	private void tick() {
		tick++;
		for (Integer id : new ArrayList<>(tasks.keySet()))
			if (due.get(id) <= tick && tasks.containsKey(id))
				tasks.remove(id).run();
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	// A task runs on the tick its delay names, and never sooner than the next tick.
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		int id = due.size() + 1;
		due.put(id, tick + Math.max(delay, 1));
		tasks.put(id, task);
		return id;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}
}
