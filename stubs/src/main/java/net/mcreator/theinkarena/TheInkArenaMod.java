// Stand-in for The Ink Arena (not part of this project): the grimoire 003's mixin targets, and a mob whose drops the project's rules cancel, except the item they spare.
package net.mcreator.theinkarena;

import net.mcreator.theinkarena.item.InkstainedGrimoireItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.ModMonster;

@Mod("theinkarena")
public class TheInkArenaMod {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "theinkarena");

    static {
        ITEMS.register("inkstained_grimoire", () -> new InkstainedGrimoireItem(new Item.Properties().m_41487_(1)));
    }

    public TheInkArenaMod() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModMonster.register("theinkarena", "mob", 20.0, "mob_loot", "soul_slasher");
    }
}
