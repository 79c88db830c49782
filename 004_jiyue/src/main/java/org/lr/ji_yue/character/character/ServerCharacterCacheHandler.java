/*
 * Keeps each client's character cache in step with the server's selection. At login the current ID
 * is sent, and at the end of every server-side player tick a packet goes out only if the ID
 * differs from the last one sent. LAST_SYNCED holds that last-sent value per UUID and is cleared
 * at logout.
 */
package org.lr.ji_yue.character.character;

import com.galrenex.ji_yue_boss.data.CharacterData;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.SyncCharacterPacket;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerCharacterCacheHandler {

    // 记录上一次同步给每个玩家的角色ID，用于检测变化
    private static final Map<UUID, String> LAST_SYNCED = new HashMap<>();

    /**
     * 玩家登录时发送当前角色数据
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            String currentId = getCurrentCharacterId(player);
            // The value is recorded before sending, so the first tick after login sees no change
            // and does not resend.
            LAST_SYNCED.put(player.m_20148_(), currentId);
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCharacterPacket(player.m_20148_(), currentId)
            );
        }
    }

    /**
     * 玩家 Tick 结束时，检测角色变化并同步
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The client-side check must come first, because the cast below assumes a server player.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        ServerPlayer player = (ServerPlayer) event.player;
        UUID uuid = player.m_20148_();
        String currentId = getCurrentCharacterId(player);
        String lastId = LAST_SYNCED.get(uuid);

        // currentId may be null. Objects.equals treats two nulls as equal, so a player with no
        // selection is not resent every tick, while a change to or from null still sends a packet.
        if (!Objects.equals(currentId, lastId)) {
            LAST_SYNCED.put(uuid, currentId);
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCharacterPacket(uuid, currentId)
            );
        }
    }

    /**
     * 玩家登出时清理缓存
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Removing the entry means a rejoin starts fresh, with the login handler sending the
            // current ID again.
            LAST_SYNCED.remove(player.m_20148_());
        }
    }

    /**
     * 从服务器玩家对象获取当前选中的角色ID
     */
    private static String getCurrentCharacterId(ServerPlayer player) {
        // The player's server must exist for this lookup, and requireNonNull fails fast if it does
        // not.
        CharacterData data = CharacterData.fromServer(Objects.requireNonNull(player.m_20194_()));
        return data.getCharacterId(player.m_20148_());
    }
}
