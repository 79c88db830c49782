/*
 * Mod entry point. Its constructor takes the mod event bus and hands it to the item, effect and
 * sound registers, and id builds resource locations in the mod's namespace.
 */
package com.galrenex.ji_yue_weapon;

import com.galrenex.ji_yue_weapon.init.ModEffects;
import com.galrenex.ji_yue_weapon.init.ModItems;
import com.galrenex.ji_yue_weapon.init.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(JiYueWeapon.MODID)
public class JiYueWeapon {
    public static final String MODID = "ji_yue_weapon";

    public JiYueWeapon() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(bus);
        ModEffects.register(bus);
        ModSounds.register(bus);
    }

    /**
     * Used for model ids such as zhu_yu.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
