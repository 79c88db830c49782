/*
 * Adds lightning spell power to ThirstforBloodItem when it is in the main hand. After m_7167_
 * returns its attribute map, a main-hand result is copied into a new immutable multimap with one
 * extra MULTIPLY_BASE modifier of 0.1 on LIGHTNING_SPELL_POWER, and that copy replaces the return
 * value. Other slots keep the original map.
 */
package org.lr.ji_yue.mixin.other;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.sonmok14.fromtheshadows.server.items.ThirstforBloodItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ThirstforBloodItem.class)
public abstract class ThirstforBloodItemMixin {

    // 固定 UUID，保证卸下装备时能移除同一个 modifier
    @Unique
    private static final UUID ji_yue$THIRST_FOR_BLOOD_UUID = UUID.fromString("6f1c2b7e-3d4a-4e8b-9c05-2a7d9e1f4b63");

    @Inject(
            method = "m_7167_",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void addExtraAttributeModifier(EquipmentSlot slot, CallbackInfoReturnable<Multimap<Attribute, AttributeModifier>> info) {
        if (slot == EquipmentSlot.MAINHAND) {
            Multimap<Attribute, AttributeModifier> original = info.getReturnValue();
            // A builder is used because the returned map may not accept additions. Copying each
            // entry keeps every original modifier alongside the new one.
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

            // 拷贝原始的 modifier
            for (Map.Entry<Attribute, AttributeModifier> entry : original.entries()) {
                builder.put(entry.getKey(), entry.getValue());
            }

            // 添加雷电法术强度 modifier
            AttributeModifier attackSpeedModifier = new AttributeModifier(
                    ji_yue$THIRST_FOR_BLOOD_UUID,
                    "ThirstForBlood",
                    0.1,
                    AttributeModifier.Operation.MULTIPLY_BASE
            );
            // MULTIPLY_BASE with 0.1 adds a tenth of the base value: a base of 1.0 gains 0.1,
            // giving 1.1.
            builder.put(AttributeRegistry.LIGHTNING_SPELL_POWER.get(), attackSpeedModifier);

            // 返回新的 Map（不可变）
            info.setReturnValue(builder.build());
        }
    }
}
