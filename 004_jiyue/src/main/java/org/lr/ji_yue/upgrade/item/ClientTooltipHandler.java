/*
 * Client-only Forge handlers that rewrite item tooltips while their lines are being gathered, all
 * editing in place the same mutable list from event.getTooltipElements(). For Ring stacks, one
 * handler swaps the first line for a fresh random printable string and another appends extra
 * lines, both depending on UpgradeUtil.isSpecial for the local player. For Armor stacks, the first
 * line is redrawn in a color from ExtraUtil.getCelestialColor that shifts with a counter read from
 * the local player.
 */
package org.lr.ji_yue.upgrade.item;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.thecelestialworkshop.celestisynth.util.ExtraUtil;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTooltipHandler {

    @SubscribeEvent
    public static void onTooltipRender(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();

        // Special players keep the real name; with no local player (f_91074_ null) the check falls
        // through and the name is still replaced.
        if (stack.m_41720_() instanceof Ring) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && UpgradeUtil.isSpecial(player)) {
                return;
            }
            List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();

            // An empty list is left alone, so set(0) below cannot throw.
            if (!elements.isEmpty()) {
                // Each gather draws a new string of 5 to 15 printable ASCII characters, so the
                // shown name changes from one gather to the next.
                String randomName = RandomStringUtil.randomMinecraftString(5, 15);
                Component newName = Component.m_237113_(randomName)
                        .m_130940_(ChatFormatting.WHITE);

                // Replacing rather than inserting keeps the list length, so lines after the first
                // keep their positions and the appended perk lines still land at the end.
                elements.set(0, Either.left(newName));
            }
        }
    }

    @SubscribeEvent
    public static void onTooltipGatherComponents(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        Minecraft mc = Minecraft.m_91087_();

        // Empty stacks (m_41619_) and anything that isn't Armor keep the tooltip as gathered.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof Armor)) {
            return;
        }

        List<Either<FormattedText, TooltipComponent>> tooltipElements = event.getTooltipElements();
        if (tooltipElements.isEmpty()) {
            return;
        }

        Either<FormattedText, TooltipComponent> firstElement = tooltipElements.get(0);
        // Only a text line at index 0 can be recolored; a TooltipComponent there ends the handler.
        if (firstElement.left().isEmpty()) {
            return;
        }

        // Without a local player the counter is 0, giving one fixed color; otherwise it is halved
        // and truncated, so 41 becomes 20 and the color steps once every two counts.
        int tickCount = mc.f_91074_ != null ? mc.f_91074_.f_19797_ : 0;
        int dynamicColor = ExtraUtil.getCelestialColor((int)(tickCount * 0.5f)).argbInt();

        FormattedText originalText = firstElement.left().get();

        // getString flattens the original line to plain text, so any styles or colors it carried
        // are dropped and only dynamicColor applies.
        Component coloredName = Component.m_237119_()
                .m_130946_(originalText.getString())
                .m_130948_(Style.f_131099_.m_178520_(dynamicColor));

        tooltipElements.set(0, Either.left(coloredName));
    }

    @SubscribeEvent
    public static void onGatherTooltip(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof Ring)) return;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();

        // Unlike the name handler, appending needs both a local player and a tooltip that already
        // holds at least two elements.
        if (elements.size() < 2) return;

        // Special players get ten rainbow lines after the existing ones; everyone else gets a
        // single literal line whose § prefix is a formatting code read by the text renderer.
        if (UpgradeUtil.isSpecial(player)) {
            event.getTooltipElements().add(Either.left(new RainbowComponent("升级之后获得两点可自由支配的根基")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("根基点提供的效果翻倍，斩伤效果翻倍")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("允许你在使用凝香香囊的时候传送")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("使用法术无消耗无冷却无吟唱")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("允许使用法术典籍且不消耗")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("允许使用其他角色的法术")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("允许左键加点右键减点")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("使衍天令始终处于最大值")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("允许突破不朽之魇的限伤")));
            event.getTooltipElements().add(Either.left(new RainbowComponent("取消主角专属武器之外的物品的技能冷却")));
        } else {
            event.getTooltipElements().add(Either.left(Component.m_237113_("§k不知道为什么无法被使用的饰品")));
        }
    }

}
