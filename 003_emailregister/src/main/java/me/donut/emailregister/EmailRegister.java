/*
 * Bukkit plugin that saves each player's /subscribe arguments in its config under the player's
 * name and overwrites that entry with an empty list on /unsubscribe. On enable it registers the
 * join listener and a message listener, then copies config defaults and saves. Reply texts come
 * from the SERVER_NAME, SUBSCRIBE and UNSUBSCRIBE keys. Each command change is written to disk at
 * once.
 */
package me.donut.emailregister;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EmailRegister extends JavaPlugin {

    public final Logger logger = Logger.getLogger("Minecraft");
    public static EmailRegister plugin;
    /**
     * The listener is built with this instance and keeps it in its own static field to reach the
     * config.
     */
    public final LoginListener bl = new LoginListener(this);

    public void onReload()
    {
       saveDefaultConfig();
       saveConfig();
    }

    public void onDisable()
    {
        PluginDescriptionFile pdffile = this.getDescription();
        this.logger.info(pdffile.getName() + " EmailRegister is no longer accepting in coming registrations!" );
        saveDefaultConfig();
        saveConfig();
    }

    public void onEnable()
    {
        PluginDescriptionFile pdffile = this.getDescription();
        this.logger.info(pdffile.getName() + " Version " + pdffile.getVersion() + " EmailRegister has launched and is accepting in-coming registrations!" );

        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(this.bl, this);
        pm.registerEvents(new MessagesHandler(this), this);

        // Copying defaults before saving writes default keys into the saved file, so the getString
        // lookups below find values.
        getConfig().options().copyDefaults(true);
        saveConfig();

    }

    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event){

        // Comparing against the literal "true" treats a missing WELCOMEMSG (null) as off instead
        // of throwing.
        if("true".equals(getConfig().getString("WELCOMEMSG"))){
            Player player = event.getPlayer();
            player.sendMessage(ChatColor.DARK_RED + "You have not yet registered your E-mail with the server!" + ChatColor.GOLD + " /subscribe");
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (sender instanceof Player) {
          Player player = (Player) sender;

          // The label is the alias the player typed, so only the exact names subscribe and
          // unsubscribe reach these branches.
          if(commandLabel.equalsIgnoreCase("subscribe")){
            if(args.length >= 1){
                // Stores the whole arguments array, so "/subscribe a b" keeps both words under the
                // player's name.
                getConfig().set(player.getName(), args);
                saveDefaultConfig();
                saveConfig();
                player.sendMessage(ChatColor.DARK_BLUE + "[" + getConfig().getString("SERVER_NAME") + "]" + ChatColor.BLUE + " " + getConfig().getString("SUBSCRIBE"));
                return true;
            }else{
                // With no return here, control reaches the final return false and Bukkit also
                // prints the usage text.
                player.sendMessage(ChatColor.DARK_RED + "You must include your email!");
            }
          }

          if(commandLabel.equalsIgnoreCase("unsubscribe")){
            if(args.length == 0){
                // Overwrites the entry with the empty arguments array rather than removing the
                // key.
                getConfig().set(player.getName() , args);
                saveDefaultConfig();
                saveConfig();
                player.sendMessage(ChatColor.DARK_BLUE + "[" + getConfig().getString("SERVER_NAME") + "]" + ChatColor.BLUE + " " + getConfig().getString("UNSUBSCRIBE"));
                return true;
            }else {
                player.sendMessage(ChatColor.DARK_RED + "Arguments are not accepted on this command!");
            }
          }
        }
        // Returning false makes Bukkit send the command's usage text.
        return false;
    }

}
