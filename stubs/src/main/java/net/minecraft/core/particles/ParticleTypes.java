// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * These are bare, unregistered instances told apart only by identity; Minecraft registers each
     * type and gives it a codec.
     */
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123751_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123808_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_235902_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_276452_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123763_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123801_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_175827_ = new SimpleParticleType(false);
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false) {};
    public static final ParticleType<BlockParticleOption> f_123814_ = new ParticleType<>(false) {};
}
