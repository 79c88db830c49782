/*
 * After each Bride constructor finishes, strips every modifier from the max-health attribute,
 * rebases it to 700 and fills current health to 700, then sets the movement-speed base to 0.6.
 */
package org.lr.ji_yue.mixin.other;

import com.p1nero.lmm.entity.bride.Bride;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Bride.class)
public class BrideMixin {

    @Inject(
            method = "<init>",
            at = @At("RETURN")
    )
    private void fixMaxHealth(CallbackInfo ci) {
        // The double cast is how mixin code reaches the target instance's own methods.
        Bride self = (Bride)(Object)this;

        // —— 重置 MaxHealth 属性 —— //
        AttributeInstance maxHealth = self.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            // 先移除所有 modifier，防止叠加
            maxHealth.m_22122_().forEach(maxHealth::m_22130_);
            // 重新设置基础值
            maxHealth.m_22100_(700.0);
            // 将当前血量设为满
            self.m_21153_(700.0F);
        }

        // —— 相应调整移动速度 —— //
        AttributeInstance movementSpeed = self.m_21051_(Attributes.f_22279_);
        if (movementSpeed != null) {
            // Only the base value changes here. Unlike max health, speed keeps any modifiers
            // already attached.
            movementSpeed.m_22100_(0.6);
        }
    }
}
