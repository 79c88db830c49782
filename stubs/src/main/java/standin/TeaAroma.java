// Stand-in for Tea Aroma (not part of this project): only a tea that the project's mixins name, as a block and its item.
package standin;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Green tea: a cup set down as a block by its item. */
@Mod("tea_aroma")
public class TeaAroma {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "tea_aroma");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tea_aroma");

    public TeaAroma() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        RegistryObject<Block> greenTea = BLOCKS.register("green_tea", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60955_()));
        ITEMS.register("green_tea", () -> new BlockItem(greenTea.get(), new Item.Properties()));
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
