// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /**
     * Every instance is made up front here; Minecraft makes each one from the supplier on its
     * first m_22146_ and saves only those made.
     */
    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((attribute, value) -> instances.put(attribute, new AttributeInstance(attribute, value)));
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    public Collection<AttributeInstance> instances() {
        return instances.values();
    }

    /** Base values and permanent modifiers, by the attribute's description id. */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : instances.values()) {
            CompoundTag tag = new CompoundTag();
            // This writes the description id, where Minecraft writes the attribute's registry key,
            // so tags saved here differ from the game's.
            tag.m_128359_("Name", instance.m_22099_().m_22087_());
            tag.m_128347_("Base", instance.m_22115_());
            ListTag modifiers = new ListTag();
            for (AttributeModifier modifier : instance.permanentModifiers()) {
                CompoundTag m = new CompoundTag();
                m.m_128362_("UUID", modifier.m_22209_());
                m.m_128359_("Name", modifier.m_22214_());
                m.m_128347_("Amount", modifier.m_22218_());
                m.m_128405_("Operation", modifier.m_22217_().ordinal());
                modifiers.add(m);
            }
            tag.m_128365_("Modifiers", modifiers);
            list.add(tag);
        }
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            for (AttributeInstance instance : instances.values()) {
                if (!instance.m_22099_().m_22087_().equals(tag.m_128461_("Name"))) {
                    continue;
                }
                instance.m_22100_(tag.m_128459_("Base"));
                ListTag modifiers = tag.m_128437_("Modifiers", 10);
                for (int j = 0; j < modifiers.size(); j++) {
                    CompoundTag m = modifiers.m_128728_(j);
                    AttributeModifier modifier = new AttributeModifier(m.m_128342_("UUID"), m.m_128461_("Name"), m.m_128459_("Amount"),
                            AttributeModifier.Operation.values()[m.m_128451_("Operation")]);
                    instance.m_22120_(modifier.m_22209_());
                    instance.m_22118_(modifier);
                }
            }
        }
    }
}
