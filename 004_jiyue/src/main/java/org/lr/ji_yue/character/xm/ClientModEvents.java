/*
 * When the client registers item decorations, attaches a new MidClickCooldownDecorator to every
 * item in GreatSwordItem.ITEMS. ITEMS must already be filled when this event fires, or those
 * swords get no cooldown overlay.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.item.GreatSwordItem;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void onRegisterItemDecorations(RegisterItemDecorationsEvent event) {
        // 为每个巨剑注册冷却装饰器
        for (GreatSwordItem item : GreatSwordItem.ITEMS) {
            event.register(item, new MidClickCooldownDecorator());
        }
    }
}
