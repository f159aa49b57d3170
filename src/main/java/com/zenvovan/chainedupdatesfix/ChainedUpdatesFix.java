/*
 * Mod entry point registered under MOD_ID; its constructor registers Config.SPEC as the common
 * config, which supplies the flag the neighbor-update mixin reads.
 */
package com.zenvovan.chainedupdatesfix;

import com.zenvovan.chainedupdatesfix.config.Config;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ChainedUpdatesFix.MOD_ID)
public class ChainedUpdatesFix {
    public static final String MOD_ID = "chainedupdatesfix";

    public ChainedUpdatesFix() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
