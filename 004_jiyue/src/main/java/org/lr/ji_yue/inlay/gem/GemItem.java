/*
 * Registers the mod's gem items in the ji_yue namespace through a Forge DeferredRegister. The
 * registrations only take effect once ITEMS is registered to the mod event bus. Jin, Mu, Shui, Huo
 * and Tu each have tiers 1 to 3, passed to their constructors. TaoTie and LueYing are single items
 * built by their no-argument constructors.
 */
package org.lr.ji_yue.inlay.gem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lr.ji_yue.inlay.gem.gem.Huo;
import org.lr.ji_yue.inlay.gem.gem.Jin;
import org.lr.ji_yue.inlay.gem.gem.LueYing;
import org.lr.ji_yue.inlay.gem.gem.Mu;
import org.lr.ji_yue.inlay.gem.gem.Shui;
import org.lr.ji_yue.inlay.gem.gem.TEST;
import org.lr.ji_yue.inlay.gem.gem.TaoTie;
import org.lr.ji_yue.inlay.gem.gem.Tu;

public class GemItem {
    /**
     * Item ids come from these register names. GemEventHandler finds the TaoTie and LueYing gems
     * by the paths "tao_tie" and "lue_ying", so renaming them breaks those effects.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,"ji_yue");

    //宝石
    public static final RegistryObject<Item> jin_1 = ITEMS.register("jin_1",() -> new Jin(1));
    public static final RegistryObject<Item> jin_2 = ITEMS.register("jin_2",() -> new Jin(2));
    public static final RegistryObject<Item> jin_3 = ITEMS.register("jin_3",() -> new Jin(3));

    public static final RegistryObject<Item> mu_1 = ITEMS.register("mu_1",() -> new Mu(1));
    public static final RegistryObject<Item> mu_2 = ITEMS.register("mu_2",() -> new Mu(2));
    public static final RegistryObject<Item> mu_3 = ITEMS.register("mu_3",() -> new Mu(3));

    public static final RegistryObject<Item> shui_1 = ITEMS.register("shui_1",() -> new Shui(1));
    public static final RegistryObject<Item> shui_2 = ITEMS.register("shui_2",() -> new Shui(2));
    public static final RegistryObject<Item> shui_3 = ITEMS.register("shui_3",() -> new Shui(3));

    public static final RegistryObject<Item> huo_1 = ITEMS.register("huo_1",() -> new Huo(1));
    public static final RegistryObject<Item> huo_2 = ITEMS.register("huo_2",() -> new Huo(2));
    public static final RegistryObject<Item> huo_3 = ITEMS.register("huo_3",() -> new Huo(3));

    public static final RegistryObject<Item> tu_1 = ITEMS.register("tu_1",() -> new Tu(1));
    public static final RegistryObject<Item> tu_2 = ITEMS.register("tu_2",() -> new Tu(2));
    public static final RegistryObject<Item> tu_3 = ITEMS.register("tu_3",() -> new Tu(3));

    public static final RegistryObject<Item> tao_tie = ITEMS.register("tao_tie",TaoTie::new);
    public static final RegistryObject<Item> lue_ying = ITEMS.register("lue_ying",LueYing::new);

    /**
     * TEST receives plain default Item.Properties, unlike the other entries, which build their
     * own.
     */
    public static final RegistryObject<Item> test = ITEMS.register("test",() -> new TEST(new Item.Properties()));
}
