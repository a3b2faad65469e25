// Stand-in (stubs/) for the Bukkit API's HandlerList: the listeners of one event class, by priority.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final Map<Class<?>,HandlerList> lists=new HashMap<>();
	private final List<RegisteredListener> listeners=new ArrayList<>();

	/** The list of an event class, made on first use. */
	public static HandlerList of(Class<?> eventClass){
		return lists.computeIfAbsent(eventClass, c -> new HandlerList());
	}

	public static void unregisterAll(Listener listener){
		for(HandlerList h:lists.values())h.listeners.removeIf(r -> r.getListener()==listener);
	}

	public void register(RegisteredListener listener){
		listeners.add(listener);
		listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
	}

	public RegisteredListener[] getRegisteredListeners(){
		return listeners.toArray(new RegisteredListener[0]);
	}
}
