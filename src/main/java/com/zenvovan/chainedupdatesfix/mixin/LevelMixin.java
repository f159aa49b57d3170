/*
 * Turns deeply nested neighbor updates on a Level into an explicit work list, so a long chain
 * cannot keep growing the Java call stack. Updates run directly until nesting reaches MAX_DEPTH.
 * Deeper ones become queued closures that the outermost call runs afterwards, one at a time. A
 * separate head check can cancel updates aimed at chunks the server cache reports as not ticking.
 */
package com.zenvovan.chainedupdatesfix.mixin;

import com.zenvovan.chainedupdatesfix.config.Config;
import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Level.class)
public abstract class LevelMixin {

    /**
     * Nesting level at which updates stop recursing and start being deferred.
     */
    @Unique
    private static final int MAX_DEPTH = 128;
    /**
     * Deferral cap per drain. Only the first update past the cap is logged, and later ones are
     * dropped without a message.
     */
    @Unique
    private static final int MAX_UPDATES = 1_000_000;

    /**
     * Pending closures; the top entry runs next.
     */
    @Unique
    private final ArrayDeque<Runnable> chainedupdatesfix$stack = new ArrayDeque<>();
    /**
     * Closures deferred since the last push, kept in the order they were made.
     */
    @Unique
    private final List<Runnable> chainedupdatesfix$added = new ArrayList<>();

    /**
     * Number of redirected calls now on the stack. The drain starts only once this is back at
     * zero.
     */
    @Unique
    private int chainedupdatesfix$depth;
    @Unique
    private int chainedupdatesfix$count;
    /**
     * Set while draining, so updates run from the drain never start a nested drain.
     */
    @Unique
    private boolean chainedupdatesfix$running;

    @Shadow
    public abstract void m_46586_(BlockPos pos, Block block, BlockPos from);

    @Inject(method = "neighborChanged(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;Lnet/minecraft/core/BlockPos;)V", at = @At("HEAD"), cancellable = true)
    private void chainedupdatesfix$skipNonTicking(BlockPos pos, Block block, BlockPos fromPos, CallbackInfo ci) {
        // Cancels only when the flag is on, the cache is a ServerChunkCache and m_143239_ is false
        // for pos's chunk. Any other cache type never cancels.
        if (Config.SKIP_NON_TICKING_CHUNKS.get()
                && (Object) this instanceof Level level
                && level.m_7726_() instanceof ServerChunkCache chunks
                && !chunks.m_143239_(ChunkPos.m_151388_(pos))) {
            ci.cancel();
        }
    }

    @Redirect(method = "neighborChanged(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;Lnet/minecraft/core/BlockPos;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;neighborChanged(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;Lnet/minecraft/core/BlockPos;Z)V"))
    private void chainedupdatesfix$neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        // Too deep in the call stack: defer the update instead of recursing further
        if (chainedupdatesfix$depth >= MAX_DEPTH) {
            if (chainedupdatesfix$count < MAX_UPDATES) {
                BlockPos at = pos.m_7949_();
                BlockPos from = fromPos.m_7949_();
                chainedupdatesfix$added.add(() -> m_46586_(at, block, from));
            } else if (chainedupdatesfix$count == MAX_UPDATES) {
                LogUtils.getLogger().error("Too many chained neighbor updates. Skipping the rest. First skipped position: {}", pos.m_123344_());
            }
            // Counted even when dropped, so the equality check above logs exactly once per drain.
            chainedupdatesfix$count++;
            return;
        }

        // The finally keeps depth accurate if the update throws; otherwise depth would stay raised
        // and no drain would ever start.
        chainedupdatesfix$depth++;
        try {
            state.m_60690_(level, pos, block, fromPos, moving);
        } finally {
            chainedupdatesfix$depth--;
        }

        // Nested calls return here and leave their deferrals in added for the outermost call.
        if (chainedupdatesfix$depth > 0 || chainedupdatesfix$running || chainedupdatesfix$added.isEmpty()) {
            return;
        }

        // Drain deferred updates depth-first, keeping the order in which they were queued
        chainedupdatesfix$running = true;
        try {
            while (!chainedupdatesfix$added.isEmpty() || !chainedupdatesfix$stack.isEmpty()) {
                // Example: added [A,B] is pushed from the end, so A is on top and runs first.
                // Anything A defers lands above B, which gives depth-first order.
                for (int i = chainedupdatesfix$added.size() - 1; i >= 0; i--) {
                    chainedupdatesfix$stack.push(chainedupdatesfix$added.get(i));
                }
                chainedupdatesfix$added.clear();
                // Runs with depth at zero, so the closure's own updates may recurse up to
                // MAX_DEPTH again.
                chainedupdatesfix$stack.pop().run();
            }
        } finally {
            // Discards leftover work if a closure throws, and resets count so the next chain gets
            // the full MAX_UPDATES budget.
            chainedupdatesfix$stack.clear();
            chainedupdatesfix$added.clear();
            chainedupdatesfix$count = 0;
            chainedupdatesfix$running = false;
        }
    }
}
