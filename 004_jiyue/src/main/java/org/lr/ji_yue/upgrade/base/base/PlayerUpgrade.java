/*
 * Attaches the upgrade capability to every player entity and keeps it in step with the player's
 * lifecycle on the Forge event bus. Login, respawn and dimension change each hand a job to
 * f_8924_.execute that first sends the capability data to the client through
 * UpgradeUtil.syncDataToClient and then runs UpgradeEvent.setUp. On clone, the old player's
 * capability is written to NBT and read into the new player's, so upgrade data carries across to
 * the new entity. Vanilla equipment changes and Curios slot changes mark the equipment dirty,
 * resync, and rerun setup.
 */
package org.lr.ji_yue.upgrade.base.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.upgrade.UpgradeEvent;
import org.lr.ji_yue.upgrade.base.IUpgrade;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerUpgrade {
    /**
     * Key shared by every Upgrade provider attached in attachPlayerCapability.
     */
    private static final ResourceLocation UPGRADE_ID = ResourceLocation.fromNamespaceAndPath("ji_yue", "upgrade");

    @SubscribeEvent
    public static void attachPlayerCapability(AttachCapabilitiesEvent<Entity> event) {
        // Only Player instances get a provider, and each player gets its own Upgrade bound to that
        // player; other entities pass through unchanged.
        if (event.getObject() instanceof Player player) {
            event.addCapability(UPGRADE_ID, new Upgrade(player));
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The sync is ordered before setUp here and in the respawn and dimension-change
            // handlers.
            serverPlayer.f_8924_.execute(() -> {
                UpgradeUtil.syncDataToClient(serverPlayer);
                UpgradeEvent.setUp(serverPlayer);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8924_.execute(() -> {
                UpgradeUtil.syncDataToClient(serverPlayer);
                UpgradeEvent.setUp(serverPlayer);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8924_.execute(() -> {
                UpgradeUtil.syncDataToClient(serverPlayer);
                UpgradeEvent.setUp(serverPlayer);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // The original player's capabilities are invalid by the time Clone fires, so they are
        // revived here; without this getCapability would return empty and nothing would be copied.
        oldPlayer.reviveCaps();

        oldPlayer.getCapability(Upgrade.UPGRADE_CAP).ifPresent(cap -> {
            IUpgrade oldCap = cap;
            CompoundTag data = oldCap.serializeNBT();

            newPlayer.getCapability(Upgrade.UPGRADE_CAP).ifPresent(newCap -> {
                IUpgrade upgradeData = newCap;
                // The whole state moves as one CompoundTag, so the new player's data is replaced
                // by whatever the old one serialized.
                upgradeData.deserializeNBT(data);
            });
        });

        // Invalidated once copying is done, returning the old entity's capabilities to the state
        // they had before reviveCaps.
        oldPlayer.invalidateCaps();
    }

    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UpgradeUtil.getPlayerUpgrade(player).ifPresent(cap -> {
                IUpgrade upgrade = cap;
                upgrade.markEquipmentDirty();
                UpgradeUtil.syncDataToClient(player);
            });

            // setUp sits outside ifPresent, so it runs even when the player has no upgrade
            // capability, while the dirty mark and sync happen only when it is present.
            UpgradeEvent.setUp(player);
        }
    }

    @SubscribeEvent
    public static void onCurioChange(CurioChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UpgradeUtil.getPlayerUpgrade(player).ifPresent(cap -> {
                IUpgrade upgrade = cap;
                upgrade.markEquipmentDirty();
                UpgradeUtil.syncDataToClient(player);
            });

            UpgradeEvent.setUp(player);
        }
    }
}
