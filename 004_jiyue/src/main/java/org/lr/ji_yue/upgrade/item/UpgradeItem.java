/*
 * Registers the mod's items under the ji_yue namespace through one deferred register, with one
 * RegistryObject per item id. Each supplier runs only when the register's registration fires, so
 * an item has to be fetched with get() after that point and not while the class loads. The four
 * armor entries share the Armor class and differ only by ArmorItem.Type. The five bug entries
 * share the Bug class and differ only by Bug.Type.
 */
package org.lr.ji_yue.upgrade.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class UpgradeItem {
    /**
     * Every entry below goes through this register, so changing its namespace changes every item
     * id.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,"ji_yue");



    public static final RegistryObject<Item> gen_ji_shi = ITEMS.register("gen_ji_shi", () -> new GenJi(new Item.Properties()));
    public static final RegistryObject<Item> zi_dan = ITEMS.register("zi_dan", () -> new ZiDan(new Item.Properties()));
    /**
     * Unlike the other entries, Ring is built through a no-argument constructor reference, so it
     * supplies its own properties.
     */
    public static final RegistryObject<Item> ring = ITEMS.register("ring", Ring::new);
    public static final RegistryObject<Item> yan_tian = ITEMS.register("yan_tian", () -> new YanTian(new Item.Properties()));

    public static final RegistryObject<Item> knife = ITEMS.register(
            "knife",() -> new Knife(new Item.Properties())
    );

    public static final RegistryObject<ArmorItem> helmet = ITEMS.register("helmet",
            () -> new Armor(ArmorItem.Type.HELMET));
    public static final RegistryObject<ArmorItem> chestplate = ITEMS.register("chestplate",
            () -> new Armor(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<ArmorItem> leggings = ITEMS.register("leggings",
            () -> new Armor(ArmorItem.Type.LEGGINGS));
    public static final RegistryObject<ArmorItem> boots = ITEMS.register("boots",
            () -> new Armor(ArmorItem.Type.BOOTS));

    public static final RegistryObject<Item> necklace = ITEMS.register("necklace", () -> new Necklace(new Item.Properties()));

    public static final RegistryObject<Item> luo = ITEMS.register("luo", () -> new Bug(Bug.Type.LUO));
    public static final RegistryObject<Item> jia = ITEMS.register("jia", () -> new Bug(Bug.Type.JIA));
    public static final RegistryObject<Item> mao = ITEMS.register("mao", () -> new Bug(Bug.Type.MAO));
    public static final RegistryObject<Item> lin = ITEMS.register("lin", () -> new Bug(Bug.Type.LIN));
    public static final RegistryObject<Item> yu = ITEMS.register("yu", () -> new Bug(Bug.Type.YU));

    public static final RegistryObject<Item> long_yan_jing = ITEMS.register("long_yan_jing", () -> new LongYJ(new Item.Properties()));


}
