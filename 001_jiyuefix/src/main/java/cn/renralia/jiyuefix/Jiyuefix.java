/*
 * Mod entry point: on construction it registers ServerPlayerEvents' static handlers on the Forge
 * event bus.
 */
package cn.renralia.jiyuefix;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(Jiyuefix.MODID)
public final class Jiyuefix {
    public static final String MODID = "jiyuefix";

    public Jiyuefix() {
        MinecraftForge.EVENT_BUS.register(ServerPlayerEvents.class);
    }
}
