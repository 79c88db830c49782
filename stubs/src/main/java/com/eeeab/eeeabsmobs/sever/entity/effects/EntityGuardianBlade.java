// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.entity.effects;

import com.eeeab.eeeabsmobs.EEEABMobs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A blade that rises from the ground, strikes what stands in it once, and then sinks away. */
public class EntityGuardianBlade extends Entity {
    private static final int STRIKE_TICK = 5;
    private static final int LIFETIME = 20;

    public LivingEntity caster;
    private float damage;

    public EntityGuardianBlade(EntityType<? extends EntityGuardianBlade> type, Level level) {
        super(type, level);
    }

    /** Damage starts at the caster's attack damage; sound output does nothing here, so playSound changes nothing. */
    public EntityGuardianBlade(Level level, LivingEntity caster, double x, double y, double z, float yaw, boolean playSound) {
        this(EEEABMobs.GUARDIAN_BLADE.get(), level);
        this.caster = caster;
        this.damage = caster == null ? 0.0F : (float) caster.m_21133_(Attributes.f_22281_);
        m_6034_(x, y, z);
        m_146922_((float) Math.toDegrees(yaw) - 90.0F);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == STRIKE_TICK) {
            doHurtTarget();
        }
        if (f_19797_ >= LIFETIME && !m_9236_().m_5776_()) {
            m_146870_();
        }
    }

    /** Hurts every living entity inside the blade except its caster. */
    public void doHurtTarget() {
        if (m_9236_().m_5776_() || caster == null) {
            return;
        }
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (target != caster) {
                target.m_6469_(m_269291_().m_269333_(caster), damage);
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        damage = tag.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", damage);
    }
}
