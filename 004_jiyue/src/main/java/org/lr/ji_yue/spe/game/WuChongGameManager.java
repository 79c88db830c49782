/*
 * Keeps the server-side state of the five-icon ordering game in a static map from player UUID to
 * GameSession. startGame creates a shuffled session and sends a sound only to that player.
 * handleClick advances the session or ends it, and endGame or logout removes it. The final correct
 * click runs a setblock command with permission level 2 and sends a success result. A wrong click
 * sends a failure result and ends the session.
 */
package org.lr.ji_yue.spe.game;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.game.WuChongResultPacket;

@Mod.EventBusSubscriber(modid = "ji_yue")
public class WuChongGameManager {
    // 存储进行中的游戏：玩家UUID -> GameSession
    private static final Map<UUID, GameSession> activeGames = new HashMap<>();
    private static final Random RANDOM = new Random();

    /**
     * displayOrder is the sequence of types shown left to right. correctOrder is the fixed
     * sequence of types to click. currentStep indexes correctOrder and counts correct clicks so
     * far.
     */
    public static class GameSession {
        public final int[] displayOrder; // 显示顺序（随机）
        public final int[] correctOrder = {0, 1, 2, 3, 4}; // 正确顺序：倮、鳞、甲、羽、毛
        public int currentStep = 0; // 当前正确点击的步骤（0-4）

        public GameSession() {
            // 生成乱序的显示顺序
            displayOrder = new int[]{0, 1, 2, 3, 4};
            // This is a Fisher–Yates shuffle: for i from 4 down to 1, pick j in [0, i] and swap,
            // so every permutation of 0..4 is equally likely. For example, i=4 with j=1 turns
            // {0,1,2,3,4} into {0,4,2,3,1}.
            for (int i = displayOrder.length - 1; i > 0; i--) {
                int j = RANDOM.nextInt(i + 1);
                int temp = displayOrder[i];
                displayOrder[i] = displayOrder[j];
                displayOrder[j] = temp;
            }
        }
    }

    // 开始游戏
    public static boolean startGame(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        // 全局检查：如果有其他玩家正在游戏，返回false
        if (!activeGames.isEmpty()) {
            return false;
        }
        // The session is stored before the sound packet is built, so getSession finds it as soon
        // as this returns true.
        activeGames.put(uuid, new GameSession());

        // 播放背景音效（仅给该玩家）
        ClientboundSoundPacket soundPacket = new ClientboundSoundPacket(
                Holder.m_205709_(Main.GAME_SOUND.get()), // 直接创建 Holder
                SoundSource.PLAYERS,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                1.0f, 1.0f,
                player.m_9236_().m_213780_().m_188505_()
        );
        // The packet goes over this player's own connection, so only they hear the sound, played
        // at their position when the game starts.
        player.f_8906_.m_9829_(soundPacket);
        return true;
    }

    // 获取当前游戏会话
    public static GameSession getSession(UUID uuid) {
        return activeGames.get(uuid);
    }

    // 结束游戏（无论成功/失败）
    public static void endGame(UUID uuid) {
        activeGames.remove(uuid);
    }

    // 处理玩家点击
    public static void handleClick(ServerPlayer player, int clickedType) {
        // Clicks from a player with no session are ignored. currentStep can never be 5 when it
        // indexes correctOrder, because reaching 5 ends the session within the same call.
        UUID uuid = player.m_20148_();
        GameSession session = activeGames.get(uuid);
        if (session == null) return;

        // 检查当前点击是否符合正确顺序
        if (session.correctOrder[session.currentStep] == clickedType) {
            // Incrementing before the check means the check sees the number of correct clicks. For
            // example, the fifth correct click raises currentStep from 4 to 5 and triggers
            // completion.
            session.currentStep++;
            // 播放成功音效
            player.m_9236_().m_247517_(null, player.m_20183_(), Main.SUCCESS_SOUND.get(), SoundSource.PLAYERS);

            // 检查是否全部点击完成
            if (session.currentStep >= 5) {
                // 触发机关：执行命令将指定方块替换为按钮
                player.f_8924_.m_129892_().m_230957_(
                        player.m_20203_().m_81325_(2),
                        "setblock 2438 89 -1049 infinitybuttons:diamond_large_button"
                );
                // The session is removed before the success packet is sent, so any further click
                // from this player is dropped by the null check.
                endGame(uuid);
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new WuChongResultPacket(true)
                );
            }
        } else {
            // 点击错误：发送失败包（客户端处理）
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new WuChongResultPacket(false)
            );
            // A wrong click ends the game at once with no retry; playing again needs a new
            // startGame call.
            endGame(uuid);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the session on logout frees the single global slot that startGame checks, so
        // other players can start.
        if (event.getEntity() instanceof ServerPlayer) {
            endGame(event.getEntity().m_20148_()); // 玩家退出时清理游戏状态
        }
    }
}
