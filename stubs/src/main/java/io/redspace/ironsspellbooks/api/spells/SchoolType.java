// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** A school of magic: its name, and the attribute (if any) that scales its spells. */
public class SchoolType {
    private final Component displayName;
    private final Supplier<Attribute> powerAttribute;

    public SchoolType(Component displayName, Supplier<Attribute> powerAttribute) {
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The entity's value of the school's power attribute; 1 without one. */
    public double getPowerFor(LivingEntity entity) {
        AttributeInstance power = powerAttribute == null ? null : entity.m_21051_(powerAttribute.get());
        return power == null ? 1.0 : power.m_22135_();
    }
}
