/*
 * Sets up the single SimpleChannel "yue_heng:main" and registers three message types on it: two
 * server-to-client and one client-to-server. Each has an encode method, a constructor used as
 * decoder, and a handler run on the main thread. A type can only be sent after register has added
 * it. The send helpers then target one player, every player, or the ServerPlayers inside a cube
 * around a point.
 */
package top.jaldelor.yue_heng.network;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import top.jaldelor.yue_heng.network.packet.QingLongJumpPromptPacket;
import top.jaldelor.yue_heng.network.packet.QingLongKeyPressPacket;
import top.jaldelor.yue_heng.network.packet.XuanWuEffectPacket;

/**
 * 网络通道配置
 */
public class ModNetwork {
    /**
     * Both sides report "1" and accept only a peer reporting exactly "1", so changing this string
     * makes builds with different values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("yue_heng", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented per registration, so the order of the messageBuilder calls fixes ids 0, 1 and 2;
     * client and server must register in the same order for the ids to match.
     */
    private static int packetId = 0;

    /**
     * 注册所有网络包
     */
    public static void register() {
        // 青龙跳跃提示（服务端 -> 客户端）
        CHANNEL.messageBuilder(QingLongJumpPromptPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(QingLongJumpPromptPacket::encode)
                .decoder(QingLongJumpPromptPacket::new)
                .consumerMainThread(QingLongJumpPromptPacket::handle)
                .add();

        // 玄武效果（服务端 -> 客户端）
        CHANNEL.messageBuilder(XuanWuEffectPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(XuanWuEffectPacket::encode)
                .decoder(XuanWuEffectPacket::new)
                .consumerMainThread(XuanWuEffectPacket::handle)
                .add();

        // 青龙按键（客户端 -> 服务端）
        CHANNEL.messageBuilder(QingLongKeyPressPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(QingLongKeyPressPacket::encode)
                .decoder(QingLongKeyPressPacket::new)
                .consumerMainThread(QingLongKeyPressPacket::handle)
                .add();
    }

    /**
     * 向指定玩家发送包
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // The PLAYER target takes a supplier, here one that always yields the given player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * 向所有玩家发送包
     */
    public static void sendToAllPlayers(Object packet) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    /**
     * 向指定范围内的玩家发送包
     */
    public static void sendToPlayersInRange(Level level, double x, double y, double z, double range, Object packet) {
        // A cube, not a sphere: range 16 around (0, 64, 0) covers -16 to 16 on x and z and 48 to
        // 80 on y, so corner players up to about 27.7 away are included.
        AABB area = new AABB(
                x - range, y - range, z - range,
                x + range, y + range, z + range
        );
        // Skips players with m_5833_() true and sends only to ServerPlayer instances; any other
        // players in the list are passed over.
        List<Player> players = level.m_6443_(Player.class, area, p -> !p.m_5833_());
        for (Player p : players) {
            if (p instanceof ServerPlayer serverPlayer) {
                sendToPlayer(serverPlayer, packet);
            }
        }
    }
}
