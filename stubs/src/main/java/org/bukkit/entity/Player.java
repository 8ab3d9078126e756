/* Stand-in for the Bukkit API: a player of the stand-in server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final UUID uuid = UUID.randomUUID();

	public Player(String name) {
		super(name, false);
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().quit(this, " was kicked: " + message);
	}
}
