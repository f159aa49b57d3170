// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class BlockState {
    /**
     * Abstract here; Minecraft's state passes the call to its block.
     */
    public abstract void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving);
}
