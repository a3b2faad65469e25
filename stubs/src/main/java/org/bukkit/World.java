// Stand-in (stubs/) for the Bukkit API's World: block types by position, air where none is set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String,Material> blocks=new HashMap<>();

	public World(String name){this.name=name;}

	public String getName(){return name;}
	public Block getBlockAt(int x, int y, int z){return new Block(this, x, y, z);}

	public Material getType(int x, int y, int z){
		Material m=blocks.get(x+","+y+","+z);
		return m==null?Material.AIR:m;
	}
	public void setType(int x, int y, int z, Material m){blocks.put(x+","+y+","+z, m);}
}
