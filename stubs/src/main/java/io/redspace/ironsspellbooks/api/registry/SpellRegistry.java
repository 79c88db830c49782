// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.registry;

import java.util.List;
import java.util.function.Supplier;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.spells.ConfiguredSpell;
import io.redspace.ironsspellbooks.spells.blood.RaiseDeadSpell;
import io.redspace.ironsspellbooks.spells.holy.HealSpell;
import io.redspace.ironsspellbooks.spells.nature.OakskinSpell;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

/**
 * The spells, in a registry of their own. Besides the spells this project names, each school has a few more
 * (ids from this project's spell descriptions) so that a school offers a choice; their effects are not modeled.
 */
public class SpellRegistry {
    private static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation(IronsSpellbooks.MODID, "spells"));
    private static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SPELL_REGISTRY_KEY, IronsSpellbooks.MODID);
    public static final Supplier<IForgeRegistry<AbstractSpell>> REGISTRY = () -> RegistryManager.get(SPELL_REGISTRY_KEY);

    /** Stands for "no spell"; it is disabled, so it is never among the enabled spells. */
    private static final RegistryObject<AbstractSpell> NONE = SPELLS.register("none",
            () -> new ConfiguredSpell(new DefaultConfig().setDeprecated(true).build(), CastType.INSTANT));
    public static final RegistryObject<AbstractSpell> POCKET_DIMENSION_SPELL = spell("pocket_dimension", SchoolRegistry.ELDRITCH, CastType.INSTANT);
    public static final RegistryObject<AbstractSpell> ABYSSAL_SHROUD_SPELL = spell("abyssal_shroud", SchoolRegistry.ELDRITCH, CastType.INSTANT);

    static {
        SPELLS.register("oakskin", OakskinSpell::new);
        SPELLS.register("raise_dead", RaiseDeadSpell::new);
        spell("sonic_boom", SchoolRegistry.ELDRITCH, CastType.INSTANT);
        spell("firebolt", SchoolRegistry.FIRE, CastType.INSTANT);
        spell("fireball", SchoolRegistry.FIRE, CastType.INSTANT);
        spell("fire_breath", SchoolRegistry.FIRE, CastType.CONTINUOUS);
        spell("icicle", SchoolRegistry.ICE, CastType.INSTANT);
        spell("frost_step", SchoolRegistry.ICE, CastType.INSTANT);
        spell("cone_of_cold", SchoolRegistry.ICE, CastType.CONTINUOUS);
        spell("lightning_bolt", SchoolRegistry.LIGHTNING, CastType.INSTANT);
        spell("chain_lightning", SchoolRegistry.LIGHTNING, CastType.INSTANT);
        spell("electrocute", SchoolRegistry.LIGHTNING, CastType.CONTINUOUS);
        SPELLS.register("heal", HealSpell::new);
        spell("fortify", SchoolRegistry.HOLY, CastType.INSTANT);
        spell("sunbeam", SchoolRegistry.HOLY, CastType.INSTANT);
        spell("magic_missile", SchoolRegistry.ENDER, CastType.INSTANT);
        spell("starfall", SchoolRegistry.ENDER, CastType.CONTINUOUS);
        spell("recall", SchoolRegistry.ENDER, CastType.INSTANT);
        spell("blood_slash", SchoolRegistry.BLOOD, CastType.INSTANT);
        spell("ray_of_siphoning", SchoolRegistry.BLOOD, CastType.CONTINUOUS);
        spell("summon_vex", SchoolRegistry.EVOCATION, CastType.INSTANT);
        spell("fang_strike", SchoolRegistry.EVOCATION, CastType.INSTANT);
        spell("shield", SchoolRegistry.EVOCATION, CastType.INSTANT);
        spell("poison_arrow", SchoolRegistry.NATURE, CastType.INSTANT);
        spell("root", SchoolRegistry.NATURE, CastType.INSTANT);
        spell("poison_breath", SchoolRegistry.NATURE, CastType.CONTINUOUS);
    }

    /**
     * Every filler spell made here gets the same config, at most level 5 and a 10-second cooldown,
     * whatever its school or cast type; in Iron's Spells each spell sets its own levels and
     * cooldown.
     */
    private static RegistryObject<AbstractSpell> spell(String name, RegistryObject<SchoolType> school, CastType castType) {
        return SPELLS.register(name, () -> new ConfiguredSpell(new DefaultConfig().setSchoolResource(school.getId()).setMaxLevel(5)
                .setCooldownSeconds(10).build(), castType));
    }

    public static AbstractSpell none() {
        return NONE.get();
    }

    /** The spell with the id ("namespace:path"), or none() if there is none. */
    public static AbstractSpell getSpell(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        AbstractSpell spell = location == null ? null : REGISTRY.get().getValue(location);
        return spell == null ? none() : spell;
    }

    public static List<AbstractSpell> getEnabledSpells() {
        return REGISTRY.get().getValues().stream().filter(spell -> spell.getDefaultConfig().enabled).toList();
    }

    public static void register(IEventBus bus) {
        SPELLS.register(bus);
    }
}
