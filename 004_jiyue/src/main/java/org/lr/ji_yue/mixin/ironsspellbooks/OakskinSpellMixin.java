/*
 * Changes OakskinSpell in two ways. First, getDefaultConfig returns a copy of the spell's shadowed
 * defaultConfig with the school resource switched to ENDER_RESOURCE. That copy is built on the
 * first call, cached in ji_yue$modifiedConfig and returned from then on. Second, onCast also gives
 * the caster an extra MobEffects.f_19599_ effect before the original cast logic runs.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.nature.OakskinSpell;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OakskinSpell.class)
public class OakskinSpellMixin {

    @Final
    @Shadow(remap = false)
    private DefaultConfig defaultConfig;

    /**
     * This field is held per spell instance. It starts as null and, once built, is never rebuilt.
     */
    @Unique
    private DefaultConfig ji_yue$modifiedConfig;

    @Inject(method = "getDefaultConfig", at = @At("HEAD"), cancellable = true, remap = false)
    public void getDefaultConfig(CallbackInfoReturnable<DefaultConfig> cir) {
        // Because of this null check the copy is built once, so later changes to defaultConfig are
        // not seen by getDefaultConfig.
        if (ji_yue$modifiedConfig == null) {
            DefaultConfig original = this.defaultConfig;

            // Only these fields are copied; anything else keeps the value a fresh DefaultConfig
            // holds. setDeprecated takes the inverse of enabled, so an enabled original comes out
            // not deprecated.
            ji_yue$modifiedConfig = new DefaultConfig()
                    .setMinRarity(original.minRarity)
                    .setSchoolResource(SchoolRegistry.ENDER_RESOURCE)
                    .setMaxLevel(original.maxLevel)
                    .setCooldownSeconds(original.cooldownInSeconds)
                    .setDeprecated(!original.enabled)
                    .setAllowCrafting(original.allowCrafting)
                    .build();
        }

        // This is set on every call, so the original getDefaultConfig body never runs.
        cir.setReturnValue(ji_yue$modifiedConfig);
    }

    @Inject(method = "onCast", at = @At("HEAD"), remap = false)
    private void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        OakskinSpell spell = (OakskinSpell) (Object) this;
        // Spell power is treated as seconds and multiplied by 20 for the effect duration. For
        // example, a power of 7.95 gives (int) 159.0, which is 159 ticks, and the int cast
        // truncates any fraction left over.
        float time = spell.getSpellPower(spellLevel, entity);
        // Amplifier 4 is the fifth effect level. This hook does not cancel, so the original onCast
        // still runs afterwards.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, (int) (time * 20), 4));
    }
}
