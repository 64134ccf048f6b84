// Stand-in for Bukkit's API: the chat colours the plug-ins use; a colour's text is its § code.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), DARK_BLUE('1'), AQUA('b'), DARK_RED('4'), RED('c'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
