// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Fired after EntityAttributeCreationEvent: mods add attributes to entity types that already have theirs. */
public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    /** Every entity of the type gets the attribute, at the attribute's default value. */
    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.m_22297_(entityType)).m_22266_(attribute).m_22265_());
    }
}
