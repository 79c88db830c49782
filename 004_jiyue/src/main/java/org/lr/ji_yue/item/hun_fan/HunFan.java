/*
 * Defines an epic-rarity item that stacks to one. Used on the server, it records the player's
 * current dimension and position in the player's respawn capability, also sets the player's own
 * respawn position there, and halves the player's health as the cost. It then confirms with an
 * action-bar message and a sound. On the client it is drawn by a GeckoLib renderer whose model is
 * built lazily from the "hun_fan" resource in the "ji_yue" namespace; no animation controllers are
 * registered.
 */
package org.lr.ji_yue.item.hun_fan;

import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class HunFan extends Item implements GeoItem {
    /**
     * GeckoLib keeps per-item animation state in this cache, which it reads back through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public HunFan(Properties properties) {
        super(properties
                .m_41497_(Rarity.EPIC)
                .m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // All effects run only on the logical server; the client side just returns the result.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // If the player has no such capability, this record is skipped, but the vanilla
            // respawn point below is still set.
            player.getCapability(HunFanRespawnCapability.HUNFAN_RESPAWN).ifPresent(cap ->
                    cap.setRespawnPoint(serverPlayer.m_9236_().m_46472_(), serverPlayer.m_20183_()));
            // Sets the player's own respawn point to the same dimension, block and facing, with
            // the forced flag set and the chat notice turned off.
            serverPlayer.m_9158_(serverPlayer.m_9236_().m_46472_(),
                    serverPlayer.m_20183_(),
                    serverPlayer.m_146908_(),
                    true,
                    false);
            // Halving the health costs half the current health each use: 20 becomes 10, and the
            // next use brings it to 5.
            player.m_21153_(player.m_21223_() / 2.0F);
            UpgradeUtil.sendActionBarToPlayer(
                    player,
                    Component.m_237113_("已将复活点设置在此处").m_130940_(ChatFormatting.DARK_BLUE),
                    true);
            player.m_9236_().m_5594_(null, player.m_20183_(), (SoundEvent) Main.HUN_FAN_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        // Reports success on the client and a consumed use on the server; the stack itself is
        // returned unchanged.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    /**
     * Returning false for every damage source means a dropped copy of the item is never destroyed
     * by damage.
     */
    @Override
    public boolean m_41386_(DamageSource damageSource) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<HunFan> renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and reused for every later call on this
                // extension.
                if (this.renderer == null) {
                    this.renderer = new GeoItemRenderer<>((GeoModel<HunFan>) new DefaultedItemGeoModel<HunFan>(
                            ResourceLocation.fromNamespaceAndPath("ji_yue", "hun_fan")
                    ));
                }
                return this.renderer;
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
