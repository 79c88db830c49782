/*
 * Turns a middle mouse press into a request for the great sword skill. When a player exists, no
 * screen is open and the main hand holds a GreatSwordItem, it sends a MidClickPacket to the
 * server, unless the locally predicted cooldown is still running. After sending, it records a
 * cooldown end 300 ticks ahead in ClientCooldownManager, which the slot decorator reads to draw
 * its overlay.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.item.GreatSwordItem;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.charge.MidClickPacket;

// 客户端输入事件处理：检测中键点击
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Event {

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // 确保玩家存在且没有GUI打开 (避免在背包中误触)
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // 检查是否按下了鼠标中键 (Button 2) 且是点击动作 (Action 1)
        if (event.getButton() == 2 && event.getAction() == InputConstants.PRESS) {
            // 检查主手是否持有巨剑
            ItemStack held = mc.f_91074_.m_21205_();
            if (held.m_41720_() instanceof GreatSwordItem) {
                // 客户端本地冷却检查，避免发送无效包
                if (mc.f_91073_ != null && ClientCooldownManager.isOnCooldown(mc.f_91074_.m_20148_(), mc.f_91073_.m_46467_())) {
                    // The 300-tick prediction below must match the server cooldown in MidClickSkill,
                    // or the overlay and the server disagree.
                    return;
                }
                // 发送网络包到服务端
                NetworkHandler.INSTANCE.sendToServer(new MidClickPacket());
                // 客户端本地预测冷却，让UI立即反馈
                if (mc.f_91073_ != null) {
                    // Example: a press at game time 1000 stores 1300, so presses up to tick 1299
                    // are dropped before any packet is sent. With no world, nothing is recorded
                    // and the next press is sent again.
                    ClientCooldownManager.setCooldown(mc.f_91074_.m_20148_(), mc.f_91073_.m_46467_() + 300);
                }
            }
        }
    }
}
