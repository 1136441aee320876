// Stand-in for Bukkit's static entry point: hands on to the running server.
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public final class Bukkit {
	public static Server server;

	public static Command getPluginCommand(String name) {
		return server.commands.get(name);
	}

	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
