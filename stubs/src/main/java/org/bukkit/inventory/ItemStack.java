// Stand-in (stubs/) for the Bukkit API's ItemStack: a type and its enchantments.
package org.bukkit.inventory;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Material type;
	private final Set<Enchantment> enchantments=new HashSet<>();

	public ItemStack(Material type){this.type=type;}

	public Material getType(){return type;}
	public void addEnchantment(Enchantment e, int level){enchantments.add(e);}
	public boolean containsEnchantment(Enchantment e){return enchantments.contains(e);}
}
