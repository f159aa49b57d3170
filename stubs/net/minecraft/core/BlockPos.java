// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos m_7949_() {
        return this;
    }

    public String m_123344_() {
        return x + ", " + y + ", " + z;
    }
}
