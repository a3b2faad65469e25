// Stand-in (stubs/) for the Bukkit API's Entity: a location in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
	private Location location;

	protected Entity(Location location){this.location=location;}

	/** A copy, as in Bukkit: changing it does not move the entity. */
	public Location getLocation(){return location.clone();}
	public World getWorld(){return location.getWorld();}
	public void teleport(Location to){location=to.clone();}
}
