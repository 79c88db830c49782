/*
 * Widens the adventure-mode checks on ItemStack. Specific tea_aroma items may be placed on one
 * ebony table block, and Items.f_42386_ may break Blocks.f_50493_. Both hooks run at the head and
 * force true only on a match, otherwise they fall through to the normal tag check.
 */
package org.lr.ji_yue.mixin.bs;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackMixin {

    @Unique
    private static final Set<String> TEA_ITEMS = new HashSet<>();

    /**
     * Block id compared with equals, so only this exact registry entry qualifies.
     */
    @Unique
    private static final ResourceLocation EBONY_TABLE = ResourceLocation.fromNamespaceAndPath("ultramarine", "small_ebony_table");

    static {
        String[] teaNames = {
                "cup",
                "bamboo_tea", "white_tea", "green_tea", "black_tea",
                "yellow_tea", "oolong_tea", "dark_tea", "rose_tea",
                "dandelion_tea", "lilac_tea", "blue_orchid_tea",
                "bamboo_tea_latte", "white_tea_latte", "green_tea_latte", "black_tea_latte",
                "yellow_tea_latte", "oolong_tea_latte", "dark_tea_latte", "rose_tea_latte",
                "dandelion_tea_latte", "lilac_tea_latte", "blue_orchid_tea_latte"
        };

        for (String teaName : teaNames) {
            TEA_ITEMS.add("tea_aroma:" + teaName);
        }
    }

    @Inject(method = "hasAdventureModePlaceTagForBlock", at = @At("HEAD"), cancellable = true)
    private void onHasAdventureModePlaceTagForBlock(Registry<Block> pBlockRegistry, BlockInWorld pBlock, CallbackInfoReturnable<Boolean> cir) {
        ItemStack self = (ItemStack) (Object) this;

        // Items without a registry key are left to the vanilla check.
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(self.m_41720_());

        if (itemId == null) return;
        if (!TEA_ITEMS.contains(itemId.toString())) return;

        BlockState blockState = pBlock.m_61168_();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());

        // setReturnValue on a cancellable injection also cancels the rest of the method, so
        // vanilla tag checks are skipped on a match.
        if (blockId != null && blockId.equals(EBONY_TABLE))
            cir.setReturnValue(true);
    }

    @Inject(method = "hasAdventureModeBreakTagForBlock", at = @At("HEAD"), cancellable = true)
    private void onHasAdventureModeBreakTagForBlock(Registry<Block> pBlockRegistry, BlockInWorld pBlock, CallbackInfoReturnable<Boolean> cir) {
        ItemStack self = (ItemStack) (Object) this;

        // Only the pairing of this one item with this one block is forced. All other combinations
        // keep the vanilla result.
        if (self.m_150930_(Items.f_42386_) && pBlock.m_61168_().m_60713_(Blocks.f_50493_))
            cir.setReturnValue(true);
    }
}
