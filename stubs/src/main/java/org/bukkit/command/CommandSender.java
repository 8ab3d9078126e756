/* Stand-in for the Bukkit API: the console or a player; what it is told is printed. */
package org.bukkit.command;

public class CommandSender {
	private final String name;
	private boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// No permission is declared, so each defaults to op, as in Bukkit.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
