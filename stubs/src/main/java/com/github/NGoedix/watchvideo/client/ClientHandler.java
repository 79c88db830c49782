// Stand-in for Watch Video (not part of this project): only what this project's mixins target.
package com.github.NGoedix.watchvideo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClientHandler {
    public static void openVideo(String url, int volume, boolean isControlBlocked, boolean canSkip) {
        openVideo(url, volume, isControlBlocked, canSkip, 0, 0, 0, 0);
    }

    /** Opens the video screen; the fade options say how the video fades in and out. */
    public static void openVideo(String url, int volume, boolean isControlBlocked, boolean canSkip,
                                 int optionInMode, int optionInSecs, int optionOutMode, int optionOutSecs) {
        Minecraft.m_91087_().m_91152_(new VideoScreen(url, volume, canSkip));
    }

    /** Plays one video; nothing is drawn or heard here. Escape closes it only when it may be skipped. */
    public static class VideoScreen extends Screen {
        public final String url;
        public final int volume;
        private final boolean canSkip;

        VideoScreen(String url, int volume, boolean canSkip) {
            super(Component.m_237119_());
            this.url = url;
            this.volume = volume;
            this.canSkip = canSkip;
        }

        @Override
        public boolean m_6913_() {
            return canSkip;
        }
    }
}
