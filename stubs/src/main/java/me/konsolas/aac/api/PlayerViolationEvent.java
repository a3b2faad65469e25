// Stand-in (stubs/) for AAC's PlayerViolationEvent: AAC detected a check; cancelling keeps the VL.
package me.konsolas.aac.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerViolationEvent extends PlayerEvent implements Cancellable {
	private final HackType hackType;
	private boolean cancelled;

	public PlayerViolationEvent(Player player, HackType hackType){
		super(player);
		this.hackType=hackType;
	}

	public HackType getHackType(){return hackType;}
	public boolean isCancelled(){return cancelled;}
	public void setCancelled(boolean cancel){cancelled=cancel;}
	public static HandlerList getHandlerList(){return HandlerList.of(PlayerViolationEvent.class);}
}
