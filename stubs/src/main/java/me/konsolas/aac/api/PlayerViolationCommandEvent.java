// Stand-in (stubs/) for AAC's PlayerViolationCommandEvent: only its handler list is used.
package me.konsolas.aac.api;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerViolationCommandEvent extends Event {
	public static HandlerList getHandlerList(){return HandlerList.of(PlayerViolationCommandEvent.class);}
}
