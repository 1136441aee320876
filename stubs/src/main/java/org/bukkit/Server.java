// Stand-in for a Bukkit server and plugin manager: loads plug-in jars, then plays typed console lines.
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
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public String loading;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	final Map<String, Command> commands = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) server.load(jar);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.type(line);
		for (JavaPlugin plugin : server.plugins) plugin.onDisable();
	}

	public void load(String jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		// Each command starts with no executor, while a Bukkit plug-in command falls back to its
		// owning plug-in.
		for (String name : ((Map<String, ?>) description.get("commands")).keySet()) commands.put(name, new Command());
		loading = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		CommandSender typing = words[0].equals("console") ? System.out::println : Bukkit.getPlayer(words[0]);
		Player named = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
		Command command = words.length > 1 && words[1].startsWith("/") ? Bukkit.getPluginCommand(words[1].substring(1)) : null;
		if (words[0].equals("join") && words.length == 3) {
			players.put(words[1].toLowerCase(), new Player(words[1], words[2]));
		} else if (words[0].equals("op") && words.length == 2 && named != null) {
			named.op = true;
		} else if (words[0].equals("world") && words.length == 3 && named != null) {
			named.world = words[2];
			fire(new PlayerChangedWorldEvent(named));
		} else if (command != null && typing != null) {
			command.executor.onCommand(typing, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else {
			System.out.println("Cannot read: " + line);
		}
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, while Bukkit ties each listener to its plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	private void fire(Object event) throws Exception {
		for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
		}
	}
}
