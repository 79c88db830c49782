// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Mana and the power of each school; every player has them. */
public class AttributeRegistry {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ResourceKey.<Attribute>m_135788_(new ResourceLocation("attribute")), IronsSpellbooks.MODID);

    /**
     * Only max mana and the eight school powers are registered in this stub; the real mod adds
     * more, such as mana regeneration, cooldown reduction and a resistance for each school.
     */
    public static final RegistryObject<Attribute> MAX_MANA = ATTRIBUTES.register("max_mana",
            () -> new RangedAttribute("attribute.irons_spellbooks.max_mana", 100.0, 0.0, 1000000.0));
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = power("fire");
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = power("ice");
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = power("lightning");
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = power("holy");
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = power("ender");
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = power("blood");
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = power("evocation");
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = power("nature");

    /** A multiplier on the spells of one school, 1 by default. */
    private static RegistryObject<Attribute> power(String school) {
        String name = school + "_spell_power";
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.irons_spellbooks." + name, 1.0, 0.0, 10.0));
    }

    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
    }

    public static void addToPlayers(EntityAttributeModificationEvent event) {
        for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries()) {
            event.add(EntityType.f_20532_, attribute.get());
        }
    }
}
