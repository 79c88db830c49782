// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.registry;

import java.util.function.Supplier;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

/** The schools of magic, in a registry of their own. */
public class SchoolRegistry {
    private static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation(IronsSpellbooks.MODID, "schools"));
    private static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SCHOOL_REGISTRY_KEY, IronsSpellbooks.MODID);

    public static final RegistryObject<SchoolType> FIRE = register("fire", AttributeRegistry.FIRE_SPELL_POWER);
    public static final RegistryObject<SchoolType> ICE = register("ice", AttributeRegistry.ICE_SPELL_POWER);
    public static final RegistryObject<SchoolType> LIGHTNING = register("lightning", AttributeRegistry.LIGHTNING_SPELL_POWER);
    public static final RegistryObject<SchoolType> HOLY = register("holy", AttributeRegistry.HOLY_SPELL_POWER);
    public static final RegistryObject<SchoolType> ENDER = register("ender", AttributeRegistry.ENDER_SPELL_POWER);
    public static final RegistryObject<SchoolType> BLOOD = register("blood", AttributeRegistry.BLOOD_SPELL_POWER);
    public static final RegistryObject<SchoolType> EVOCATION = register("evocation", AttributeRegistry.EVOCATION_SPELL_POWER);
    public static final RegistryObject<SchoolType> NATURE = register("nature", AttributeRegistry.NATURE_SPELL_POWER);
    /**
     * Eldritch has no power attribute in this stub, while the real mod gives it one as it does the
     * other schools.
     */
    public static final RegistryObject<SchoolType> ELDRITCH = register("eldritch", null);
    public static final ResourceLocation ENDER_RESOURCE = ENDER.getId();

    private static RegistryObject<SchoolType> register(String name, Supplier<Attribute> powerAttribute) {
        // This stub's SchoolType takes only a name and a power attribute; the real one also
        // carries a resistance attribute, a focus item tag and a damage type.
        return SCHOOLS.register(name, () -> new SchoolType(Component.m_237115_("school." + IronsSpellbooks.MODID + "." + name), powerAttribute));
    }

    /** The school registered under the id, or null. */
    public static SchoolType getSchool(ResourceLocation id) {
        return RegistryManager.get(SCHOOL_REGISTRY_KEY).getValue(id);
    }

    public static void register(IEventBus bus) {
        SCHOOLS.register(bus);
    }
}
