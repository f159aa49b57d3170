// Stand-in for Minecraft's ServerChunkCache: answers from the set of ticking chunks.
package net.minecraft.server.level;

import java.util.Set;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    private final Set<Long> ticking;

    public ServerChunkCache(Set<Long> ticking) {
        this.ticking = ticking;
    }

    public boolean m_143239_(long chunk) {
        return ticking.contains(chunk);
    }
}
