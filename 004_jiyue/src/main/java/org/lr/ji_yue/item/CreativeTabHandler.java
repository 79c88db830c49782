/*
 * Fills the mod's own creative tab when the mod event bus fires BuildCreativeModeTabContentsEvent,
 * and does nothing for any other tab. Most entries are registry holders from Main, UpgradeItem,
 * ModBlock and GemItem; each is resolved with get(), cast to ItemLike and passed to m_246326_ in
 * the listed order. Two loops instead build ItemStacks with a numeric tag: YanTian values 1–3 and
 * Reborn values 1–12 on the yu_hu item. These stacks go to m_246342_ so the tag travels with each
 * stack. Every holder is dereferenced here, so all of them must already be registered when the
 * event fires.
 */
package org.lr.ji_yue.item;

import com.galrenex.ji_yue_weapon.init.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.item.yu_hu.Reborn;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lr.ji_yue.upgrade.item.YanTian;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {
    /**
     * Found through the class-level subscriber annotation on the mod bus, so this method must stay
     * public static.
     */
    @SubscribeEvent
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // Reference comparison with the registered tab object. Events for every other tab skip the
        // whole block.
        if (event.getTab() == ModItems.TAB.get()) {
            // The explicit cast to ItemLike selects the overload that takes an ItemLike, not the
            // one taking an ItemStack.
            event.m_246326_((ItemLike) Main.justice.get());
            event.m_246326_((ItemLike) Main.sunset.get());
            event.m_246326_((ItemLike) Main.redeem.get());
            event.m_246326_((ItemLike) Main.belief.get());
            event.m_246326_((ItemLike) Main.kao_leng_mian.get());
            event.m_246326_((ItemLike) Main.random_box.get());
            // The untagged yu_hu is added here. The same item appears again below as twelve tagged
            // stacks.
            event.m_246326_((ItemLike) Main.yu_hu.get());
            event.m_246326_((ItemLike) Main.ling_she.get());
            event.m_246326_((ItemLike) Main.xiu_chun_1.get());
            event.m_246326_((ItemLike) Main.xiu_chun_2.get());
            event.m_246326_((ItemLike) Main.xiu_chun_3.get());
            event.m_246326_((ItemLike) UpgradeItem.gen_ji_shi.get());
            event.m_246326_((ItemLike) UpgradeItem.zi_dan.get());
            event.m_246326_((ItemLike) UpgradeItem.ring.get());

            // The bounds are inclusive, so this runs for i = 1, 2 and 3 and produces three stacks.
            for(int i = 1; i <= 3; ++i) {
                // A fresh ItemStack is made on each pass, so tagging this variant cannot alter
                // stacks already handed to the event.
                ItemStack stack = new ItemStack((ItemLike) UpgradeItem.yan_tian.get());
                // The tag must be written before the stack is passed on. Otherwise the entry would
                // carry no YanTian value.
                YanTian.setTag(stack, i);
                // Takes the prepared stack itself, not an ItemLike, which keeps the tag just set.
                event.m_246342_(stack);
            }

            event.m_246326_((ItemLike) Main.hun_fan.get());
            event.m_246326_((ItemLike) Main.compass.get());
            // Block items come from ModBlock rather than Main, but they are added through the same
            // ItemLike call.
            event.m_246326_((ItemLike) ModBlock.CUSTOM_HOPPER_ITEM.get());
            event.m_246326_((ItemLike) ModBlock.DELAYED_REDSTONE_ITEM.get());
            event.m_246326_((ItemLike) ModBlock.SPAWNER_BLOCK_ITEM.get());

            // Same pattern as the YanTian loop, for i = 1 through 12. For example, when i = 5 a
            // new yu_hu stack gets Reborn tag 5 and then is passed on.
            for(int i = 1; i <= 12; ++i) {
                ItemStack stack = new ItemStack((ItemLike) Main.yu_hu.get());
                Reborn.setTag(stack, i);
                event.m_246342_(stack);
            }

            // Plain untagged entries resume here and continue in a fixed order to the end of the
            // block.
            event.m_246326_((ItemLike) Main.meng_xie.get());
            event.m_246326_((ItemLike) Main.ming_gu_1.get());
            event.m_246326_((ItemLike) Main.ming_gu_2.get());
            event.m_246326_((ItemLike) Main.zhu_xia.get());
            event.m_246326_((ItemLike) Main.treasure.get());
            event.m_246326_((ItemLike) Main.stone.get());
            event.m_246326_((ItemLike) UpgradeItem.knife.get());
            event.m_246326_((ItemLike) Main.fish.get());
            event.m_246326_((ItemLike) Main.yin_gu.get());
            event.m_246326_((ItemLike) Main.shears.get());
            event.m_246326_((ItemLike) Main.GONG_JI_EGG.get());
            event.m_246326_((ItemLike) Main.HAN_LIAN_EGG.get());
            // The armor pieces and the UpgradeItem entries after them are added one after another,
            // in the order written.
            event.m_246326_((ItemLike) UpgradeItem.helmet.get());
            event.m_246326_((ItemLike) UpgradeItem.chestplate.get());
            event.m_246326_((ItemLike) UpgradeItem.leggings.get());
            event.m_246326_((ItemLike) UpgradeItem.boots.get());
            event.m_246326_((ItemLike) UpgradeItem.luo.get());
            event.m_246326_((ItemLike) UpgradeItem.jia.get());
            event.m_246326_((ItemLike) UpgradeItem.mao.get());
            event.m_246326_((ItemLike) UpgradeItem.lin.get());
            event.m_246326_((ItemLike) UpgradeItem.yu.get());
            event.m_246326_((ItemLike) UpgradeItem.long_yan_jing.get());
            event.m_246326_((ItemLike) UpgradeItem.necklace.get());
            event.m_246326_((ItemLike) Main.huan_shou.get());
            event.m_246326_((ItemLike) Main.wu_tong.get());
            event.m_246326_((ItemLike) Main.shuo_di.get());
            event.m_246326_((ItemLike) Main.FULL_RAGE_ITEM.get());
            // Gem items follow in groups of three for each prefix (jin, mu, shui, huo, tu), levels
            // 1 to 3, followed by three single entries.
            event.m_246326_((ItemLike) GemItem.jin_1.get());
            event.m_246326_((ItemLike) GemItem.jin_2.get());
            event.m_246326_((ItemLike) GemItem.jin_3.get());
            event.m_246326_((ItemLike) GemItem.mu_1.get());
            event.m_246326_((ItemLike) GemItem.mu_2.get());
            event.m_246326_((ItemLike) GemItem.mu_3.get());
            event.m_246326_((ItemLike) GemItem.shui_1.get());
            event.m_246326_((ItemLike) GemItem.shui_2.get());
            event.m_246326_((ItemLike) GemItem.shui_3.get());
            event.m_246326_((ItemLike) GemItem.huo_1.get());
            event.m_246326_((ItemLike) GemItem.huo_2.get());
            event.m_246326_((ItemLike) GemItem.huo_3.get());
            event.m_246326_((ItemLike) GemItem.tu_1.get());
            event.m_246326_((ItemLike) GemItem.tu_2.get());
            event.m_246326_((ItemLike) GemItem.tu_3.get());
            event.m_246326_((ItemLike) GemItem.tao_tie.get());
            event.m_246326_((ItemLike) GemItem.lue_ying.get());
            event.m_246326_((ItemLike) GemItem.test.get());
        }
    }
}
