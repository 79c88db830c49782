// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public class SoundEvents {
    public static final SoundEvent f_11713_ = register("item.book.page_turn");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    /**
     * This and three other sounds are registered under their field names, unlike Minecraft's
     * sounds, whose ids are dotted sound paths.
     */
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12442_ = register("f_12442_");
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_12551_ = register("f_12551_");
    public static final SoundEvent f_12563_ = register("f_12563_");

    private static SoundEvent register(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(name));
        RegistryManager.get(ForgeRegistries.SOUND_EVENTS.getRegistryKey()).register(sound.m_11660_(), sound);
        return sound;
    }
}
