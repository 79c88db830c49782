/*
 * Client-side event subscriber that adds a spell description to the tooltip of Scroll items. It
 * takes the first active spell slot and asks SpellDescriptionHelper for that spell's description.
 * When one exists, it appends a blank line and then a "描述：" line carrying it. Scrolls with no
 * spell container, no active spells or no description keep their tooltip unchanged.
 */
package org.lr.ji_yue.upgrade.spell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import io.redspace.ironsspellbooks.item.Scroll;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 卷轴工具提示处理器
 * 为法术卷轴添加魔法描述。
 */
@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class ScrollTooltipHandler {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof Scroll)) return;

        ISpellContainer spellContainer = ISpellContainer.get(stack);
        if (spellContainer == null) return;

        List<SpellSlot> activeSpells = spellContainer.getActiveSpells();
        if (activeSpells.isEmpty()) return;

        SpellSlot slot = activeSpells.get(0);
        AbstractSpell spell = slot.getSpell();

        // 使用自定义的描述获取方法
        Component desc = SpellDescriptionHelper.getDescription(spell);
        // A null description means nothing is appended, not even the blank separator line.
        if (desc == null) return;

        List<Component> tooltip = event.getToolTip();
        // The blank component spaces the new text away from the existing tooltip lines, and §7 is
        // the gray formatting code for the label.
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§7描述：").m_7220_(desc));

    }
}
