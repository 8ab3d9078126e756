/*
 * Kicks each player once on login while Main.usePlayerListener is on, and lets their rejoin
 * through. The tasks map, keyed by UUID, records who was already kicked; onQuit cancels any
 * pending kick and drops the entry 2400 ticks later. A second login handler counts logins in a
 * 400-tick window and, when the count reaches JoinsInSpecificTime, switches usePlayerListener off
 * and schedules it back on after AmountOfTheSpecificTime ticks.
 */
package me.DorbeRel.Kick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerListener implements Listener{
	
	public static Plugin p;
	private Map<UUID, Integer> tasks = new HashMap<UUID, Integer>();
	private ArrayList<Player> joins = new ArrayList<Player>();
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e)
	{
		if(Main.usePlayerListener)
		{
			final Player player = e.getPlayer();
			final UUID playerUUID = player.getUniqueId();
			// Names on PlayersNotToBeKicked are never stored in tasks, so they are checked again
			// on every login.
			if(!tasks.containsKey(playerUUID) && !Main.p.getConfig().getStringList("PlayersNotToBeKicked").contains(e.getPlayer().getName()))
			{
				// A delay of 0 runs the kick on the next server tick, after the login event has
				// finished.
				int taskID = Bukkit.getScheduler().scheduleSyncDelayedTask(Main.p,new Runnable()
				{
					public void run()
					{
						if(player.getUniqueId() != null)
						{
							player.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.p.getConfig().getString("KickMessage")));
						}
					}
				}, 0L);
				tasks.put(playerUUID, taskID);
			}
			else
			{
				 e.disallow(PlayerLoginEvent.Result.ALLOWED, "");
			}
			
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		if(Main.usePlayerListener)
		{
			final Player player = e.getPlayer();
			UUID playerUUID = player.getUniqueId();
			
			if(tasks.containsKey(playerUUID))
			{
				int taskID = tasks.get(playerUUID);
				Bukkit.getScheduler().cancelTask(taskID);
			}
			// 40 * 60 is 2400 ticks, about two minutes at 20 ticks per second; a rejoin inside
			// that window still finds the UUID in tasks and is not kicked again.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.p, new Runnable()
			{
				public void run()
				{
					tasks.remove(playerUUID);
				}
			}, 40 * 60L);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerLoginEvent e)
	{
	  if(Main.useShield && Main.p.getConfig().getBoolean("UseShield"))
	  {
	    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.p, new Runnable()
	    {
	      public void run()
	      {
	        joins.remove(e.getPlayer());
	      }
	    }, 400L);
	    joins.add(e.getPlayer());
	    // Compared with ==, so the trigger fires only when the count equals the threshold exactly,
	    // and the list is then cleared to start a new count.
	    if(joins.size() == Main.p.getConfig().getInt("JoinsInSpecificTime"))
	    {
	      Bukkit.getScheduler().scheduleSyncDelayedTask(Main.p, new Runnable()
	      {
	        public void run()
	        {
	          Main.usePlayerListener = true;
	        }
	      }, Main.p.getConfig().getInt("AmountOfTheSpecificTime"));
	      joins.clear();
	      Main.usePlayerListener = false;
	    }
	  }
	}

	
}
