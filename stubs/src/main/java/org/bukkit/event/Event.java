// Stand-in (stubs/) for the Bukkit API's Event: its listeners are those of its class.
package org.bukkit.event;

public abstract class Event {
	public HandlerList getHandlers(){return HandlerList.of(getClass());}
}
