/*
 * Boss music sound built from YUE_HENG_MUSIC on the RECORDS channel. After fadeOut is called, each
 * m_7788_ call lowers the volume until it reaches zero and then calls m_119609_. stopImmediately
 * calls m_119609_ directly with no fade. BossMusicManager reads isStopping to decide whether to
 * replace an instance.
 */
package top.jaldelor.yue_heng.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import top.jaldelor.yue_heng.registry.ModSounds;

/**
 * Boss专属音乐实例
 */
public class BossMusicInstance extends AbstractTickableSoundInstance {

    /**
     * Once fadeOut sets this, nothing clears it, so an instance cannot resume; the manager creates
     * a new one instead.
     */
    private boolean stopping = false;
    private float fadeVolume = 1.0f;

    public BossMusicInstance() {
        super((SoundEvent) ModSounds.YUE_HENG_MUSIC.get(), SoundSource.RECORDS, SoundInstance.m_235150_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119582_ = true; // 音乐是相对于玩家的
        this.f_119575_ = 0;
        this.f_119576_ = 0;
        this.f_119577_ = 0;
    }

    @Override
    public void m_7788_() {
        if (stopping) {
            // Starting from 1.0 and dropping 0.05 per call, the volume reaches zero after about 20
            // calls. The clamp keeps float rounding from leaving a negative volume.
            fadeVolume -= 0.05f;
            if (fadeVolume <= 0.0f) {
                fadeVolume = 0.0f;
                this.m_119609_();
            }
            this.f_119573_ = fadeVolume;
        }
    }

    /**
     * 开始淡出停止
     */
    public void fadeOut() {
        this.stopping = true;
    }

    /**
     * 立即停止
     */
    public void stopImmediately() {
        this.m_119609_();
    }

    public boolean isStopping() {
        return stopping;
    }
}
