/*
 * Renames and rewords the DarkDoppelgangerEntity boss. In the constructor, the m_6593_ name
 * argument and each m_237113_ text become the translatable key entity.ji_yue.wei_yang. The
 * phase-two and phase-three player messages get fixed text in dark purple and red. Minions from
 * summonMinions take the same key in dark gray, and phase three retitles the boss event. Every
 * handler ignores the value it receives and returns a new Component.
 */
package org.lr.ji_yue.mixin.other;

import net.bandit.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * With remap false at class level, every method and target name here is matched exactly as
 * written.
 */
@Mixin(value = DarkDoppelgangerEntity.class, remap = false)
public class DarkDoppelgangerEntityMixin {

    // ---------- 替换名称 ----------
    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/bandit/darkdoppelganger/entity/DarkDoppelgangerEntity;m_6593_(Lnet/minecraft/network/chat/Component;)V"
            ),
            index = 0
    )
    private Component redirectCustomName(Component original) {
        // index 0 selects the only argument of m_6593_, the Component name.
        return Component.m_237115_("entity.ji_yue.wei_yang");
    }

    @Redirect(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/network/chat/Component;m_237113_(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;"
            )
    )
    private MutableComponent redirectDisplayName(String text) {
        // No ordinal is given, so every m_237113_ text in the constructor is replaced by the
        // translatable key, which each client resolves in its own language.
        return Component.m_237115_("entity.ji_yue.wei_yang");
    }


    // ---------- 修改阶段提示信息 ----------
    @ModifyArg(
            method = "triggerSecondPhase",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayer;m_213846_(Lnet/minecraft/network/chat/Component;)V"
            )
    )
    private Component c1(Component original) {
        // The incoming message is discarded, and the color is applied to the new literal text.
        return Component.m_237113_("未羊：就凭你们也敢反到天上来！")
                .m_130940_(ChatFormatting.DARK_PURPLE);
    }


    @ModifyArg(
            method = "triggerThirdPhase",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayer;m_5661_(Lnet/minecraft/network/chat/Component;Z)V"
            )
    )
    private Component c2(Component original) {
        // This is the same text as phase two but in red, and it replaces the Component argument of
        // the two-argument m_5661_ call.
        return Component.m_237113_("未羊：就凭你们也敢反到天上来！")
                .m_130940_(ChatFormatting.RED);
    }

    /**
     * Ordinals 0 and 1 pick the first and second m_6593_ calls on a minion inside summonMinions.
     * Both handlers return the same gray name.
     */
    @ModifyArg(
            method = "summonMinions",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/bandit/darkdoppelganger/entity/DarkDoppelgangerMinionEntity;m_6593_(Lnet/minecraft/network/chat/Component;)V",
                    ordinal = 0  // 第一处
            )
    )
    private Component minion_0(Component original) {
        return Component.m_237115_("entity.ji_yue.wei_yang")
                .m_130940_(ChatFormatting.DARK_GRAY);
    }

    @ModifyArg(
            method = "summonMinions",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/bandit/darkdoppelganger/entity/DarkDoppelgangerMinionEntity;m_6593_(Lnet/minecraft/network/chat/Component;)V",
                    ordinal = 1  // 第二处
            )
    )
    private Component minion_1(Component original) {
        return Component.m_237115_("entity.ji_yue.wei_yang")
                .m_130940_(ChatFormatting.DARK_GRAY);
    }

    /**
     * Unlike the chat messages, this boss-event title gets no color call.
     */
    @ModifyArg(
            method = "triggerThirdPhase",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerBossEvent;m_6456_(Lnet/minecraft/network/chat/Component;)V"
            )
    )
    private Component FINAL(Component original) {
        return Component.m_237113_("未羊——最终阶段");
    }


}
