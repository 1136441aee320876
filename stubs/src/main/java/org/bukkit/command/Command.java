// Stand-in for Bukkit's Command; also the plug-in command that getPluginCommand returns.
package org.bukkit.command;

public class Command {
	public CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
