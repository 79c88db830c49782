/*
 * Decides on every client tick whether the boss music should play. onClientTick runs tick only in
 * the END phase. tick looks for any YueHengEntity in a 64-block cube around the local player that
 * passes m_6084_ and isInCombat, then calls playMusic or stopMusic. All methods share the static
 * currentMusic: playMusic replaces it when it is done or stopping, stopMusic only starts a fade,
 * and stopMusicImmediately stops it and clears it.
 */
package top.jaldelor.yue_heng.client.sound;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.Yue_heng;

import top.jaldelor.yue_heng.entity.YueHengEntity;

/**
 * Boss音乐管理器
 * 管理Boss战斗时的背景音乐播放
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Yue_heng.MODID, value = Dist.CLIENT)
public class BossMusicManager {

    /**
     * After a fade completes, this reference is not cleared, which is why the other methods also
     * check m_7801_ and isStopping.
     */
    private static BossMusicInstance currentMusic = null;
    private static final double MUSIC_RANGE = 64.0; // Boss音乐播放范围

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            tick();
        }
    }

    /**
     * 检查是否需要播放或停止音乐
     */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // With no player or no level, any current music is faded out rather than cut off.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            stopMusic();
            return;
        }

        // 查找附近的Boss
        Player player = mc.f_91074_;
        // The box reaches MUSIC_RANGE out on every axis, so it is a cube rather than a sphere. A
        // boss 64 blocks straight above the player still triggers the music.
        AABB searchBox = new AABB(
                player.m_20185_() - MUSIC_RANGE, player.m_20186_() - MUSIC_RANGE, player.m_20189_() - MUSIC_RANGE,
                player.m_20185_() + MUSIC_RANGE, player.m_20186_() + MUSIC_RANGE, player.m_20189_() + MUSIC_RANGE
        );

        List<YueHengEntity> nearbyBosses = mc.f_91073_.m_6443_(
                YueHengEntity.class,
                searchBox,
                boss -> boss.m_6084_() && boss.isInCombat()
        );

        if (!nearbyBosses.isEmpty()) {
            // 有战斗中的Boss，播放音乐
            playMusic();
        } else {
            // 没有战斗中的Boss，停止音乐
            stopMusic();
        }
    }

    /**
     * 开始播放Boss音乐
     */
    public static void playMusic() {
        Minecraft mc = Minecraft.m_91087_();

        if (currentMusic != null) {
            // A current instance that is neither done nor fading returns early, so calling this
            // every tick never restarts the track.
            if (!currentMusic.m_7801_() && !currentMusic.isStopping()) {
                return; // 已经在播放，静默处理
            }
            // 之前的音乐正在停止或已停止，重新创建一个新实例
            currentMusic = null;
        }

        currentMusic = new BossMusicInstance();
        mc.m_91106_().m_120367_(currentMusic);
    }

    /**
     * 停止Boss音乐（淡出）
     */
    public static void stopMusic() {
        // Repeated calls during a fade only set the flag again and do not restart the fade.
        if (currentMusic != null && !currentMusic.m_7801_()) {
            currentMusic.fadeOut();
        }
    }

    /**
     * 立即停止Boss音乐
     */
    public static void stopMusicImmediately() {
        if (currentMusic != null) {
            currentMusic.stopImmediately();
            currentMusic = null;
        }
    }

    /**
     * 检查音乐是否正在播放
     */
    public static boolean isPlaying() {
        return currentMusic != null && !currentMusic.m_7801_() && !currentMusic.isStopping();
    }
}
