// Stand-in (stubs/) for the Bukkit API's Block: a position in a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x,y,z;

	public Block(World world, int x, int y, int z){
		this.world=world;
		this.x=x;
		this.y=y;
		this.z=z;
	}

	public Material getType(){return world.getType(x, y, z);}
	public void setType(Material m){world.setType(x, y, z, m);}
	/**
	 * Always 0 here; Bukkit returns the block's stored data.
	 */
	public byte getData(){return 0;}
	public Location getLocation(){return new Location(world, x, y, z);}
	public Block getRelative(BlockFace f){return new Block(world, x+f.x, y+f.y, z+f.z);}
}
