// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;
import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Calls up one undead per spell level beside the caster, for a minute each. */
public class RaiseDeadSpell extends AbstractSpell {
    private static final int SUMMON_TICKS = 20 * 60;
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(2).setSchoolResource(SchoolRegistry.BLOOD.getId())
            .setMaxLevel(6).setCooldownSeconds(150).build();

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        SummonedEntitiesCastData summons = new SummonedEntitiesCastData();
        for (int i = 0; i < spellLevel; i++) {
            SummonedZombie zombie = IronsSpellbooks.SUMMONED_ZOMBIE.get().m_20615_(level);
            double angle = 2 * Math.PI * i / spellLevel;
            zombie.m_7678_(entity.m_20185_() + 2 * Math.cos(angle), entity.m_20186_(), entity.m_20189_() + 2 * Math.sin(angle), entity.m_146908_(), 0);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_7967_(zombie);
            }
            SummonManager.initSummon(entity, zombie, SUMMON_TICKS, summons);
        }
        playerMagicData.setAdditionalCastData(summons);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
