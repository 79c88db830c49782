/*
 * Takes over the boss-bar customization handler of ClientEvents. A bar whose boss name starts with
 * the fixed prefix is drawn by DarkDoppelBossBar, and the original handler body is cancelled for
 * every bar, matched or not.
 */
package org.lr.ji_yue.mixin.other;

import net.bandit.darkdoppelganger.client.gui.DarkDoppelBossBar;
import net.bandit.darkdoppelganger.event.ClientEvents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientEvents.class)
public class ClientEventsMixin {

    @Inject(
            method = "onCustomizeBossBar",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void handleCustomBossBar(CustomizeGuiOverlayEvent.BossEventProgress event, CallbackInfo ci) {
        Component name = event.getBossEvent().m_18861_();

        // 如果是特殊 Boss 名称，直接绘制自定义 Boss 栏

        if (name.getString().startsWith("未羊")) {
            DarkDoppelBossBar.INSTANCE.renderBossBar(event);

        }
        // This runs unconditionally, so bars that do not match the prefix no longer get any of the
        // original handler's processing either.
        ci.cancel(); // ❗阻止原方法继续执行
    }

}
