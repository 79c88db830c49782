/*
 * Sets up client-only visuals once the client setup event fires. It pairs two menu types with
 * their screen classes and three entity types with their renderers. It then records rarity levels
 * for eight items and asks the rarity registry to sync them. All of this is queued work, and the
 * item lookups inside it rely on Main's deferred registers having been filled by that point.
 */
package org.lr.ji_yue;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lr.ji_yue.inlay.gem.FallingRockRenderer;
import org.lr.ji_yue.inlay.inlay.base.InlayScreen;
import org.lr.ji_yue.item.random.RandomBoxScreen;
import org.lr.ji_yue.item.yu_hu.GongJiRenderer;
import org.lr.ji_yue.spe.entity.HanLianRenderer;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.yanbwe.raritycore.registry.RarityRegistry;
import org.yanbwe.raritycore.util.RarityValidator;

@Mod.EventBusSubscriber(modid = Main.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Each enqueueWork call queues a separate task. The rarity task keeps its eight registrations
     * and the sync call in one lambda, so the sync always runs after those registrations have been
     * attempted.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 注册菜单屏幕
        event.enqueueWork(() -> {
            // Queued work runs on the main thread after this handler returns.
            MenuScreens.m_96206_(Main.RANDOM_BOX.get(), RandomBoxScreen::new);
        });

        // 注册镶嵌菜单屏幕
        event.enqueueWork(() -> MenuScreens.m_96206_(Main.INLAY_MENU.get(), InlayScreen::new));

        // 注册实体渲染器
        event.enqueueWork(() -> EntityRenderers.m_174036_(Main.GONG_JI.get(), GongJiRenderer::new));
        event.enqueueWork(() -> EntityRenderers.m_174036_(Main.HAN_LIAN.get(), HanLianRenderer::new));
        event.enqueueWork(() -> {
            EntityRenderers.m_174036_(Main.FALLING_ROCK.get(), FallingRockRenderer::new);
        });

        // 注册物品稀有度
        event.enqueueWork(() -> {
            // Rarity values are passed through as given. For example, the three xiu_chun tiers get
            // 2, 3 and 4 for their tier numbers 1, 2 and 3 in Main.
            registerItemRarity(Main.justice.get(), 10);
            registerItemRarity(Main.sunset.get(), 10);
            registerItemRarity(UpgradeItem.ring.get(), 7);
            registerItemRarity(Main.xiu_chun_1.get(), 2);
            registerItemRarity(Main.xiu_chun_2.get(), 3);
            registerItemRarity(Main.xiu_chun_3.get(), 4);
            registerItemRarity(Main.ming_gu_1.get(), 2);
            registerItemRarity(Main.ming_gu_2.get(), 3);

            // 同步稀有度数据（带重试）
            RarityRegistry.syncRarityToClientsWithRetry();
        });
    }

    /**
     * Registers the pair only when both validators accept it. A rejected item or rarity is skipped
     * with no error, which leaves that item without a rarity.
     */
    private static void registerItemRarity(Item item, int rarity) {
        if (RarityValidator.isValidItem(item) && RarityValidator.isValidRarity(rarity)) {
            RarityRegistry.register(item, rarity, true);
        }
    }
}
