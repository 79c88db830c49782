// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.init;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The skill sound and the voice-line lists (one line each here), which Utils.playRandomSound picks from. */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ji_yue_boss");
    public static final RegistryObject<SoundEvent> GREAT_SWORD_SKILL = sound("great_sword_skill");
    public static final List<RegistryObject<SoundEvent>> BOUNCE_SUCCESS_SOUNDS = List.of(sound("bounce_success"));
    public static final List<RegistryObject<SoundEvent>> DUAL_SWORDS_SOUNDS = List.of(sound("dual_swords"));
    public static final List<RegistryObject<SoundEvent>> FIRE_GUN_SOUNDS = List.of(sound("fire_gun"));
    public static final List<RegistryObject<SoundEvent>> GREAT_SWORD_SOUNDS = List.of(sound("great_sword"));
    public static final List<RegistryObject<SoundEvent>> HOWLING_CELESTIAL_DOG_SOUNDS = List.of(sound("howling_celestial_dog"));
    public static final List<RegistryObject<SoundEvent>> TELEPORT_SOUNDS = List.of(sound("teleport"));
    public static final List<RegistryObject<SoundEvent>> TIAN_YAN_SOUNDS = List.of(sound("tian_yan"));
    public static final List<RegistryObject<SoundEvent>> XIA_NIANG_FAN_SOUNDS = List.of(sound("xia_niang_fan"));

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("ji_yue_boss", name)));
    }
}
