// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

/** The vanilla effects this project and the potions use; resistance, fire resistance and jump boost act in LivingEntity. */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751)
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 9154528)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 14270531)
            .m_19472_(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 4866583)
            .m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = register("strength", new AttackDamage(MobEffectCategory.BENEFICIAL, 16762624, 3.0)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19603_ = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 16646020));
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603));
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 9520880));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 16750848));
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 10017472));
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 12779366));
    public static final MobEffect f_19613_ = register("weakness", new AttackDamage(MobEffectCategory.HARMFUL, 4738376, -4.0)
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 8889187));
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 7561558));
    public static final MobEffect f_19617_ = register("absorption", new Absorption(MobEffectCategory.BENEFICIAL, 2445989));
    public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 16773073));
    public static final MobEffect f_19593_ = register("dolphins_grace", new MobEffect(MobEffectCategory.BENEFICIAL, 8954814));
    public static final MobEffect INVISIBILITY = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 8356754));
    public static final MobEffect HEAL = register("instant_health", new Instant(MobEffectCategory.BENEFICIAL, 16262179));
    public static final MobEffect HARM = register("instant_damage", new Instant(MobEffectCategory.HARMFUL, 4393481));

    private static MobEffect register(String name, MobEffect effect) {
        RegistryManager.get(ForgeRegistries.MOB_EFFECTS.getRegistryKey()).register(new ResourceLocation(name), effect);
        return effect;
    }

    /** Strength and weakness: a fixed amount a level, as vanilla's attack-damage effect. */
    static class AttackDamage extends MobEffect {
        private final double multiplier;

        AttackDamage(MobEffectCategory category, int color, double multiplier) {
            super(category, color);
            this.multiplier = multiplier;
        }

        @Override
        public double m_7048_(int amplifier, AttributeModifier modifier) {
            return multiplier * (amplifier + 1);
        }
    }

    /** Absorption hearts: 4 a level while the effect lasts. */
    static class Absorption extends MobEffect {
        Absorption(MobEffectCategory category, int color) {
            super(category, color);
        }

        @Override
        public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            entity.m_7911_(entity.m_6103_() + 4 * (amplifier + 1));
            super.m_6385_(entity, attributes, amplifier);
        }

        @Override
        public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            entity.m_7911_(entity.m_6103_() - 4 * (amplifier + 1));
            super.m_6386_(entity, attributes, amplifier);
        }
    }

    /** Instant health heals 4 << level, instant damage hurts 6 << level by magic, at once (scaled by a splash's closeness). */
    static class Instant extends MobEffect {
        Instant(MobEffectCategory category, int color) {
            super(category, color);
        }

        @Override
        public boolean m_8093_() {
            return true;
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return duration >= 1;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            m_19461_(null, null, entity, amplifier, 1.0);
        }

        /**
         * Here source and indirectSource are ignored, so instant damage is always plain magic;
         * Minecraft deals indirect magic damage credited to them when source is not null.
         */
        @Override
        public void m_19461_(net.minecraft.world.entity.Entity source, net.minecraft.world.entity.Entity indirectSource, LivingEntity target, int amplifier, double health) {
            // Undead are healed and hurt like any other entity here; in Minecraft instant health
            // hurts them and instant damage heals them.
            if (this == HEAL) {
                target.m_5634_((int) (health * (4 << amplifier) + 0.5));
            } else {
                target.m_6469_(target.m_269291_().m_269425_(), (int) (health * (6 << amplifier) + 0.5));
            }
        }
    }
}
