// Stand-in for Useful Backpacks (not part of this project): only what this project's mixins target.
package info.u_team.useful_backpacks;

import info.u_team.useful_backpacks.item.BackpackItem;
import info.u_team.useful_backpacks.menu.BackpackMenu;
import info.u_team.useful_backpacks.type.BackpackType;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(UsefulBackpacksMod.MODID)
public class UsefulBackpacksMod {
    public static final String MODID = "usefulbackpacks";
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    /**
     * Only the small backpack is registered in this stub, while the real mod also has medium and
     * large backpacks.
     */
    public static final RegistryObject<Item> SMALL_BACKPACK = ITEMS.register("small_backpack", () -> new BackpackItem(BackpackType.SMALL));
    public static final RegistryObject<MenuType<BackpackMenu>> BACKPACK = MENUS.register("backpack", () -> IForgeMenuType.create(BackpackMenu::new));

    public UsefulBackpacksMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        MENUS.register(bus);
    }
}
