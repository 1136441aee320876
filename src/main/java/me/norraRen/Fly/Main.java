/*
 * Starts the plugin by wiring up /fly handling and writing default messages and settings into its
 * config file.
 */
package me.norraRen.Fly;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
  /**
   * Captures the configuration object once, when the plugin instance is created.
   */
  final FileConfiguration config=this.getConfig();
	  @Override
	public void onEnable(){
		// CommandFly registers itself as the command executor in its constructor, and here it is
		// also registered for events.
		this.getServer().getPluginManager().registerEvents(new CommandFly(this), this);
		config.addDefault("No-Permission-Message", "&0[&fFlyPlus&0]&r: &cYou are not permitted to do this.!");
		config.addDefault("Reload-Message", "&0[&fFlyPlus&0]&r: &2Config Reloaded!");
		config.addDefault("No-Target-Message", "&0[&fFlyPlus&0]&r: &4That player is not online!");
		config.addDefault("Enable-Message", "&0[&fFlyPlus&0]&r: &2Fly enabled!");
		config.addDefault("Disable-Message", "&0[&fFlyPlus&0]&r: &4Fly disabled!");
		config.addDefault("Enabled-By-Message", "&0[&fFlyPlus&0]&r: &2Fly enabled by %player%!");
		config.addDefault("Enabled-For-Message", "&0[&fFlyPlus&0]&r: &2Fly enabled for %player%!");
		config.addDefault("Disabled-By-Message", "&0[&fFlyPlus&0]&r: &4Fly disabled by %player%!");
		config.addDefault("Disabled-For-Message", "&0[&fFlyPlus&0]&r: &4Fly disabled for %player%!");
		config.addDefault("Plugin-Disabled-Message", "&0[&fFlyPlus&0]&r: &4FlyPlus is disabled in this world!");
		config.addDefault("Enabled-Worlds", "");
		// Copying defaults and then saving writes any missing keys to config.yml and keeps the
		// values already set there.
		config.options().copyDefaults(true);
		this.saveConfig();
		System.out.println("[FlyPlus] Enabled!");
	}

	@Override
	public void onDisable(){
		System.out.println("[FlyPlus] Disabled!");
	}
}
