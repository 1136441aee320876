// Stand-in for Bukkit's Player: only operators have permissions; messages and flight changes print.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public String world;
	public boolean op;

	public Player(String name, String world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return () -> world;
	}

	public boolean hasPermission(String permission) {
		// The permission name is ignored and only op status decides, unlike Bukkit.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void setAllowFlight(boolean flight) {
		System.out.println(name + " can fly: " + flight);
	}
}
