// Stand-in (stubs/) for the Bukkit API's Material (1.8-1.12 names): the ones lkaacmanager and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WATER, LADDER, SIGN, SIGN_POST, WALL_SIGN,
	GOLD_PLATE, IRON_PLATE, STONE_PLATE, WOOD_PLATE, MUSHROOM_SOUP, BOW
}
