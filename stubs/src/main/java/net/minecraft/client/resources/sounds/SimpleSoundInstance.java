// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final double x;
    private final double y;
    private final double z;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping,
                               int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {
        // Random, looping, delay, attenuation and relative are ignored in this stub; Minecraft
        // keeps them on the instance.
        this(location, source, volume, pitch, x, y, z);
    }

    /** A sound for the interface: heard at the listener, whatever their position. */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        // Minecraft marks this sound relative with no attenuation; this stub keeps neither.
        return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MASTER, volume, pitch, 0, 0, 0);
    }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MASTER, 0.25F, pitch, 0, 0, 0);
    }

    public SoundSource source() {
        return source;
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }
}
