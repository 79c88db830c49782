/*
 * Declares the mod's sound events in a deferred register under the yue_heng namespace. Each
 * entry's registry name matches the path of the ResourceLocation given to SoundEvent.m_262824_, so
 * one string names the sound in both places. The suppliers run only when SOUND_EVENTS is
 * registered on the mod event bus, and a RegistryObject here can only be read after that has
 * happened. Other code reaches the sounds through these static fields.
 */
package top.jaldelor.yue_heng.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    // 注册声音的延迟注册器
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = 
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "yue_heng");
    // 注册岳恒音乐声音
    public static final RegistryObject<SoundEvent> YUE_HENG_MUSIC = SOUND_EVENTS.register("yue_heng_music",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "yue_heng_music")));
    // 注册攻击声音
    public static final RegistryObject<SoundEvent> ATTACK = SOUND_EVENTS.register("attack",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "attack")));
    // 注册技能1声音
    public static final RegistryObject<SoundEvent> SKILL1_1 = SOUND_EVENTS.register("skill1_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill1_1")));
    /**
     * The skill sounds come in numbered triples, skill1 to skill5 with variants 1 to 3; when
     * adding a variant, keep the registry name and the ResourceLocation path identical like the
     * others.
     */
    public static final RegistryObject<SoundEvent> SKILL1_2 = SOUND_EVENTS.register("skill1_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill1_2")));
    /**
     * Third and last skill 1 variant; no skill1_4 is registered, so only variants 1 to 3 exist for
     * skill 1.
     */
    public static final RegistryObject<SoundEvent> SKILL1_3 = SOUND_EVENTS.register("skill1_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill1_3")));
    // 注册技能2声音
    public static final RegistryObject<SoundEvent> SKILL2_1 = SOUND_EVENTS.register("skill2_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill2_1")));
    /**
     * Same pattern as the skill 1 triple, with its own registry name and path.
     */
    public static final RegistryObject<SoundEvent> SKILL2_2 = SOUND_EVENTS.register("skill2_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill2_2")));
    public static final RegistryObject<SoundEvent> SKILL2_3 = SOUND_EVENTS.register("skill2_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill2_3")));
    // 注册技能3声音
    public static final RegistryObject<SoundEvent> SKILL3_1 = SOUND_EVENTS.register("skill3_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill3_1")));
    /**
     * Skill 3 variants follow the same naming, so a sound is reached by the skill number and the
     * variant number in its name.
     */
    public static final RegistryObject<SoundEvent> SKILL3_2 = SOUND_EVENTS.register("skill3_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill3_2")));
    public static final RegistryObject<SoundEvent> SKILL3_3 = SOUND_EVENTS.register("skill3_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill3_3")));
    // 注册技能1挥舞声音
    public static final RegistryObject<SoundEvent> SKILL1_SWING = SOUND_EVENTS.register("skill1_swing",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill1_swing")));
    // 注册青龙声音
    public static final RegistryObject<SoundEvent> QING_LONG = SOUND_EVENTS.register("qing_long",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "qing_long")));
    // 注册朱雀声音
    public static final RegistryObject<SoundEvent> ZHU_QUE = SOUND_EVENTS.register("zhu_que",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "zhu_que")));
    // 注册白虎声音
    public static final RegistryObject<SoundEvent> BAI_HU = SOUND_EVENTS.register("bai_hu",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "bai_hu")));
    // 注册玄武声音
    public static final RegistryObject<SoundEvent> XUAN_WU = SOUND_EVENTS.register("xuan_wu",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "xuan_wu")));
    // 注册技能4声音
    public static final RegistryObject<SoundEvent> SKILL4_1 = SOUND_EVENTS.register("skill4_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill4_1")));
    /**
     * Skill 4 keeps the three-variant layout; QING_NIAO_SPAWN and SKILL1_SWING sit outside the
     * numbered sets.
     */
    public static final RegistryObject<SoundEvent> SKILL4_2 = SOUND_EVENTS.register("skill4_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill4_2")));
    public static final RegistryObject<SoundEvent> SKILL4_3 = SOUND_EVENTS.register("skill4_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill4_3")));
    // 注册青鸟声音
    public static final RegistryObject<SoundEvent> QING_NIAO_SPAWN = SOUND_EVENTS.register("qing_niao_spawn",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "qing_niao_spawn")));
    // 注册技能5声音
    public static final RegistryObject<SoundEvent> SKILL5_1 = SOUND_EVENTS.register("skill5_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill5_1")));
    /**
     * Skill 5 closes the numbered sets, giving five skills with three variants each, fifteen
     * fields in all.
     */
    public static final RegistryObject<SoundEvent> SKILL5_2 = SOUND_EVENTS.register("skill5_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill5_2")));
    /**
     * Final skill variant; the entries after it are single sounds, not part of any numbered set.
     */
    public static final RegistryObject<SoundEvent> SKILL5_3 = SOUND_EVENTS.register("skill5_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "skill5_3")));
    // 注册冲刺声音
    public static final RegistryObject<SoundEvent> CHONG_CI = SOUND_EVENTS.register("chong_ci",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "chong_ci")));
    // 注册闪避声音
    public static final RegistryObject<SoundEvent> DODGE = SOUND_EVENTS.register("dodge",
            () -> SoundEvent.m_262824_(new ResourceLocation("yue_heng", "dodge")));
}
