/*
 * Takes over manageCompatAttributes for eight weapon classes in the main hand. Each weapon gets
 * exactly one attribute modifier with its own fixed UUID, and then the original method is
 * cancelled, so its own attributes for that item are never added. For any other slot or item the
 * hook returns without cancelling, and the original method runs as usual.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.event.ItemAttributeModifierEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.thecelestialworkshop.celestisynth.common.compat.spellbooks.ISSItemUtil;
import org.thecelestialworkshop.celestisynth.common.item.weapons.AquafloraItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.BreezebreakerItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.CrescentiaItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.FrostboundItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.KeresItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.PoltergeistItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.SolarisItem;

@Mixin(ISSItemUtil.class)
public class ISSItemUtilMixin {
    @Inject(method = "manageCompatAttributes", at = @At("HEAD"), cancellable = true, remap = false)
    private static void overrideManageCompatAttributes(ItemAttributeModifierEvent event, CallbackInfo ci) {
        // Returning without cancelling lets the original method handle every slot except MAINHAND.
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
        // The branches are tested in order and each one returns after it matches, so at most one
        // modifier is added per event.
        if (event.getItemStack().m_41720_() instanceof SolarisItem) {
            // MULTIPLY_BASE with 0.1 adds ten percent of the attribute's base value; for example,
            // a base of 1.0 becomes 1.1.
            event.addModifier(
                    (Attribute) AttributeRegistry.BLOOD_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("35371358-49c8-4aba-acce-549e043c8c9d"),
                            "Solaris Blood Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        if (event.getItemStack().m_41720_() instanceof CrescentiaItem) {
            // This is the only flat bonus here: ADDITION with 100 raises max mana by exactly 100,
            // whatever the base value is.
            event.addModifier(
                    (Attribute) AttributeRegistry.MAX_MANA.get(),
                    new AttributeModifier(UUID.fromString("8b51ffee-4bb4-48df-9e65-8f2f5d990cc0"),
                            "Crescentia Max Mana", 100, AttributeModifier.Operation.ADDITION));
            // Each matching branch must cancel; without this the original method would also add
            // its modifiers to the same event.
            ci.cancel();
            return;
        }
        if (event.getItemStack().m_41720_() instanceof AquafloraItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.EVOCATION_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("b0f22b25-ce68-472f-8ad4-6499b150568a"),
                            "Aquaflora Evocation Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        // BreezebreakerItem maps to nature spell power. Each remaining branch follows the same
        // pattern as above, pairing one weapon class with one school's spell power.
        if (event.getItemStack().m_41720_() instanceof BreezebreakerItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.NATURE_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("80696156-ad32-4c5a-8bc1-5050d2cad359"),
                            "Breezebreaker Nature Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        if (event.getItemStack().m_41720_() instanceof FrostboundItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.ICE_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("96a455d6-ca69-4214-b080-8edb8b556981"),
                            "Frostbound Ice Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        if (event.getItemStack().m_41720_() instanceof PoltergeistItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.ENDER_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("7195a5a6-2396-41b3-b495-a08b1fb5daea"),
                            "Poltergeist Ender Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        if (event.getItemStack().m_41720_() instanceof RainfallSerenityItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.HOLY_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("fe8c7205-2828-4df1-86a1-3a25ffcc65f2"),
                            "Rainfall Serenity Holy Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
            return;
        }
        // This is the last branch, so it needs no return after cancelling, since the method ends
        // right after.
        if (event.getItemStack().m_41720_() instanceof KeresItem) {
            event.addModifier(
                    (Attribute) AttributeRegistry.FIRE_SPELL_POWER.get(),
                    new AttributeModifier(UUID.fromString("5ba770e7-b158-4f5c-8ae0-e0a5672939e2"),
                            "Keres Fire Power", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
            ci.cancel();
        }
    }
}
