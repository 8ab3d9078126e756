/* Stand-in for the Bukkit API: a login, let in while its result is ALLOWED. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result {
		ALLOWED
	}

	private Result result = Result.ALLOWED;

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public Result getResult() {
		return result;
	}

	public void disallow(Result result, String message) {
		this.result = result;
	}
}
