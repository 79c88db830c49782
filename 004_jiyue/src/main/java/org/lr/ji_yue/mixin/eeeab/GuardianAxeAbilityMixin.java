/*
 * Hooks GuardianAxeAbility.start() just before it constructs an EntityGuardianBlade. The method's
 * locals are captured, copied into static fields of XuanMing, and XuanMing.use() is called. With
 * CAPTURE_FAILSOFT, the injection is skipped with a warning if the local layout does not match the
 * listed parameters. XuanMing's static fields are the only channel between this hook and that
 * class. They are overwritten on every call, including each construction if start builds several
 * blades.
 */
package org.lr.ji_yue.mixin.eeeab;

import com.eeeab.eeeabsmobs.sever.ability.abilities.GuardianAxeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.lr.ji_yue.character.character.XuanMing;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(value = GuardianAxeAbility.class, remap = false)
public class GuardianAxeAbilityMixin {
    @Inject(method = "start()V", at = @At(value = "INVOKE",
            target = "Lcom/eeeab/eeeabsmobs/sever/entity/effects/EntityGuardianBlade;<init>(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;DDDFZ)V",
            remap = false), locals = LocalCapture.CAPTURE_FAILSOFT, remap = false)
    private void injectSpawnThreeTimesFiveBlades(CallbackInfo ci, Player user, BlockHitResult result,
                                                 double x, double y, double z, BlockPos blockPos,
                                                 Vec3 lookAngle, Vec3[] vec3s, Vec3 point, Vec3[] arcVecs,
                                                 int row, int column, Vec3 vec3, float bladeRange, float bladeDamage) {
        // The five directions are symmetric: the look vector is passed through m_82524_ with 0.8,
        // 0.4, -0.4 and -0.8, and the unrotated vector sits in the middle.
        XuanMing.fiveBladesVec = new Vec3[]{
                lookAngle.m_82524_(0.8F),
                lookAngle.m_82524_(0.4F),
                lookAngle,
                lookAngle.m_82524_(-0.4F),
                lookAngle.m_82524_(-0.8F)
        };
        // Three factors are stored, and the largest comes first.
        XuanMing.distanceFactors = new float[]{2.5f, 1.5f, 0.5f};
        XuanMing.user = user;
        XuanMing.point = point;
        XuanMing.f1 = bladeDamage;
        // use() runs after all the fields above are set, so it sees this call's values. time and
        // is are only assigned after use() returns.
        XuanMing.use();
        XuanMing.time = 0;
        XuanMing.is = true;
    }
}
