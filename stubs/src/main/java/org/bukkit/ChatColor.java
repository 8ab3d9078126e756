/* Stand-in for the Bukkit API: the chat colours the plug-in uses, as section-sign codes. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLUE('9'), DARK_AQUA('3'), GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
