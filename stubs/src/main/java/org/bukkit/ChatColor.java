// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
	public static final String AQUA = "\u00a7b", WHITE = "\u00a7f";

	public static String translateAlternateColorCodes(char alternate, String text) {
		// Unlike Bukkit, the letter after the code is not lowercased.
		return text.replaceAll("\\Q" + alternate + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
