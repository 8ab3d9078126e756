/* Stand-in for the Bukkit API: the one server the plug-in runs in. */
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}
}
