/*
 * Bukkit plugin entry point that registers the login listener, seeds the config with a default
 * kick message, and handles the /bp command. The /bp subcommands flip two static flags,
 * usePlayerListener and useShield, which PlayerListener reads on each login. They also edit the
 * PlayersNotToBeKicked string list in the config, which PlayerListener checks to exempt names from
 * the kick. The static field p exposes the enabled instance so the listener can reach the config
 * and scheduler; it is set in onEnable and cleared in onDisable.
 */
package me.DorbeRel.Kick;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	static Plugin p;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Starts false, so nobody is kicked until /bp enable or the shield's delayed task in
	 * PlayerListener turns it on.
	 */
	static boolean usePlayerListener = false;
	/**
	 * Starts true; the shield in PlayerListener also requires the config key UseShield to be true
	 * before it counts logins.
	 */
	static boolean useShield = true;

	public void onEnable()
	{
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "V" + pdfFile.getVersion() + "Has Been Enabled!");
		launchConfig();
		// p is assigned before the listener is registered, because the listener's handlers read
		// Main.p for the config and scheduler.
		p = this;
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
	}
	
	public void onDisable()
	{
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "V" + pdfFile.getVersion() + "Has Been Disabled!");
		p = null;
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {  
		if(cmd.getName().equalsIgnoreCase("bp"))
		{
		  if(sender instanceof Player)
		  {
		    if(sender.hasPermission("BotPreventer.bp"))
		    {
		      if(args.length == 0)
            		      {
                			  sender.sendMessage(ChatColor.BLUE + "/bp help : Shows You The List Of The Available Commands");
                			  return true;
                		      }
                		      // Only the two-argument form changes the shield; with exactly one
                		      // argument it prints the help hint and then falls through to the
                		      // one-argument checks below, none of which match "shield".
                		      if(args[0].equalsIgnoreCase("shield") && sender.hasPermission("BotPreventer.shield"))
                		      {
                		        if(args.length == 1)
                		        {
                		          sender.sendMessage(ChatColor.BLUE + "/bp help : Shows You The List Of The Available Commands");
                		        }
                		        if(args.length == 2)
                		        {
                		          if(args[1].equalsIgnoreCase("activate") && sender.hasPermission("BotPreventer.shieldactivate"))
                		          {
                		            useShield = true;
                		            sender.sendMessage(ChatColor.GREEN + "Shield Has Been Activated!");
                		          }
                		          else if(args[1].equalsIgnoreCase("deactivate") && sender.hasPermission("BotPreventer.shielddeactivate"))
                		          {
                		            useShield = false;
                		            sender.sendMessage(ChatColor.RED + "Shield Has Been Deactivated!");
                		          }
                		        }
                		      }
				// Each one-argument subcommand needs its own permission node as well; an unknown
				// word or a missing node sends no reply.
				if(args.length == 1)
						{
							if(args[0].equalsIgnoreCase("enable") && sender.hasPermission("BotPreventer.enable"))
							{
								usePlayerListener = true;
								sender.sendMessage(ChatColor.GREEN + "Bot Attack Preventer Has Been Enabled!");
							}
							else if(args[0].equalsIgnoreCase("disable") && sender.hasPermission("BotPreventer.disable"))
							{
								usePlayerListener = false;
								sender.sendMessage(ChatColor.RED + "Bot Attack Preventer Has Been Disabled!");
							}
							else if(args[0].equalsIgnoreCase("help") && sender.hasPermission("BotPreventer.help"))
							{
								sender.sendMessage(ChatColor.GOLD + "-----------------------------------------------------------------------------------" + ChatColor.BLUE +
										"\n/bp enable : Enables The Plugin! " +
										"\n/bp disable : Disables The Plugin! " +
										"\n/bp add (PlayerName) : Adds Players To PlayersNotToBeKicked List In Config.yml! " +
										"\n/bp remove (PlayerName) : Removes Players From PlayersNotToBeKicked List in Config.yml!" +
										 "\n/bp shield activate : Avtivates the shield protection! " +
	 										"\n/bp shield deactivate : Deactivates the shield protection!" + ChatColor.DARK_AQUA + "\nPlugin Was Made By ExampleAuthor, Skype: example_user" + ChatColor.GOLD +
										"-----------------------------------------------------------------------------------");
							}
						}
		  }
		 }
		}
		  
		  // These add and remove branches sit outside the Player and BotPreventer.bp checks above,
		  // so they run for any sender holding the matching add or remove permission.
		  if(args.length >= 2)
				{
					if(args[0].equalsIgnoreCase("add") && sender.hasPermission("BotPreventer.add"))
					{
						// getStringList gives an empty list when the key is absent, and List.add
						// does not check for duplicates, so adding the same name twice stores two
						// entries.
						List<String> list = getConfig().getStringList("PlayersNotToBeKicked");
						list.add(args[1]);
						getConfig().set("PlayersNotToBeKicked", list);
						this.saveConfig();
						sender.sendMessage(ChatColor.GREEN + "Player " + args[1] + " Added To PlayersNotToBeKicked List In The Config.yml");
						this.reloadConfig();
					}
					else if(args[0].equalsIgnoreCase("remove") && sender.hasPermission("BotPreventer.remove"))
					{
						// contains compares case-sensitively, so removing "steve" does not find
						// "Steve"; List.remove then deletes only the first matching entry.
						if(!getConfig().getStringList("PlayersNotToBeKicked").contains(args[1]))
						{
							sender.sendMessage(ChatColor.RED + "The List PlayersNotToBeKicked Does Not Contain The Player " + args[1]);
						}
						else if(getConfig().getStringList("PlayersNotToBeKicked").contains(args[1]))
						{
							List<String> list = getConfig().getStringList("PlayersNotToBeKicked");
							list.remove(args[1]);
							getConfig().set("PlayersNotToBeKicked", list);
							this.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Player " + args[1] + " Removed From PlayersNotToBeKicked List In The Config.yml");
						}
					}
				}
				else if(!sender.hasPermission("BotPreventer.bp"))
				{
					sender.sendMessage(ChatColor.RED + "You Don't Have Permission To Excecute This Command!");
				}
		return true;
	}
	
	  /**
	   * addDefault with copyDefaults(true) writes KickMessage into config.yml only when it is
	   * missing, so an edited message survives restarts; its & codes are translated at kick time.
	   */
	  public void launchConfig()
	  {
	    getConfig().addDefault("KickMessage", "&b&LPlease Rejoin! Bot Preventer Kicked You!");
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	  }

}
