// Stand-in (stubs/) for the Bukkit API's PlayerBucketEmptyEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's, carries no bucket or resulting item.
 */
public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {
	private final Block clicked;
	private final BlockFace face;
	private boolean cancelled;

	public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face){
		super(player);
		this.clicked=clicked;
		this.face=face;
	}

	public Block getBlockClicked(){return clicked;}
	public BlockFace getBlockFace(){return face;}
	public boolean isCancelled(){return cancelled;}
	public void setCancelled(boolean cancel){cancelled=cancel;}
}
