// Stand-in for Infinity Buttons (not part of this project): only the button item and block that the project's command strings name.
package standin;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The calcite large button item, and the diamond large button block, which entities pass through as buttons. */
@Mod("infinitybuttons")
public class InfinityButtons {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "infinitybuttons");
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "infinitybuttons");

    public InfinityButtons() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register("calcite_large_button", () -> new Item(new Item.Properties()));
        BLOCKS.register("diamond_large_button", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
        ITEMS.register(bus);
        BLOCKS.register(bus);
    }
}
