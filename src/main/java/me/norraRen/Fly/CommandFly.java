/*
 * Handles the /fly command and the world-change event that keeps its flight grants inside the
 * configured worlds. The shared list records each player whose flight this class has turned on,
 * and each toggle either adds the player and allows flight or removes them and disallows it. The
 * command and the listener both check the "Enabled-Worlds" list from the plugin config. Every
 * message is read from that config when it is needed and has its & colour codes translated, so a
 * reload takes effect on the next use.
 */
package me.norraRen.Fly;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class CommandFly implements CommandExecutor, Listener {
/**
 * Players whose flight this class enabled; membership decides whether the next toggle turns flight
 * on or off, and onWorldSwitch clears entries.
 */
ArrayList<Player>list = new ArrayList<Player>();
Main plugin;
    public CommandFly(Main instance) {
    	// Binds this object as the executor of the "fly" command, so constructing it is enough to
    	// route /fly here.
    	Bukkit.getPluginCommand("fly").setExecutor(this);
    	plugin = instance;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players can use /fly.");
			return true;
		}
		Player p = (Player)sender;
		// Both "by" messages are built up front with the sender's name, for use when toggling
		// someone else.
		String enabledByMessage=plugin.getConfig().getString("Enabled-By-Message");
		enabledByMessage = enabledByMessage.replace("%player%", p.getName());
		String disabledByMessage=plugin.getConfig().getString("Disabled-By-Message");
		disabledByMessage = disabledByMessage.replace("%player%", p.getName());
		// The world check comes first, so reload and help also answer with the disabled message
		// outside the listed worlds.
		if(plugin.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())){
		// Only the label "fly" goes on; any other label falls through to the final return with no
		// message.
		if(alias.equalsIgnoreCase("fly")){
			if(args.length==0){
				// Without fly.toggle the player only gets the message and falls through to the
				// final return.
				if(!p.hasPermission("fly.toggle")){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("No-Permission-Message")));
				}
				if(p.hasPermission("fly.toggle")){
					// Toggle: a player not in the list is added and allowed to fly; one already in
					// it is removed and grounded.
					if(!list.contains(p)){
						list.add(p);
						p.setAllowFlight(true);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Enable-Message")));
						return true;
					}else if(list.contains(p)){
						list.remove(p);
						p.setAllowFlight(false);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Disable-Message")));
						return true;
					}
				}
			}else if (args.length==1){
				// A single argument is matched as reload, then help, and otherwise taken as a
				// player name.
				if(args[0].equalsIgnoreCase("reload")){
					if(!p.hasPermission("fly.reload")){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("No-Permission-Message")));
					}else{
						plugin.reloadConfig();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Reload-Message")));
					}
				}else if (args[0].equalsIgnoreCase("help")){
					if(p.hasPermission("fly.help")){
						p.sendMessage(ChatColor.AQUA+"--------------------"+ChatColor.WHITE+">>FlyPlus<<"+ChatColor.AQUA+"--------------------");
						p.sendMessage(ChatColor.AQUA+"/fly || Toggle fly on/off. (Yourself)");
						p.sendMessage(ChatColor.AQUA+"/fly <player> || Toggle fly on/off. (For others)");
						p.sendMessage(ChatColor.AQUA+"/fly reload || Reload the config.");
						p.sendMessage(ChatColor.AQUA+"/fly help || See help page.");
						p.sendMessage(ChatColor.AQUA+"--------------------"+ChatColor.WHITE+">>FlyPlus<<"+ChatColor.AQUA+"--------------------");
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("No-Permission-Message")));
					}
				}else{
				if (!p.hasPermission("fly.others")){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("No-Permission-Message")));
				}else {
						// Bukkit.getPlayer returns null when no online player matches, which sends
						// the no-target message.
						Player t = Bukkit.getPlayer(args[0]);
						if (t == null) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("No-Target-Message")));
							return true;
						} else {
							String enabledForMessage=plugin.getConfig().getString("Enabled-For-Message");
							enabledForMessage = enabledForMessage.replace("%player%", t.getName());
							String disabledForMessage=plugin.getConfig().getString("Disabled-For-Message");
							disabledForMessage = disabledForMessage.replace("%player%", t.getName());
							// The target is toggled as in the self case, and the sender gets the
							// "for" message while the target gets the "by" message.
							if(!list.contains(t)){
								list.add(t);
								t.setAllowFlight(true);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',enabledForMessage));
								t.sendMessage(ChatColor.translateAlternateColorCodes('&',enabledByMessage));
								return true;
							}else if(list.contains(t)){
								list.remove(t);
								t.setAllowFlight(false);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',disabledForMessage));
								t.sendMessage(ChatColor.translateAlternateColorCodes('&',disabledByMessage));
								return true;
							}
						}
					}
				}
			}
		}
		}else{
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Plugin-Disabled-Message")));
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
		}
	@EventHandler
	public void onWorldSwitch(PlayerChangedWorldEvent e){
		Player p = e.getPlayer();
		// Only players this class enabled are grounded, for example one in the list who moves from
		// a listed world to an unlisted one.
		if(!plugin.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())&&(this.list.contains(p))){
			this.list.remove(p);
			p.setAllowFlight(false);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Plugin-Disabled-Message")));
		}
	}
}
