/*
 * Gates the brewing stand's server tick behind a boolean flag, BREWABLE_TAG, kept in the block
 * entity's persistent data. When the flag is false the vanilla tick is cancelled, so no brewing
 * progress happens. After each brew the flag resets to false, so something outside this class must
 * set it true again before the next brew. Loading fills in missing flags as false. Item changes
 * and data changes are pushed to BrewingStandSyncHelper so tracking clients stay in step.
 */
package org.lr.ji_yue.mixin.bs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.lr.ji_yue.network.brew.BrewingStandSyncHelper;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandBlockEntity.class)
public class BrewingStandBlockEntityMixin {
    @Unique
    private static final String BREWABLE_TAG = "ji_yue:brewable";

    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private static void isBrewable(Level pLevel, BlockPos pPos, BlockState pState, BrewingStandBlockEntity pBlockEntity, CallbackInfo ci) {
        // Whenever f_58979_ drops to 0 or below, it is set back to 20. The static m_155232_ is
        // then called and the stand is synced, all before the gate check, so this refill runs even
        // while brewing is blocked.
        if (pBlockEntity.f_58979_ <= 0) {
            pBlockEntity.f_58979_ = 20;
            BrewingStandBlockEntity.m_155232_(pLevel, pPos, pState);
            BrewingStandSyncHelper.syncBrewingStandToTracking(pLevel, pPos, pBlockEntity);
        }

        CompoundTag tag = pBlockEntity.getPersistentData();

        // A missing key is treated as false by writing false explicitly.
        if (!tag.m_128441_(BREWABLE_TAG)) {
            tag.m_128379_(BREWABLE_TAG, false);
        }

        // A cancel at HEAD skips the entire vanilla serverTick for this tick.
        if (!tag.m_128471_(BREWABLE_TAG)) {
            ci.cancel();
        }
    }

    @Inject(method = "doBrew", at = @At("TAIL"))
    private static void newBrew(Level pLevel, BlockPos pPos, NonNullList<ItemStack> pItems, CallbackInfo ci) {
        // The (Object) cast is needed because the mixin class is not statically a
        // BrewingStandBlockEntity. The lookup can return null if no block entity is at the
        // position.
        BrewingStandBlockEntity pBlockEntity = (BrewingStandBlockEntity) (Object) pLevel.m_7702_(pPos);
        CompoundTag tag = null;

        if (pBlockEntity != null) {
            tag = pBlockEntity.getPersistentData();
            // Clears the gate after every completed brew and notifies the helper of the change.
            tag.m_128379_(BREWABLE_TAG, false);
            BrewingStandSyncHelper.onPersistentDataChanged(pLevel, pPos, pBlockEntity);
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, CallbackInfo ci) {
        BrewingStandBlockEntity stand = (BrewingStandBlockEntity) (Object) this;
        CompoundTag persistentData = stand.getPersistentData();
        // Defaults both persistent flags to false after NBT load, so later reads never find them
        // absent.
        if (!persistentData.m_128441_(BREWABLE_TAG)) {
            persistentData.m_128379_(BREWABLE_TAG, false);
        }

        if (!persistentData.m_128441_("ji_yue:gameActive")) {
            persistentData.m_128379_("ji_yue:gameActive", false);
        }
    }

    @Inject(method = "setItem", at = @At("TAIL"))
    private void onSetItem(int index, ItemStack stack, CallbackInfo ci) {
        BrewingStandBlockEntity stand = (BrewingStandBlockEntity) (Object) this;
        // Skips when the stand has no level yet or runs on the client, so only the server sends
        // item updates.
        if (stand.m_58904_() == null || stand.m_58904_().f_46443_) return;

        BrewingStandSyncHelper.onItemsChanged(stand.m_58904_(), stand.m_58899_(), stand);
    }
}
