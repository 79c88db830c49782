// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.BowItem;

/** A bow; in the main hand its modifiers are the bow's own plus its extra attributes. */
public class RainfallSerenityItem extends BowItem {
    public RainfallSerenityItem(Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) {
            return super.m_7167_(slot);
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> map = ImmutableMultimap.builder();
        map.putAll(super.m_7167_(slot));
        addExtraAttributes(map);
        return map.build();
    }

    /** Its extra attributes; the stand-in knows of none. */
    public void addExtraAttributes(ImmutableMultimap.Builder<Attribute, AttributeModifier> map) {
    }
}
