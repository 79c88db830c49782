// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.item.EldritchManuscript;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.consumables.DrinkableItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, IronsSpellbooks.MODID);
    public static final RegistryObject<Item> SCROLL = ITEMS.register("scroll", Scroll::new);
    public static final RegistryObject<Item> IRON_SPELL_BOOK = ITEMS.register("iron_spell_book", SpellBook::new);
    public static final RegistryObject<Item> GREATER_HEALING_POTION = ITEMS.register("greater_healing_potion",
            () -> new DrinkableItem(new Item.Properties().m_41487_(16), (stack, entity) -> entity.m_5634_(8.0F)));
    public static final RegistryObject<Item> ELDRITCH_MANUSCRIPT = ITEMS.register("eldritch_manuscript", EldritchManuscript::new);

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
