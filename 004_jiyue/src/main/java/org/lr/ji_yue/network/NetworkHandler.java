/*
 * Creates the single SimpleChannel for the mod when the class loads, gives every packet class a
 * numeric id, and offers three send helpers. register must run on both client and server with the
 * same list in the same order, because each id comes from the position of its call. Every packet
 * in the brew, compass and character packages travels through this channel, in whichever direction
 * its handler expects.
 */
package org.lr.ji_yue.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.brew.BrewGameFailPacket;
import org.lr.ji_yue.network.brew.BrewGameSuccessPacket;
import org.lr.ji_yue.network.brew.BrewingStandSyncPacket;
import org.lr.ji_yue.network.brew.StartBrewGamePacket;
import org.lr.ji_yue.network.brew.StartBrewProcessPacket;
import org.lr.ji_yue.network.character.OpenInscriptionTablePacket;
import org.lr.ji_yue.network.character.PacketStoleAction;
import org.lr.ji_yue.network.character.PlaySoundPacket;
import org.lr.ji_yue.network.character.SyncCharacterPacket;
import org.lr.ji_yue.network.character.ToggleMusicPacket;
import org.lr.ji_yue.network.character.charge.ChargeSyncPacket;
import org.lr.ji_yue.network.character.charge.MidClickPacket;
import org.lr.ji_yue.network.character.rage.ActivateSpiritPacket;
import org.lr.ji_yue.network.character.rage.SyncRagePacket;
import org.lr.ji_yue.network.compass.AddWaypointPacket;
import org.lr.ji_yue.network.compass.CancelPathfindingPacket;
import org.lr.ji_yue.network.compass.DeleteWaypointPacket;
import org.lr.ji_yue.network.compass.RenameWaypointPacket;
import org.lr.ji_yue.network.compass.SaveWaypointPagePacket;
import org.lr.ji_yue.network.compass.StartPathfindingPacket;
import org.lr.ji_yue.network.compass.SyncPathTargetPacket;
import org.lr.ji_yue.network.compass.TeleportToWaypointPacket;
import org.lr.ji_yue.network.game.OpenWuChongGamePacket;
import org.lr.ji_yue.network.game.WuChongClickPacket;
import org.lr.ji_yue.network.game.WuChongQuitPacket;
import org.lr.ji_yue.network.game.WuChongResultPacket;
import org.lr.ji_yue.network.inlay.OpenInlayScreenPacket;
import org.lr.ji_yue.network.inlay.ShowGemOverlayPacket;
import org.lr.ji_yue.network.inlay.SyncGemSlotsPacket;
import org.lr.ji_yue.network.item.AdjustDelayPacket;
import org.lr.ji_yue.network.item.ConfigUpdatePacket;
import org.lr.ji_yue.network.item.PacketLockRandomBox;
import org.lr.ji_yue.network.spell.OpenSpellSelectionPacket;
import org.lr.ji_yue.network.spell.RequestSpellDrawPacket;
import org.lr.ji_yue.network.spell.SpellSelectedPacket;
import org.lr.ji_yue.network.task.TaskDisplaySyncPacket;
import org.lr.ji_yue.network.upgrade.AddAttributePointPacket;
import org.lr.ji_yue.network.upgrade.RemoveAttributePointPacket;
import org.lr.ji_yue.network.upgrade.SyncUpgradeDataPacket;

/**
 * The mod's one channel. Each packet registers the encode, decode and handle forms its class
 * declares: static or instance, and toBytes for TaskDisplaySyncPacket.
 */
public class NetworkHandler {
    /**
     * Both sides compare this by exact string match; a peer offering any other string, say "2", is
     * refused, so raise it whenever the packet list or a packet's layout changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Named by Main.MOD_ID and "main"; the supplier gives the local version, and the two
     * predicates are the client-side and server-side acceptance tests, both requiring exactly "1".
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Main.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next free id; each registerMessage call takes the current value and then increments it, so
     * the 39 packets below get 0 to 38.
     */
    private static int id = 0;

    /**
     * The id travels on the wire in place of the class, so inserting or reordering a line
     * renumbers every packet after it and breaks talk with a peer built from the old order; add
     * new packets at the end.
     */
    public static void register() {
        // TaskDisplaySyncPacket writes itself with toBytes and is rebuilt by its buffer
        // constructor; it takes id 0.
        INSTANCE.registerMessage(id++, TaskDisplaySyncPacket.class, TaskDisplaySyncPacket::toBytes, TaskDisplaySyncPacket::new, TaskDisplaySyncPacket::handle);
        // The four WuChong packets take ids 1 to 4; WuChongQuitPacket ends the sender's session
        // when the game screen closes.
        INSTANCE.registerMessage(id++, OpenWuChongGamePacket.class, OpenWuChongGamePacket::encode, OpenWuChongGamePacket::decode, OpenWuChongGamePacket::handle);
        INSTANCE.registerMessage(id++, WuChongClickPacket.class, WuChongClickPacket::encode, WuChongClickPacket::decode, WuChongClickPacket::handle);
        INSTANCE.registerMessage(id++, WuChongResultPacket.class, WuChongResultPacket::encode, WuChongResultPacket::decode, WuChongResultPacket::handle);
        INSTANCE.registerMessage(id++, WuChongQuitPacket.class, WuChongQuitPacket::encode, WuChongQuitPacket::decode, WuChongQuitPacket::handle);
        // Ids 5 to 8 decode through a constructor that reads the buffer instead of a static decode
        // method.
        INSTANCE.registerMessage(id++, OpenSpellSelectionPacket.class, OpenSpellSelectionPacket::encode, OpenSpellSelectionPacket::new, OpenSpellSelectionPacket::handle);
        INSTANCE.registerMessage(id++, RequestSpellDrawPacket.class, RequestSpellDrawPacket::encode, RequestSpellDrawPacket::new, RequestSpellDrawPacket::handle);
        INSTANCE.registerMessage(id++, SpellSelectedPacket.class, SpellSelectedPacket::encode, SpellSelectedPacket::new, SpellSelectedPacket::handle);
        INSTANCE.registerMessage(id++, PacketLockRandomBox.class, PacketLockRandomBox::encode, PacketLockRandomBox::new, PacketLockRandomBox::handle);
        INSTANCE.registerMessage(id++, ConfigUpdatePacket.class, ConfigUpdatePacket::encode, ConfigUpdatePacket::decode, ConfigUpdatePacket::handle);
        INSTANCE.registerMessage(id++, AdjustDelayPacket.class, AdjustDelayPacket::encode, AdjustDelayPacket::decode, AdjustDelayPacket::handle);
        INSTANCE.registerMessage(id++, SyncGemSlotsPacket.class, SyncGemSlotsPacket::encode, SyncGemSlotsPacket::decode, SyncGemSlotsPacket::handle);
        INSTANCE.registerMessage(id++, ShowGemOverlayPacket.class, ShowGemOverlayPacket::encode, ShowGemOverlayPacket::decode, ShowGemOverlayPacket::handle);
        INSTANCE.registerMessage(id++, OpenInlayScreenPacket.class, OpenInlayScreenPacket::encode, OpenInlayScreenPacket::decode, OpenInlayScreenPacket::handle);
        INSTANCE.registerMessage(id++, AddAttributePointPacket.class, AddAttributePointPacket::encode, AddAttributePointPacket::decode, AddAttributePointPacket::handle);
        INSTANCE.registerMessage(id++, RemoveAttributePointPacket.class, RemoveAttributePointPacket::encode, RemoveAttributePointPacket::decode, RemoveAttributePointPacket::handle);
        INSTANCE.registerMessage(id++, SyncUpgradeDataPacket.class, SyncUpgradeDataPacket::encode, SyncUpgradeDataPacket::decode, SyncUpgradeDataPacket::handle);
        INSTANCE.registerMessage(id++, AddWaypointPacket.class, AddWaypointPacket::encode, AddWaypointPacket::decode, AddWaypointPacket::handle);
        INSTANCE.registerMessage(id++, SaveWaypointPagePacket.class, SaveWaypointPagePacket::encode, SaveWaypointPagePacket::decode, SaveWaypointPagePacket::handle);
        INSTANCE.registerMessage(id++, TeleportToWaypointPacket.class, TeleportToWaypointPacket::encode, TeleportToWaypointPacket::decode, TeleportToWaypointPacket::handle);
        INSTANCE.registerMessage(id++, DeleteWaypointPacket.class, DeleteWaypointPacket::encode, DeleteWaypointPacket::decode, DeleteWaypointPacket::handle);
        // CancelPathfindingPacket (id 22) uses instance encode and handle methods; its server
        // handler answers with SyncPathTargetPacket (id 23) built from two nulls, so that packet's
        // encode receives null fields.
        INSTANCE.registerMessage(id++, StartPathfindingPacket.class, StartPathfindingPacket::encode, StartPathfindingPacket::decode, StartPathfindingPacket::handle);
        INSTANCE.registerMessage(id++, CancelPathfindingPacket.class, CancelPathfindingPacket::encode, CancelPathfindingPacket::decode, CancelPathfindingPacket::handle);
        INSTANCE.registerMessage(id++, SyncPathTargetPacket.class, SyncPathTargetPacket::encode, SyncPathTargetPacket::decode, SyncPathTargetPacket::handle);
        INSTANCE.registerMessage(id++, RenameWaypointPacket.class, RenameWaypointPacket::encode, RenameWaypointPacket::decode, RenameWaypointPacket::handle);
        INSTANCE.registerMessage(id++, OpenInscriptionTablePacket.class, OpenInscriptionTablePacket::encode, OpenInscriptionTablePacket::decode, OpenInscriptionTablePacket::handle);
        // PlaySoundPacket (26) and MidClickPacket (30) carry no data; their server handlers act
        // only on the sender.
        INSTANCE.registerMessage(id++, PlaySoundPacket.class, PlaySoundPacket::encode, PlaySoundPacket::decode, PlaySoundPacket::handle);
        INSTANCE.registerMessage(id++, ActivateSpiritPacket.class, ActivateSpiritPacket::encode, ActivateSpiritPacket::decode, ActivateSpiritPacket::handle);
        INSTANCE.registerMessage(id++, SyncRagePacket.class, SyncRagePacket::encode, SyncRagePacket::decode, SyncRagePacket::handle);
        INSTANCE.registerMessage(id++, ChargeSyncPacket.class, ChargeSyncPacket::encode, ChargeSyncPacket::decode, ChargeSyncPacket::handle);
        INSTANCE.registerMessage(id++, MidClickPacket.class, MidClickPacket::encode, MidClickPacket::decode, MidClickPacket::handle);
        INSTANCE.registerMessage(id++, PacketStoleAction.class, PacketStoleAction::encode, PacketStoleAction::decode, PacketStoleAction::handle);
        INSTANCE.registerMessage(id++, ToggleMusicPacket.class, ToggleMusicPacket::encode, ToggleMusicPacket::decode, ToggleMusicPacket::handle);
        INSTANCE.registerMessage(id++, SyncCharacterPacket.class, SyncCharacterPacket::encode, SyncCharacterPacket::decode, SyncCharacterPacket::handle);
        // The brewing round trip: StartBrewProcessPacket (34) goes to the server, which answers
        // the sender with StartBrewGamePacket (37); the client reports BrewGameSuccessPacket (35)
        // or BrewGameFailPacket (36), and each flag change in these handlers is pushed as
        // BrewingStandSyncPacket (38) to the players in the stand's level.
        INSTANCE.registerMessage(id++, StartBrewProcessPacket.class, StartBrewProcessPacket::encode, StartBrewProcessPacket::decode, StartBrewProcessPacket::handle);
        INSTANCE.registerMessage(id++, BrewGameSuccessPacket.class, BrewGameSuccessPacket::encode, BrewGameSuccessPacket::decode, BrewGameSuccessPacket::handle);
        INSTANCE.registerMessage(id++, BrewGameFailPacket.class, BrewGameFailPacket::encode, BrewGameFailPacket::decode, BrewGameFailPacket::handle);
        INSTANCE.registerMessage(id++, StartBrewGamePacket.class, StartBrewGamePacket::encode, StartBrewGamePacket::decode, StartBrewGamePacket::handle);
        INSTANCE.registerMessage(id++, BrewingStandSyncPacket.class, BrewingStandSyncPacket::encode, BrewingStandSyncPacket::decode, BrewingStandSyncPacket::handle);
    }

    public static void sendToServer(Object msg) {
        // For client code only; sends msg over the client's connection, and the server must have
        // registered the same class under the same id.
        INSTANCE.sendToServer(msg);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // Delivers msg to this one player's connection alone.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * The player's own client is among the trackers, so it sees its own update.
     */
    public static void sendToTracking(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), msg);
    }
}
