/*
 * Makes ApothecaristEntity treat every player as an enemy and stops players from interacting with
 * it. The interaction hook returns PASS before the original code runs. isHostileTowards returns
 * true for any Player and leaves all other entities to NeutralWizard's logic. After m_8099_
 * finishes, every target goal aimed exactly at Player.class is removed from f_21346_, and one new
 * player-target goal is added at priority 5.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;
import io.redspace.ironsspellbooks.entity.mobs.wizards.alchemist.ApothecaristEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.mixin.accessor.NearestAttackableTargetGoalAccessor;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ApothecaristEntity.class)
public class ApothecaristEntityMixin extends NeutralWizard {

    /**
     * This only passes its arguments to NeutralWizard's constructor so the class can extend it and
     * call super.isHostileTowards.
     */
    protected ApothecaristEntityMixin(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Inject(method = "m_6071_", at = @At("HEAD"), cancellable = true, remap = false)
    private void onInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // This is set unconditionally at HEAD, so the original interaction logic never runs for
        // any player or hand.
        cir.setReturnValue(InteractionResult.PASS);
    }

    @Override
    public boolean isHostileTowards(LivingEntity entity) {
        if (entity instanceof Player) {
            return true;
        }
        return super.isHostileTowards(entity);
    }

    @Inject(method = "m_8099_", at = @At("RETURN"), remap = false)
    private void modifyGoals(CallbackInfo ci) {
        ApothecaristEntity self = (ApothecaristEntity) (Object) this;

        // Existing player-target goals are removed before the new one is added, so the entity ends
        // up with exactly one NearestAttackableTargetGoal for Player.class. Goals aimed at other
        // target types, or that are not NearestAttackableTargetGoal, are kept.
        self.f_21346_.m_148105_().removeIf(priorityGoal -> {
            Goal innerGoal = priorityGoal.m_26015_();

            if (innerGoal instanceof NearestAttackableTargetGoal<?> goal) {
                NearestAttackableTargetGoalAccessor<?> accessor = (NearestAttackableTargetGoalAccessor<?>) goal;
                // The comparison is by identity, so a goal whose target type is a Player subclass
                // is kept.
                return accessor.getTargetType() == Player.class;
            }
            return false;
        });

        self.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(self, Player.class, true));
    }
}
