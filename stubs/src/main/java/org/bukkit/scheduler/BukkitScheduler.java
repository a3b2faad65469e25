// Stand-in (stubs/) for the Bukkit API's BukkitScheduler: repeating tasks run on the main thread's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Runnable run;
		long next, period;
	}

	private final List<Task> tasks=new ArrayList<>();
	private long tick;

	/** Runs the task after delay ticks, then every period ticks. */
	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period){
		Task t=new Task();
		t.run=task;
		t.next=tick+delay;
		t.period=Math.max(1, period);
		tasks.add(t);
	}

	/** One server tick: the tasks that are due run. */
	public void tick(){
		for(Task t:new ArrayList<>(tasks)){
			if(t.next<=tick){
				t.next=tick+t.period;
				t.run.run();
			}
		}
		tick++;
	}
}
