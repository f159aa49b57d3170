/*
 * Checks that creating the mod registers its common config with skipping off, and counts through
 * the game stub how far one neighbor-update chain reaches.
 */
package com.zenvovan.chainedupdatesfix;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvovan.chainedupdatesfix.config.Config;
import launch.Game;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class ChainedUpdatesFixTest {
    @Test
    void loadingRegistersCommonConfig() {
        new ChainedUpdatesFix();
        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        // The flag is one shared entry, and every Game.run call here ends with it false.
        assertFalse(Config.SKIP_NON_TICKING_CHUNKS.get());
    }

    @Test
    void longChainUpdatesEveryBlockUpToTheCap() {
        assertEquals(200_000, Game.run(200_000, false));
        // Past 1,000,000 queued updates the rest are dropped
        assertEquals(128_000_128, Game.run(200_000_000, false));
    }

    @Test
    void skipStopsAtNonTickingChunk() {
        // Sixteen blocks, x 0 to 15, lie in chunk 0, the only ticking one.
        assertEquals(16, Game.run(100, true));
        assertEquals(100, Game.run(100, false));
    }
}
