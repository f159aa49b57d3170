// Stand-in for Minecraft's ChunkPos: packs a position's chunk into a long.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public static long m_151388_(BlockPos pos) {
        return (pos.x() >> 4 & 0xFFFFFFFFL) | (pos.z() >> 4 & 0xFFFFFFFFL) << 32;
    }
}
