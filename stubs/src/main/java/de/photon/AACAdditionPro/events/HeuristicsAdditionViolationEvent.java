// Stand-in (stubs/) for AACAdditionPro's HeuristicsAdditionViolationEvent: a heuristics pattern matched a player.
package de.photon.AACAdditionPro.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class HeuristicsAdditionViolationEvent extends PlayerEvent implements Cancellable {
	private final String patternName;
	private final int confidence;
	private boolean cancelled;

	public HeuristicsAdditionViolationEvent(Player player, String patternName, int confidence){
		super(player);
		this.patternName=patternName;
		this.confidence=confidence;
	}

	public String getPatternName(){return patternName;}
	/** In percent. */
	public int getConfidence(){return confidence;}
	public boolean isCancelled(){return cancelled;}
	public void setCancelled(boolean cancel){cancelled=cancel;}
	public static HandlerList getHandlerList(){return HandlerList.of(HeuristicsAdditionViolationEvent.class);}
}
