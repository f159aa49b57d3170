// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;

public abstract class Level {
    public abstract ChunkSource m_7726_();

    public abstract BlockState m_8055_(BlockPos pos);

    public void m_46586_(BlockPos pos, Block block, BlockPos fromPos) {
        // Unlike Minecraft, an update that throws gets no crash report.
        m_8055_(pos).m_60690_(this, pos, block, fromPos, false);
    }
}
