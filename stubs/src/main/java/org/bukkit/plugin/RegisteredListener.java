// Stand-in (stubs/) for the Bukkit API's RegisteredListener: one handler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
	private final Listener listener;
	private final Method method;
	private final EventPriority priority;
	private final boolean ignoreCancelled;

	public RegisteredListener(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled){
		this.listener=listener;
		this.method=method;
		this.priority=priority;
		this.ignoreCancelled=ignoreCancelled;
		method.setAccessible(true);
	}

	public Listener getListener(){return listener;}
	public EventPriority getPriority(){return priority;}

	/** Calls the handler, unless it ignores cancelled events and this one is cancelled. */
	public void callEvent(Event event) throws Exception {
		if(ignoreCancelled&&event instanceof Cancellable&&((Cancellable) event).isCancelled())return;
		method.invoke(listener, event);
	}
}
