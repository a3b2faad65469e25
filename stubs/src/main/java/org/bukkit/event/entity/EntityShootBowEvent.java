// Stand-in (stubs/) for the Bukkit API's EntityShootBowEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, not cancellable and has no projectile.
 */
public class EntityShootBowEvent extends Event {
	private final LivingEntity entity;
	private final ItemStack bow;
	private final float force;

	public EntityShootBowEvent(LivingEntity entity, ItemStack bow, float force){
		this.entity=entity;
		this.bow=bow;
		this.force=force;
	}

	public LivingEntity getEntity(){return entity;}
	public ItemStack getBow(){return bow;}
	public float getForce(){return force;}
}
