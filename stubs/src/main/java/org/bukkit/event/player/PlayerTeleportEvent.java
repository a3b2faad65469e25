// Stand-in (stubs/) for the Bukkit API's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
	/**
	 * Only ENDER_PEARL here; Bukkit's TeleportCause has more causes.
	 */
	public enum TeleportCause { ENDER_PEARL }

	private final Location to;
	private final TeleportCause cause;
	private boolean cancelled;

	public PlayerTeleportEvent(Player player, Location to, TeleportCause cause){
		super(player);
		this.to=to;
		this.cause=cause;
	}

	public Location getTo(){return to;}
	public TeleportCause getCause(){return cause;}
	public boolean isCancelled(){return cancelled;}
	public void setCancelled(boolean cancel){cancelled=cancel;}
}
