/*
 * Replaces RainfallSerenityItem's addExtraAttributes. It adds a ten percent base holy spell power
 * modifier only when the integration check passes, and in every case it stops the original method.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import com.google.common.collect.ImmutableMultimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;
import org.thecelestialworkshop.celestisynth.manager.CSIntegrationManager;

@Mixin(RainfallSerenityItem.class)
public class RainfallSerenityItemMixin {
    @Inject(method = "addExtraAttributes", at = @At("HEAD"), cancellable = true, remap = false)
    private void ae(ImmutableMultimap.Builder<Attribute, AttributeModifier> map, CallbackInfo ci) {
        if (CSIntegrationManager.checkIronsSpellbooks()) {
            // A new random UUID is made each time this method runs, so separate calls add
            // modifiers with different identities.
            map.put((Attribute) AttributeRegistry.HOLY_SPELL_POWER.get(), new AttributeModifier(UUID.randomUUID(), "Item holy spell power", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        // The cancel is outside the if, so the original body is skipped even when no modifier was
        // added.
        ci.cancel();
    }
}
