/*
 * Registers the mod's twelve weapon items and one creative tab through two Forge DeferredRegisters
 * in the ji_yue_weapon namespace, and register(bus) attaches both. Items are built lazily from
 * suppliers. Each is a SwordItem subclass given a tier, an integer damage modifier, a float speed
 * modifier and Item.Properties. The tab's content lambda walks ITEMS.getEntries(), so any item
 * added to ITEMS appears in the tab in registration order with no further change.
 */
package com.galrenex.ji_yue_weapon.init;

import com.galrenex.ji_yue_weapon.item.ShenWeiYingLuoItem;
import com.galrenex.ji_yue_weapon.item.XuanGuangSwordItem;
import com.galrenex.ji_yue_weapon.item.ZhuHaiXiTianSwordItem;
import com.galrenex.ji_yue_weapon.item.ZhuLinXiShuiSwordItem;
import com.galrenex.ji_yue_weapon.item.ZhuTianMoRanSwordItem;
import com.galrenex.ji_yue_weapon.item.ZhuYuSwordItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ji_yue_weapon");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "ji_yue_weapon");

    public static final RegistryObject<Item> ZHU_HAI_XI_TIAN = ITEMS.register("zhu_hai_xi_tian", () -> new ZhuHaiXiTianSwordItem(ZhuHaiXiTianSwordItem.TIER, 87, 0.0F, new Item.Properties()));
    /**
     * The entertainment variant keeps the same class and TIER but uses damage modifier 887 instead
     * of 87; ZHU_TIAN_MO_RAN pairs 98 with 998 the same way.
     */
    public static final RegistryObject<Item> ZHU_HAI_XI_TIAN_ENTERTAINMENT = ITEMS.register("zhu_hai_xi_tian_entertainment", () -> new ZhuHaiXiTianSwordItem(ZhuHaiXiTianSwordItem.TIER, 887, 0.0F, new Item.Properties()));
    public static final RegistryObject<Item> ZHU_TIAN_MO_RAN = ITEMS.register("zhu_tian_mo_ran", () -> new ZhuTianMoRanSwordItem(ZhuTianMoRanSwordItem.TIER, 98, -1.5F, new Item.Properties()));
    public static final RegistryObject<Item> ZHU_TIAN_MO_RAN_ENTERTAINMENT = ITEMS.register("zhu_tian_mo_ran_entertainment", () -> new ZhuTianMoRanSwordItem(ZhuTianMoRanSwordItem.TIER, 998, -1.5F, new Item.Properties()));
    /**
     * These three share Tiers.NETHERITE, the modifiers 3 and -2.4F and an extra m_41486_ call on
     * their Properties, and differ only in item class.
     */
    public static final RegistryObject<Item> XUAN_GUANG = ITEMS.register("xuan_guang", () -> new XuanGuangSwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> ZHU_LIN_XI_SHUI = ITEMS.register("zhu_lin_xi_shui", () -> new ZhuLinXiShuiSwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> ZHU_YU = ITEMS.register("zhu_yu", () -> new ZhuYuSwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> SHEN_WEI_YIN_LUO_1 = ITEMS.register("shen_wei_ying_luo_1", () -> new ShenWeiYingLuoItem(ShenWeiYingLuoItem.Quality.I, Tiers.WOOD, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> SHEN_WEI_YING_LUO_2 = ITEMS.register("shen_wei_ying_luo_2", () -> new ShenWeiYingLuoItem(ShenWeiYingLuoItem.Quality.II, Tiers.STONE, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> SHEN_WEI_YING_LUO_3 = ITEMS.register("shen_wei_ying_luo_3", () -> new ShenWeiYingLuoItem(ShenWeiYingLuoItem.Quality.III, Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> SHEN_WEI_YING_LUO_4 = ITEMS.register("shen_wei_ying_luo_4", () -> new ShenWeiYingLuoItem(ShenWeiYingLuoItem.Quality.IV, Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> SHEN_WEI_YING_LUO_5 = ITEMS.register("shen_wei_ying_luo_5", () -> new ShenWeiYingLuoItem(ShenWeiYingLuoItem.Quality.V, Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));

    /**
     * The icon lambda calls ZHU_HAI_XI_TIAN.get() only when it is invoked, not while this supplier
     * builds the tab. withTabsBefore positions the tab relative to CreativeModeTabs.f_256797_.
     */
    public static final RegistryObject<CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> ZHU_HAI_XI_TIAN.get().m_7968_())
            .m_257941_(Component.m_237113_("Ji Yue Weapon"))
            .m_257501_((parameters, output) -> ITEMS.getEntries().stream().map(RegistryObject::get).forEach(output::m_246326_))
            .m_257652_());

    /**
     * Both registers must be attached to the bus, or their entries never exist. The tab's lambdas
     * resolve items only when they run, not at this point.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        CREATIVE_MODE_TABS.register(bus);
    }

}
