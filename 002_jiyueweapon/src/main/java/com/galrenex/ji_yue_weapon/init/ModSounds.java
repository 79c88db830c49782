/*
 * Registers three SoundEvents under ji_yue_weapon; each is built by m_262824_ from JiYueWeapon.id
 * applied to the same name as its registry key.
 */
package com.galrenex.ji_yue_weapon.init;

import com.galrenex.ji_yue_weapon.JiYueWeapon;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ji_yue_weapon");

    public static final RegistryObject<SoundEvent> RUSH;
    public static final RegistryObject<SoundEvent> SHEN_WEI_YING_LUO;
    public static final RegistryObject<SoundEvent> SHEN_WEI_YING_LUO_TP;

    static {
        RUSH = register("rush");
        SHEN_WEI_YING_LUO = register("shen_wei_ying_luo");
        SHEN_WEI_YING_LUO_TP = register("shen_wei_ying_luo_tp");
    }

    /**
     * Package-private helper used by the static block. The supplier captures the name, so "rush"
     * yields the key rush and the id JiYueWeapon.id("rush"). It overloads register(IEventBus),
     * which attaches the register instead.
     */
    static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(JiYueWeapon.id(name)));
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

}
