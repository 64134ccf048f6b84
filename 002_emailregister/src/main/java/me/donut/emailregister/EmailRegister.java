/*
 * Lets players record an email address with /subscribe and clear it with /unsubscribe. It keeps
 * one config entry per player name and a shared address list under EMAILLIST. The in-memory
 * emaillist is edited by each command and then written back with set followed by saveConfig.
 * onEnable registers the join listener and copies config defaults. Replies take their server tag
 * and text from SERVER_NAME, SUBSCRIBE and UNSUBSCRIBE.
 */
package me.donut.emailregister;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EmailRegister extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static EmailRegister plugin;
	public final LoginListener bl = new LoginListener(this);
	/**
	 * Read from the config once, when the plugin object is built. The commands change this list
	 * first and then push it into the config, so the list is the working copy.
	 */
	List<String> emaillist = this.getConfig().getStringList(".EMAILLIST");
		
	public void onReload(){
		this.saveDefaultConfig();
		this.saveConfig();
	}
	public void onDisable() {
		PluginDescriptionFile pdffile = this.getDescription();
		this.logger.info(pdffile.getName() + " EmailRegister is no longer accepting in coming registrations!");
		this.saveDefaultConfig();
		this.saveConfig();
	}
	public void onEnable() {
		PluginDescriptionFile pdffile = this.getDescription();
		this.logger.info(pdffile.getName() + " Version " + pdffile.getVersion() + " EmailRegister has launched and is accepting in-coming registrations!");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.bl, this);
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		}
	

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
  // Senders that are not players fall through to return false.
  if(sender instanceof Player){
  Player player = (Player)sender;
  if (commandLabel.equalsIgnoreCase("subscribe")) {
                if (args.length >= 1) {
                	// Looks up the player's previous address by name and drops it from the list,
                	// so subscribing again with a new address replaces the old one.
                	emaillist.remove(this.getConfig().getString(player.getName()));
                	this.getConfig().set(".EMAILLIST",emaillist);
                	this.getConfig().set(player.getName(), args[0]);
              		this.saveDefaultConfig();
              		this.saveConfig();
              		player.sendMessage(ChatColor.DARK_BLUE + "["+this.getConfig().getString("SERVER_NAME")+"]" + ChatColor.AQUA + " "+this.getConfig().getString("SUBSCRIBE"));	
              		// Keeps the list free of duplicates: if two players give the same address, it
              		// is stored once.
              		if(!emaillist.contains(args[0])){
              		emaillist.add(args[0]);
              		this.getConfig().set(".EMAILLIST",emaillist);
              		this.saveDefaultConfig();
              		this.saveConfig();
              		}
              		return true;
                } else {
                	player.sendMessage(ChatColor.DARK_RED + "You must include your email!");
                }
            } else if (commandLabel.equalsIgnoreCase("unsubscribe")) {
                if (args.length >= 0) {
                	// The stored address is read before the entry is blanked, so it can be
                	// compared with the argument below.
                	String email = this.getConfig().getString(player.getName());
                	// Set to an empty string rather than removed, so the player's key stays in the
                	// config.
                	this.getConfig().set(player.getName(), "");
              		this.saveDefaultConfig();
              		this.saveConfig();
              		player.sendMessage(ChatColor.DARK_BLUE + "["+this.getConfig().getString("SERVER_NAME")+"]" + ChatColor.AQUA + " "+this.getConfig().getString("UNSUBSCRIBE"));	
              		// The address leaves the list only when the player passes their own address as an argument.
              		if(args.length >= 1 && args[0].equals(email) && emaillist.contains(args[0])){
              		emaillist.remove(args[0]);	
              		this.getConfig().set(".EMAILLIST",emaillist);
              		this.saveDefaultConfig();
              		this.saveConfig();
               		}
              		return true;
                } else {
                	player.sendMessage(ChatColor.DARK_RED + "Arguments are not accepted on this command!");
                }
            }
  }
  // Returning false lets the server show the command's usage text.
  return false;
  }
  
  
}
