/*
 * Lets players who pass UpgradeUtil.isSpecial, UpgradeUtil.isEND or the rage check skip the normal
 * spell-cast pipeline. For these players canBeCastedBy reports success, and castSpell runs the
 * spell's onCast, sends the client cast packet and stops before the rest of the original method.
 * getEffectiveCastTime is changed separately and only for isSpecial players. The three-way
 * condition is repeated in the first two hooks, so a change to one must be made to both, or a
 * player could pass the cast check but still go through the normal castSpell body.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.network.casting.OnClientCastPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.spe.rage.RageCapability;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractSpell.class, remap = false)
public abstract class AbstractSpellMixin {

    /**
     * Running at HEAD on a cancellable returnable callback, setting the return value ends
     * canBeCastedBy right away with SUCCESS, so none of the original checks run; for any other
     * player nothing is set and the original method continues.
     */
    @Inject(method = "canBeCastedBy", at = @At("HEAD"), cancellable = true)
    private void modifyCanBeCasted(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player, CallbackInfoReturnable<CastResult> cir) {
        if (UpgradeUtil.isSpecial(player) || UpgradeUtil.isEND(player) || ji_yue$isRage(player)) {
            cir.setReturnValue(new CastResult(CastResult.Type.SUCCESS));
        }
    }

    @Inject(method = "castSpell", at = @At("HEAD"), cancellable = true)
    private void onCastSpell(Level world, int spellLevel, ServerPlayer serverPlayer, CastSource castSource, boolean triggerCooldown, CallbackInfo ci) {
        if (UpgradeUtil.isSpecial(serverPlayer) || UpgradeUtil.isEND(serverPlayer) || ji_yue$isRage(serverPlayer)) {
            // The magic data is read here because it is needed both as the onCast argument and for
            // the additional cast data in the client packet.
            MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
            // The double cast through Object is needed because this class is not an AbstractSpell
            // subtype at compile time, though at runtime this is the spell instance.
            AbstractSpell spell = (AbstractSpell) (Object) this;

            spell.onCast(world, spellLevel, serverPlayer, castSource, magicData);
            // The packet is sent after onCast, so it carries any additional cast data that onCast
            // stored in magicData.
            PacketDistributor.sendToPlayer(serverPlayer, new OnClientCastPacket(spell.getSpellId(), spellLevel, castSource, magicData.getAdditionalCastData()));

            // Cancelling here means the remaining body of castSpell never runs for these players.
            ci.cancel();
        }
    }

    // --- 无默认施法时间特权 ---
    @Inject(method = "getEffectiveCastTime", at = @At("RETURN"), cancellable = true)
    private void modifyEffectiveCastTime(int spellLevel, LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        AbstractSpell spell = (AbstractSpell) (Object) this;
        // This hook runs at RETURN, so the normal cast time has already been worked out. Only
        // Player entities can be changed, and only through isSpecial, since isEND and the rage
        // check are not tested here. Continuous spells keep the cast time the original method
        // returned.
        if (entity instanceof Player player) {
            // 如果是特权玩家，且该法术不是持续施法 (CONTINUOUS)
            // 我们就把施法时间强制设为 0
            if (UpgradeUtil.isSpecial(player) && spell.getCastType() != CastType.CONTINUOUS) {
                cir.setReturnValue(0);
            }
        }
    }

    @Unique
    private boolean ji_yue$isRage(Player player) {
        // This is false when the player has no RAGE capability, and otherwise it reflects
        // isBattleSpiritActive.
        return player.getCapability(RageCapability.RAGE)
                .map(cap -> ((RageCapability.IRage) cap).isBattleSpiritActive())
                .orElse(false);
    }
}
