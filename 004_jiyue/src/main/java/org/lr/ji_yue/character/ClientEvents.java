/*
 * Plays a loading sound on the title screen and stops it once a world and player exist.
 * onScreenOpen defers its check to the client's task queue, so the sound starts only if the title
 * screen is still the current screen when the task runs. hasPlayedInTitleScreen prevents repeats
 * until another screen opens. onClientTick detects entering a world and calls stopMusic, the only
 * place currentMusic is cleared. All three fields are static state shared by these handlers.
 */
package org.lr.ji_yue.character;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * The one sound instance this class started, kept so stopMusic can stop exactly that instance;
     * null when nothing is playing.
     */
    private static SoundInstance currentMusic = null;
    private static boolean isInWorld = false;
    private static boolean hasPlayedInTitleScreen = false;

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof TitleScreen) {
            // Runs later on the client thread, so the check reads the screen actually being shown
            // rather than the one only announced by the event.
            Minecraft.m_91087_().m_6937_(() -> {
                if (Minecraft.m_91087_().f_91080_ instanceof TitleScreen && !hasPlayedInTitleScreen) {
                    playLoadingMusic();
                    hasPlayedInTitleScreen = true;
                }
            });
        } else {
            // Opening any other screen re-arms playback for the next return to the title screen.
            hasPlayedInTitleScreen = false;
        }
    }

    private static void playLoadingMusic() {
        // Any earlier instance is stopped first, so two copies never play at once.
        stopMusic();
        // Full volume and pitch on the records channel, not looping, with no attenuation and a
        // position relative to the listener, so it sounds the same wherever the camera is.
        currentMusic = new SimpleSoundInstance(
                Main.LOADING_MUSIC.getId(),
                SoundSource.RECORDS,
                1.0f, 1.0f, SoundInstance.m_235150_(), false,
                0, SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true
        );
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        soundManager.m_120367_(currentMusic);
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the world check runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Being in a world means both level and local player are set; isInWorld makes the entry
        // actions run once per transition, not every tick.
        if (mc.f_91073_ != null && mc.f_91074_ != null) {
            if (!isInWorld) {
                isInWorld = true;
                stopMusic();
                // Re-arms title-screen music for the next time the player returns to the menu.
                hasPlayedInTitleScreen = false;
            }
        } else {
            if (isInWorld) {
                isInWorld = false;
            }
        }
    }

    /**
     * Does nothing when no sound is tracked; clearing the reference makes a second call a no-op.
     */
    public static void stopMusic() {
        if (currentMusic != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(currentMusic);
            currentMusic = null;
        }
    }
}
