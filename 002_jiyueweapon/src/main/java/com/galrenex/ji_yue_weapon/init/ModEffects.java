/*
 * Declares the mod's ten status effects in a Forge DeferredRegister for MOB_EFFECTS under the
 * namespace ji_yue_weapon, all in the BENEFICIAL category. Each entry holds a supplier, so no
 * effect object is built until register(bus) has attached the register to a bus and Forge runs
 * registration. Most entries are WrappedMobEffect instances chained with one or two addEffect
 * calls that name vanilla MobEffects fields. FU_YI_JIE and ER_LIANG_MO use their own subclasses
 * instead.
 */
package com.galrenex.ji_yue_weapon.init;

import com.galrenex.ji_yue_weapon.effect.ErLiangMoMobEffect;
import com.galrenex.ji_yue_weapon.effect.FuYiJieMobEffect;
import com.galrenex.ji_yue_weapon.effect.WrappedMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    /**
     * Every RegistryObject below is bound to this register, and calling get() on one before Forge
     * has filled the registry fails, so resolve them only after registration.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ji_yue_weapon");

    public static final RegistryObject<MobEffect> FU_YI_JIE = EFFECTS.register("fu_yi_jie", () -> new FuYiJieMobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB).addEffect(MobEffects.f_19605_, 1));
    public static final RegistryObject<MobEffect> RU_YOU_JING = EFFECTS.register("ru_you_jing", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043).addEffect(MobEffects.f_19596_, 1).addEffect(MobEffects.f_19598_, 1));
    public static final RegistryObject<MobEffect> KUI_LUO_RI = EFFECTS.register("kui_luo_ri", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66).addEffect(MobEffects.f_19611_));
    public static final RegistryObject<MobEffect> HUAN_JIAN_JIN = EFFECTS.register("huan_jian_jin", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0).addEffect(MobEffects.f_19606_, 1));
    public static final RegistryObject<MobEffect> ER_LIANG_MO = EFFECTS.register("er_liang_mo", () -> new ErLiangMoMobEffect(MobEffectCategory.BENEFICIAL, 0x736156));
    public static final RegistryObject<MobEffect> DAN_XIAO_XIANG = EFFECTS.register("dan_xiao_xiang", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700).addEffect(MobEffects.f_19600_, 1));
    public static final RegistryObject<MobEffect> BING_ZHU_YOU = EFFECTS.register("bing_zhu_you", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF).addEffect(MobEffects.f_19611_).addEffect(MobEffects.f_19596_));
    public static final RegistryObject<MobEffect> LEI_SHI_GAN = EFFECTS.register("lei_shi_gan", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900).addEffect(MobEffects.f_19607_));
    /**
     * Uses the same value 0x9146F0 and the same first wrapped effect as HUAN_JIAN_JIN, but passes
     * 4 instead of 1 and adds a second effect; ZHU_YAO_QING_YING pairs with DAN_XIAO_XIANG in the
     * same way, with 4 in place of 1.
     */
    public static final RegistryObject<MobEffect> MING_ZHU_TIAN_NAN = EFFECTS.register("ming_zhu_tian_nan", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0).addEffect(MobEffects.f_19606_, 4).addEffect(MobEffects.f_19598_, 1));
    public static final RegistryObject<MobEffect> ZHU_YAO_QING_YING = EFFECTS.register("zhu_yao_qing_ying", () -> new WrappedMobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700).addEffect(MobEffects.f_19600_, 4));

    /**
     * Attaches the register to the given bus; the suppliers above run only after this call and
     * Forge's registration pass.
     */
    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }

}
