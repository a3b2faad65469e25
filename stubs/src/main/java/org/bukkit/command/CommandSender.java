// Stand-in (stubs/) for the Bukkit API's CommandSender.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	boolean hasPermission(String permission);
	String getName();

	default void sendMessage(String[] messages){
		for(String m:messages)sendMessage(m);
	}
}
