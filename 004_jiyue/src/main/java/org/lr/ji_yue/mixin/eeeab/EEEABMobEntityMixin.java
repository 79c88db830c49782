/*
 * Skips the damage-cap health adjustment of EEEABMobEntity.getNewHealthByCap in one case. The code
 * must be on the side where the level's f_46443_ flag is false. The last damage source's m_7639_()
 * entity must be a player, and UpgradeUtil.isSpecial must return true for that player. In that
 * case the incoming health is returned unchanged, and every other case falls through to the
 * original cap logic.
 */
package org.lr.ji_yue.mixin.eeeab;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.EEEABMobEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EEEABMobEntity.class)
public class EEEABMobEntityMixin {
    @Inject(method = "getNewHealthByCap", at = @At("HEAD"), cancellable = true, remap = false)
    private void EEEAB(float health, EMConfigHandler.DamageCapConfig config, CallbackInfoReturnable<Float> cir) {
        EEEABMobEntity eeeabMobEntity = (EEEABMobEntity) (Object) this;
        // When the f_46443_ flag is true, nothing is set and the original method runs.
        if (!eeeabMobEntity.m_9236_().f_46443_) {
            DamageSource source = eeeabMobEntity.lastDamageSource;
            if (source.m_7639_() instanceof Player player) {
                // Returning the health argument as-is means the cap config passed in has no effect
                // for this hit.
                if (ji_yue$isAllow(player))
                    cir.setReturnValue(health);
            }
        }
    }

    @Unique
    private Boolean ji_yue$isAllow(Player player) {
        return UpgradeUtil.isSpecial(player);
    }
}
