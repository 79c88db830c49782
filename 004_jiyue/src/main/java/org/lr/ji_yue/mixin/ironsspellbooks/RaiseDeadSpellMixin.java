/*
 * Redirects the SummonManager.initSummon call inside RaiseDeadSpell.onCast so that every summon it
 * sets up gets a duration of 300, whatever value the spell worked out.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;
import io.redspace.ironsspellbooks.spells.blood.RaiseDeadSpell;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * With no ordinal given, the redirect applies to every matching initSummon call in onCast.
 */
@Mixin(value = RaiseDeadSpell.class, remap = false)
public abstract class RaiseDeadSpellMixin {

    @Redirect(
            method = "onCast",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/redspace/ironsspellbooks/capabilities/magic/SummonManager;initSummon(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;ILio/redspace/ironsspellbooks/capabilities/magic/SummonedEntitiesCastData;)V"
            )
    )

    private void fixedSummonTime(Entity owner, Entity summon, int originalDuration, SummonedEntitiesCastData summonedEntitiesCastData) {
        // originalDuration is ignored; the owner, summon and cast data are passed through as they
        // are.
        SummonManager.initSummon(owner, summon, 300, summonedEntitiesCastData);
    }
}
