/*
 * Changes how a single vanilla item, Items.f_42386_, behaves in AxeItem's two use callbacks, and
 * leaves every other axe untouched.
 */
package org.lr.ji_yue.mixin.bs;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@ParametersAreNonnullByDefault
@Mixin(AxeItem.class)
public abstract class AxeItemMixin extends DiggerItem {

    /**
     * This constructor exists only to satisfy DiggerItem's constructor at compile time. Mixin
     * classes are merged into the target and are never constructed themselves.
     */
    protected AxeItemMixin(float pAttackDamageModifier, float pAttackSpeedModifier, Tier pTier, TagKey<Block> pBlocks, Item.Properties pProperties) {
        super(pAttackDamageModifier, pAttackSpeedModifier, pTier, pBlocks, pProperties);
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // For Items.f_42386_ it returns true before super runs, which skips all of DiggerItem's
        // handling of this hit, including anything it does to the stack.
        if (pStack.m_41720_() == Items.f_42386_) return true;
        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    public boolean m_6813_(ItemStack pStack, Level pLevel, BlockState pState, BlockPos pPos, LivingEntity pEntityLiving) {
        // The same short circuit applies when a block is mined: Items.f_42386_ returns true at
        // once and never reaches DiggerItem's logic.
        if (pStack.m_41720_() == Items.f_42386_) return true;
        return super.m_6813_(pStack, pLevel, pState, pPos, pEntityLiving);
    }
}
