/*
 * While Ring.lock() is true, pins the ring upgrade item to rarity 7 in RarityRegistry. A register
 * call with any other rarity becomes a register call with 7, and unregister calls for the ring are
 * dropped. Other items, and every call while unlocked, pass through unchanged.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.world.item.Item;

import org.lr.ji_yue.upgrade.item.Ring;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.yanbwe.raritycore.registry.RarityRegistry;

@Mixin(value = RarityRegistry.class, remap = false)
public abstract class RarityRegistryMixin {

    @Inject(method = "register(Lnet/minecraft/world/item/Item;IZ)V", at = @At("HEAD"), cancellable = true)
    private static void lockProtectedItemRarity(Item item, int rarity, boolean syncToClients, CallbackInfo ci) {
        if (Ring.lock()) {
            // The nested register call with 7 re-enters this handler, but rarity != 7 is then
            // false, so the original body runs once instead of looping.
            if (item == UpgradeItem.ring.get() && rarity != 7) {
                // 强制注册到Rarity 7，然后取消原始注册
                RarityRegistry.register(item, 7, syncToClients);
                ci.cancel();
            }
        }
    }

    @Inject(method = "unregister", at = @At("HEAD"), cancellable = true)
    private static void lockProtectedItemUnRarity(Item item, boolean syncToClients, CallbackInfo ci) {
        if (Ring.lock()) {
            if (item == UpgradeItem.ring.get()) {
                // 锁定时阻止取消注册
                ci.cancel();
            }
        }
    }
}
