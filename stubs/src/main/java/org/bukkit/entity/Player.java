// Stand-in (stubs/) for the Bukkit API's Player: what reaches the client is printed as "to <player>: ...".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Set<String> permissions;

	public Player(String name, Location location, Set<String> permissions){
		super(location);
		this.name=name;
		this.permissions=new HashSet<>(permissions);
	}

	public String getName(){return name;}
	public boolean hasPermission(String permission){return permissions.contains(permission);}
	public void sendMessage(String message){Bukkit.getServer().print("to "+name+": "+message);}

	/** Changes the block on this player's client only. */
	public void sendBlockChange(Location l, Material material, byte data){
		Bukkit.getServer().print("to "+name+": block "+l.getBlockX()+" "+l.getBlockY()+" "+l.getBlockZ()+" "+material);
	}
}
