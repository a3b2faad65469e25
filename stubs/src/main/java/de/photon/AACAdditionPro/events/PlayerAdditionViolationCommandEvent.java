// Stand-in (stubs/) for AACAdditionPro's PlayerAdditionViolationCommandEvent: only its handler list is used.
package de.photon.AACAdditionPro.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerAdditionViolationCommandEvent extends Event {
	public static HandlerList getHandlerList(){return HandlerList.of(PlayerAdditionViolationCommandEvent.class);}
}
