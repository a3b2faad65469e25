// Stand-in (stubs/) for the Bukkit API's Action of a PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action {
	PHYSICAL, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
