// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.entity.guling;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.EEEABMobEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityNamelessGuardian extends EEEABMobEntity {
    public EntityNamelessGuardian(EntityType<? extends EntityNamelessGuardian> type, Level level) {
        super(type, level);
    }

    @Override
    protected EMConfigHandler.DamageCapConfig getDamageCap() {
        return EMConfigHandler.COMMON.NAMELESS_GUARDIAN_DAMAGE_CAP;
    }
}
