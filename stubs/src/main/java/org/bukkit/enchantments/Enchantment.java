// Stand-in (stubs/) for the Bukkit API's Enchantment: Punch is ARROW_KNOCKBACK.
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment ARROW_KNOCKBACK=new Enchantment();

	private Enchantment(){}
}
