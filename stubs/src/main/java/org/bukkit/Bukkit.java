// Stand-in (stubs/) for the Bukkit API's Bukkit: static access to the one server of this JVM.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit(){}

	public static void setServer(Server s){
		if(server!=null)throw new IllegalStateException("one server per JVM");
		server=s;
	}
	public static Server getServer(){return server;}
	public static PluginManager getPluginManager(){return server.getPluginManager();}
	public static BukkitScheduler getScheduler(){return server.getScheduler();}
	public static Player getPlayer(String name){return server.getPlayer(name);}
	public static Collection<Player> getOnlinePlayers(){return server.getOnlinePlayers();}
}
