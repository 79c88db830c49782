/*
 * Crafting recipe that merges four Scrolls in a 2×2 block into one scroll one level higher.
 * matches slides a 2×2 window over the grid and succeeds at the first position where checkRegion
 * passes. checkRegion needs all four cells to be Scrolls matching the top-left cell's spell and
 * level, that level below the spell's maximum, and every cell outside the window empty. assemble
 * repeats the same scan and writes level + 1 into a fresh scroll, and the m_5818_ and m_5874_
 * overrides forward to these two methods.
 */
package org.lr.ji_yue.upgrade.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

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

/**
 * 法术卷轴升级配方：4 张同类法术、同等级卷轴在 2×2 区域合成 1 张高一级的法术卷轴。
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ScrollUpgradeRecipe extends CustomRecipe {

    public ScrollUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        int width = container.m_39347_();
        int height = container.m_39346_();
        // 只考虑至少 2×2 的网格
        if (width < 2 || height < 2) return false;
        
        // 遍历所有可能的 2×2 子区域
        for (int startY = 0; startY <= height - 2; startY++) {
            // The bounds run to width-2 and height-2 inclusive, so the window never leaves the
            // grid; a 3×3 grid gives four positions: (0,0), (1,0), (0,1) and (1,1).
            for (int startX = 0; startX <= width - 2; startX++) {
                if (checkRegion(container, startX, startY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查从 (startX, startY) 开始的 2×2 区域是否满足升级配方条件
     */
    private boolean checkRegion(CraftingContainer container, int startX, int startY) {
        int width = container.m_39347_();
        int height = container.m_39346_();
        
        // 收集 2×2 区域的物品
        ItemStack[] regionStacks = new ItemStack[4];
        int[] indices = new int[4];
        int idx = 0;
        
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                int realX = startX + x;
                int realY = startY + y;
                // Slots are numbered row by row, so cell (x, y) is y * width + x; in a 3×3 grid
                // the window at (1,1) reads slots 4, 5, 7 and 8, with index 0 being its top-left
                // cell.
                int slot = realY * width + realX;
                indices[idx] = slot;
                regionStacks[idx] = container.m_8020_(slot);
                idx++;
            }
        }
        
        // 检查每个槽位必须是法术卷轴（容器内 2×2 区域必须全满）
        for (ItemStack stack : regionStacks) {
            if (stack.m_41619_() || !(stack.m_41720_() instanceof Scroll)) {
                return false;
            }
        }
        
        // 获取第一个物品的法术信息作为标准
        ISpellContainer firstContainer = ISpellContainer.get(regionStacks[0]);
        // If the top-left scroll has no active spell, there is no target spell or level, and the
        // whole window fails.
        if (firstContainer == null || firstContainer.getActiveSpellCount() == 0) {
            return false;
        }
        SpellData firstData = firstContainer.getSpellAtIndex(0);
        AbstractSpell targetSpell = firstData.getSpell();
        int targetLevel = firstData.getLevel();
        
        // 检查法术有效性
        if (targetSpell == SpellRegistry.none()) {
            return false;
        }
        
        // 检查等级是否允许升级
        if (targetLevel >= targetSpell.getMaxLevel()) {
            return false;
        }
        
        // 检查所有物品是否同类且同等级
        for (int i = 1; i < 4; i++) {
            ISpellContainer container2 = ISpellContainer.get(regionStacks[i]);
            if (container2 == null || container2.getActiveSpellCount() == 0) {
                return false;
            }
            SpellData data = container2.getSpellAtIndex(0);
            // Spells are compared with equals and levels must be exactly equal, so scrolls at
            // levels 3, 3, 3 and 4 are rejected here.
            if (!targetSpell.equals(data.getSpell()) || targetLevel != data.getLevel()) {
                return false;
            }
        }
        
        // 验证区域外是否全部为空（确保只匹配纯 2×2 配方）
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 判断是否在 2×2 区域内
                boolean inRegion = (x >= startX && x < startX + 2) && (y >= startY && y < startY + 2);
                if (!inRegion) {
                    int slot = y * width + x;
                    if (!container.m_8020_(slot).m_41619_()) {
                        return false;
                    }
                }
            }
        }
        
        return true;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // 找到第一个有效区域，根据第一个物品的法术升级
        int width = container.m_39347_();
        int height = container.m_39346_();
        
        // Mirrors the size check in matches, so a grid smaller than 2×2 gives the empty result
        // without scanning.
        if (width < 2 || height < 2) return ItemStack.f_41583_;
        
        for (int startY = 0; startY <= height - 2; startY++) {
            for (int startX = 0; startX <= width - 2; startX++) {
                if (checkRegion(container, startX, startY)) {
                    // This is the window's top-left cell, the same stack checkRegion used as the
                    // standard, so the result follows the spell the match was based on.
                    int firstSlot = startY * width + startX;
                    ItemStack firstStack = container.m_8020_(firstSlot);
                    ISpellContainer spellContainer = ISpellContainer.get(firstStack);
                    if (spellContainer != null && spellContainer.getActiveSpellCount() > 0) {
                        SpellData spellData = spellContainer.getSpellAtIndex(0);
                        AbstractSpell spell = spellData.getSpell();
                        int level = spellData.getLevel();
                        
                        ItemStack result = new ItemStack(ItemRegistry.SCROLL.get());
                        // The output keeps the spell and takes level + 1, and the max-level test
                        // in checkRegion keeps this within getMaxLevel; four level-2 scrolls give
                        // one level-3 scroll.
                        ISpellContainer.createScrollContainer(spell, level + 1, result);
                        return result;
                    }
                }
            }
        }
        // Reached only when no window passes, the same grids for which matches returns false.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // 至少需要 2×2 才能形成配方
        return width >= 2 && height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return CSpell.SCROLL_UPGRADE_RECIPE_SERIALIZER.get();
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
