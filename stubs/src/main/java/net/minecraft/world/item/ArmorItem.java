// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Worn in its type's slot, it adds the material's knockback resistance; its durability comes from the material. */
public class ArmorItem extends Item {
    private static final UUID[] MODIFIER_IDS = {UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B")};
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterials material, Type type, Properties properties) {
        super(properties.m_41499_(material.durability(type)));
        this.type = type;
        // Minecraft also adds the material's armour points and toughness in this slot; this stub
        // adds only knockback resistance, and, as in Minecraft, only when it is above zero.
        this.defaultModifiers = material.knockbackResistance > 0 ? ImmutableMultimap.of(Attributes.f_22278_,
                new AttributeModifier(MODIFIER_IDS[type.ordinal()], "Armor knockback resistance", material.knockbackResistance, AttributeModifier.Operation.ADDITION))
                : ImmutableMultimap.of();
    }

    /** A right click puts it on, and what was worn there comes to the hand; the same stack worn already stays. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(type.slot);
        // Unlike Minecraft, this stub does not refuse the swap when the worn piece has the curse
        // of binding, and it awards no item-use statistic.
        if (ItemStack.m_41728_(stack, worn)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_8061_(type.slot, stack.m_41777_());
        return InteractionResultHolder.m_19092_(worn.m_41777_(), level.f_46443_);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.slot ? defaultModifiers : super.m_7167_(slot);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }
    }
}
