// Stand-in for the game around the mod, and its start: a Level holding a line of blocks along x,
// each passing a neighbor update on to the next up to a length; only the chunk at 0, 0 is ticking.
package launch;

import com.zenvovan.chainedupdatesfix.ChainedUpdatesFix;
import com.zenvovan.chainedupdatesfix.config.Config;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;

public class Game extends Level {
    private final ServerChunkCache chunks = new ServerChunkCache(Set.of(0L));
    private final int length;
    private int updated;
    private final BlockState line = new BlockState() {
        public void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
            updated++;
            if (pos.x() + 1 < length) {
                level.m_46586_(new BlockPos(pos.x() + 1, pos.y(), pos.z()), block, pos);
            }
        }
    };

    Game(int length) {
        this.length = length;
    }

    public ChunkSource m_7726_() {
        return chunks;
    }

    public BlockState m_8055_(BlockPos pos) {
        return line;
    }

    public static int run(int length, boolean skipNonTickingChunks) {
        new ChainedUpdatesFix();
        Config.SKIP_NON_TICKING_CHUNKS.set(skipNonTickingChunks);
        Game game = new Game(length);
        game.m_46586_(new BlockPos(0, 0, 0), new Block(), new BlockPos(-1, 0, 0));
        return game.updated;
    }

    public static void main(String[] args) {
        System.out.println(run(Integer.parseInt(args[0]), Boolean.parseBoolean(args[1])) + " blocks updated");
    }
}
