package org.lr.long_book;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(LongBook.MODID)
public class LongBook {
    public static final String MODID = "long_book";

    public LongBook() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Both sides register the channel: the client sends the last-read spread, the server stores it.
        LongBookNetwork.init();
    }
}
