// Stand-in (stubs/) for the Bukkit API's LivingEntity: its killer, no-damage ticks and dead flag.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class LivingEntity extends Entity {
	private Player killer;
	private int maximumNoDamageTicks=20;
	private boolean dead;

	protected LivingEntity(Location location){super(location);}

	public Player getKiller(){return killer;}
	public void setKiller(Player killer){this.killer=killer;}
	public int getMaximumNoDamageTicks(){return maximumNoDamageTicks;}
	public void setMaximumNoDamageTicks(int ticks){maximumNoDamageTicks=ticks;}
	public boolean isDead(){return dead;}
	public void setDead(boolean dead){this.dead=dead;}
}
