// Stand-in (stubs/) for AACAdditionPro's PlayerAdditionViolationEvent: a module detected a player.
package de.photon.AACAdditionPro.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

import de.photon.AACAdditionPro.ModuleType;

public class PlayerAdditionViolationEvent extends PlayerEvent {
	private final ModuleType moduleType;

	public PlayerAdditionViolationEvent(Player player, ModuleType moduleType){
		super(player);
		this.moduleType=moduleType;
	}

	public ModuleType getModuleType(){return moduleType;}
	public static HandlerList getHandlerList(){return HandlerList.of(PlayerAdditionViolationEvent.class);}
}
