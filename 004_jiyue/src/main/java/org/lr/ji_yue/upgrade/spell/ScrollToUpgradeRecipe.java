/*
 * Crafting recipe that turns a single spell scroll into a stack of gen_ji_shi items, one fewer
 * than the spell's level. matches accepts a grid whose only non-empty slot holds a Scroll whose
 * first spell is above level 1. assemble finds the first Scroll and builds the output from that
 * same level. The m_5818_ and m_5874_ overrides just forward to these two methods.
 */
package org.lr.ji_yue.upgrade.spell;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.item.Scroll;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.upgrade.item.UpgradeItem;

/**
 * 法术卷轴转积石配方：将 N 级（N ≥ 2）的法术卷轴拆解为 N-1 个积石。
 *
 * 配方：单独一张法术卷轴（N 级，N ≥ 2） → 积石 ×(N-1)
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ScrollToUpgradeRecipe extends CustomRecipe {

    public ScrollToUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level world) {
        // 仅检测唯一一个非空槽位物品
        ItemStack scrollStack = ItemStack.f_41583_;
        // The scan returns as soon as a second item shows up, and an empty grid ends with a count
        // of zero, which the next check rejects.
        int nonEmptyCount = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                nonEmptyCount++;
                if (nonEmptyCount > 1) return false;
                scrollStack = stack;
            }
        }
        if (nonEmptyCount != 1) return false;
        // The lone item must be a Scroll, and a scroll with no container or no active spell fails
        // on the next line.
        if (!(scrollStack.m_41720_() instanceof Scroll)) return false;
        
        ISpellContainer spellContainer = ISpellContainer.get(scrollStack);
        if (spellContainer == null || spellContainer.getActiveSpellCount() == 0) return false;
        
        // Only the spell at index 0 is read. A level-1 scroll would yield zero items, so the level
        // must exceed 1; for example, a level 4 scroll matches and assemble then gives 3 items.
        SpellData spellData = spellContainer.getSpellAtIndex(0);
        int level = spellData.getLevel();
        
        return level > 1;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof Scroll)) continue;
            
            ISpellContainer spellContainer = ISpellContainer.get(stack);
            // In the crafting flow this runs after matches has allowed only one item, so the first
            // Scroll is the only candidate and the loop breaks rather than looking further,
            // returning the empty result.
            if (spellContainer == null || spellContainer.getActiveSpellCount() <= 0) break;
            
            SpellData spellData = spellContainer.getSpellAtIndex(0);
            int level = spellData.getLevel();
            
            if (level > 1) {
                return new ItemStack(UpgradeItem.gen_ji_shi.get(), level - 1);
            }
            break;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Accepts any grid at least 1 wide and 1 high, which is all a single item needs.
        return width >= 1 && height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return CSpell.SCROLL_TO_UPGRADE_RECIPE_SERIALIZER.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
