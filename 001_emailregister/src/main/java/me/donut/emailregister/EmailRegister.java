/*
 * Bukkit plugin that keeps one email address per player name in the plugin config, plus a shared
 * ".EMAILLIST" list of every address in use so no address can be claimed twice. onEnable registers
 * the join listener and fills in missing config keys from the defaults. onCommand handles
 * subscribe and unsubscribe for holders of emailregister.use, and getemail lookups for holders of
 * emailregister.admin. Each change updates both the in-memory list and the player's key, then
 * writes the config to disk.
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

public class EmailRegister extends JavaPlugin{

	public final Logger logger = Logger.getLogger("Minecraft");
	public static EmailRegister plugin;
	/**
	 * Built with this plugin instance during construction; it only receives join events once
	 * onEnable registers it.
	 */
	public final LoginListener bl = new LoginListener(this);
	
	/**
	 * Read once when the plugin object is built; commands then change this list and write it back
	 * under the same key.
	 */
	List<String> emaillist = this.getConfig().getStringList(".EMAILLIST");
	
	public void onReload(){
		this.saveDefaultConfig();
		this.saveConfig();
	}
	
	public void onDisable(){
		 PluginDescriptionFile pdffile = this.getDescription();
	     this.logger.info(pdffile.getName()+" EmailRegister is no longer accepting in coming registrations!");
	     // Saves on shutdown so any config changes still in memory are written to disk.
	     this.saveDefaultConfig();
		this.saveConfig();
	}
	
	public void onEnable(){
		PluginDescriptionFile pdffile = this.getDescription();
	    this.logger.info(pdffile.getName() + " Version " + pdffile.getVersion() + " EmailRegister has launched and is accepting in-coming registrations!");
	    PluginManager pm = getServer().getPluginManager();
	    
	    pm.registerEvents(bl, this);
	    
	    // Copies bundled defaults such as SERVER_NAME and the message texts into the live config,
	    // and the save writes them out.
	    this.getConfig().options().copyDefaults(true);
	    
	    this.saveConfig();
		
	}
	
	/**
	 * Returns true only after a successful subscribe, unsubscribe or lookup, so Bukkit shows the
	 * command usage after every other outcome.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		if(sender instanceof Player){
			Player player = (Player) sender;
			// /subscribe or /sub (Register Your Email)
			if(commandLabel.equalsIgnoreCase("subscribe") || commandLabel.equalsIgnoreCase("sub")){
				if(args.length >= 1){
					if(player.hasPermission("emailregister.use")){
						// A player may subscribe when their key is missing, empty, or holds the
						// marker left by unsubscribe; any other value is an active address.
						if(this.getConfig().getString(player.getName()) == null || this.getConfig().getString(player.getName()).equals("Email Removed By User!") || this.getConfig().getString(player.getName()).equals("")){
							if(!emaillist.contains(args[0])){
								emaillist.add(args[0]);
								this.getConfig().set(".EMAILLIST", emaillist);
								this.getConfig().set(player.getName(), args[0]);
								this.saveDefaultConfig();
								this.saveConfig();
								player.sendMessage(ChatColor.DARK_BLUE+"["+this.getConfig().getString("SERVER_NAME")+"]" + ChatColor.AQUA+ " " +this.getConfig().getString("SUBSCRIBE"));
								return true;
							}else if(emaillist.contains(args[0])){
								player.sendMessage(ChatColor.DARK_BLUE+"["+this.getConfig().getString("SERVER_NAME")+"] "+ ChatColor.AQUA +"That email has already been used!");
							}
						}
						else if(!this.getConfig().getString(player.getName()).equals("Email Removed By User!") && this.getConfig().getString(player.getName()) != null && !this.getConfig().getString(player.getName()).equals("")){
							player.sendMessage(ChatColor.DARK_RED +"You must unsubscribe your current email in order to update it!");
						}
					}
					else if(!player.hasPermission("emailregister.use")){
						player.sendMessage(ChatColor.DARK_RED + "You do not have permission to access that!");
						return false;
					}
				}
				else
					player.sendMessage(ChatColor.DARK_RED+ "You must include your email!");
				// Successful subscriptions have already returned, so every other outcome ends
				// here, including a reused address or an existing subscription.
				return false;
			}
			
			// /unsubscribe or /unsub (Remove Your Email)
			if(commandLabel.equalsIgnoreCase("unsubscribe") || commandLabel.equalsIgnoreCase("unsub")){
				if(args.length == 1){
					if(player.hasPermission("emailregister.use")){
						// The player must type the exact stored address; with no entry, getString
						// gives null, the comparison fails, and the "doesn't belong" reply is
						// sent.
						if(args[0].equals(this.getConfig().getString(player.getName()))){
							if(emaillist.contains(args[0])){
								emaillist.remove(args[0]);
								// The key is overwritten with the marker instead of being removed,
								// so a later subscribe treats the player as free.
								this.getConfig().set(player.getName(),"Email Removed By User!");
								this.getConfig().set(".EMAILLIST", emaillist);
								this.saveDefaultConfig();
								this.saveConfig();
								player.sendMessage(ChatColor.DARK_BLUE+"["+this.getConfig().getString("SERVER_NAME")+"]"+ChatColor.AQUA+" " +this.getConfig().getString("UNSUBSCRIBE"));
								return true;
							}else if(!emaillist.contains(args[0])){
								player.sendMessage(ChatColor.DARK_RED+"That email was never registered!");
							}
						}else{
							player.sendMessage(ChatColor.DARK_RED+"That email dosn't belong to you!");
						}
					}else if(!player.hasPermission("emailregister.use")){
						player.sendMessage(ChatColor.DARK_RED+"You do not have permission to access that!");
						return false;
					}
				}else if(args.length != 1){
					player.sendMessage(ChatColor.DARK_BLUE+"["+this.getConfig().getString("SERVER_NAME")+"] "+ChatColor.AQUA+"Please include the email you would like to unsubscribe!");
					return false;
				}
			}
			// /getemail <username>
			if(commandLabel.equalsIgnoreCase("getemail")){
				if(player.hasPermission("emailregister.admin")){
					if(args.length == 0){
						player.sendMessage(ChatColor.DARK_RED + "Please include a player name!");
					}else if(args.length == 1){
						String user = args[0];
						// The lookup uses the name exactly as typed, and for an unsubscribed
						// player it returns the marker text.
						if(this.getConfig().getString(user) == null){
							player.sendMessage(ChatColor.DARK_RED + "That Player dosn't exsist!");
						}else if(this.getConfig().getString(user) != null){
							String email = this.getConfig().getString(user);
							player.sendMessage(ChatColor.DARK_BLUE+"["+this.getConfig().getString("SERVER_NAME")+"] "+ ChatColor.AQUA + user + "'s Email is: " + ChatColor.WHITE + email);
							return true;
						}
					}else
						player.sendMessage(ChatColor.DARK_RED + "Error: Check your arguments!");
				}else if(!player.hasPermission("emailregister.admin")){
					player.sendMessage(ChatColor.DARK_RED + "You do not have access to do that!");
				}
			}
		}

		
		// Reached by non-player senders and by any command path that did not return earlier.
		return false;
	}
	
}
