// Stand-in for From The Shadows (not part of this project): only what this project's mixins target.
package net.sonmok14.fromtheshadows.server.items;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class ThirstforBloodItem extends SwordItem {
    public ThirstforBloodItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /** A sword's damage and speed in the main hand. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return super.m_7167_(slot);
    }
}
