// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An effect with a duration (-1 for endless) and an amplifier. A stronger effect that runs out
 * sooner hides the weaker one, which comes back when the stronger one ends.
 */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final MobEffect f_19502_;
    private int f_19503_;
    private int f_19504_;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private MobEffectInstance hiddenEffect;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible, showIcon, null);
    }

    private MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon, MobEffectInstance hiddenEffect) {
        this.f_19502_ = effect;
        this.f_19503_ = duration;
        this.f_19504_ = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
        this.hiddenEffect = hiddenEffect;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.f_19502_ = other.f_19502_;
        setDetailsFrom(other);
    }

    private void setDetailsFrom(MobEffectInstance other) {
        this.f_19503_ = other.f_19503_;
        this.f_19504_ = other.f_19504_;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
    }

    public MobEffect m_19544_() {
        return f_19502_;
    }

    public int m_19557_() {
        return f_19503_;
    }

    public int m_19564_() {
        return f_19504_;
    }

    public boolean m_267577_() {
        return f_19503_ == -1;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267577_() && (f_19503_ < other.f_19503_ || other.m_267577_());
    }

    private boolean hasRemainingDuration() {
        return m_267577_() || f_19503_ > 0;
    }

    /** Merges another instance of the same effect in; says whether anything changed. */
    public boolean m_19558_(MobEffectInstance other) {
        // Nothing checks that other is the same effect; Minecraft's update logs a warning for a
        // mismatch and then merges anyway.
        boolean changed = false;
        if (other.f_19504_ > f_19504_) {
            if (other.isShorterDurationThan(this)) {
                MobEffectInstance previous = hiddenEffect;
                hiddenEffect = new MobEffectInstance(this);
                hiddenEffect.hiddenEffect = previous;
            }
            f_19504_ = other.f_19504_;
            f_19503_ = other.f_19503_;
            changed = true;
        } else if (isShorterDurationThan(other)) {
            if (other.f_19504_ == f_19504_) {
                f_19503_ = other.f_19503_;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new MobEffectInstance(other);
            } else {
                hiddenEffect.m_19558_(other);
            }
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick: the effect acts on its ticks and counts down; a hidden effect takes over when it runs out. */
    public boolean m_19552_(LivingEntity entity, Runnable onExpiration) {
        if (hasRemainingDuration()) {
            int tick = m_267577_() ? entity.f_19797_ : f_19503_;
            if (f_19502_.m_6584_(tick, f_19504_)) {
                f_19502_.m_6742_(entity, f_19504_);
            }
            tickDownDuration();
            if (f_19503_ == 0 && hiddenEffect != null) {
                setDetailsFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
                onExpiration.run();
            }
        }
        return hasRemainingDuration();
    }

    private void tickDownDuration() {
        if (hiddenEffect != null) {
            hiddenEffect.tickDownDuration();
        }
        if (!m_267577_()) {
            f_19503_--;
        }
    }

    public CompoundTag m_19555_(CompoundTag tag) {
        tag.m_128359_("forge:id", ForgeRegistries.MOB_EFFECTS.getKey(f_19502_).toString());
        m_19567_(tag);
        return tag;
    }

    private void m_19567_(CompoundTag tag) {
        tag.m_128344_("Amplifier", (byte) f_19504_);
        tag.m_128405_("Duration", f_19503_);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        if (hiddenEffect != null) {
            CompoundTag hidden = new CompoundTag();
            hiddenEffect.m_19555_(hidden);
            tag.m_128365_("HiddenEffect", hidden);
        }
    }

    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tag.m_128461_("forge:id")));
        return effect == null ? null : m_19545_(effect, tag);
    }

    private static MobEffectInstance m_19545_(MobEffect effect, CompoundTag tag) {
        boolean visible = !tag.m_128425_("ShowParticles", 1) || tag.m_128471_("ShowParticles");
        MobEffectInstance hidden = tag.m_128425_("HiddenEffect", 10) ? m_19545_(effect, tag.m_128469_("HiddenEffect")) : null;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), Math.max(0, tag.m_128445_("Amplifier")), tag.m_128471_("Ambient"), visible,
                tag.m_128425_("ShowIcon", 1) ? tag.m_128471_("ShowIcon") : visible, hidden);
    }

    /**
     * Duration alone orders instances here, so an endless (-1) one sorts first; Minecraft's
     * compareTo also weighs ambient, endless duration and the effect's sort order.
     */
    @Override
    public int compareTo(MobEffectInstance other) {
        return Integer.compare(f_19503_, other.f_19503_);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance other && other.f_19502_ == f_19502_ && other.f_19503_ == f_19503_ && other.f_19504_ == f_19504_
                && other.ambient == ambient;
    }

    /**
     * Ambient is left out of the hash, though Minecraft mixes it in; equal instances still hash
     * alike.
     */
    @Override
    public int hashCode() {
        return (f_19502_.hashCode() * 31 + f_19503_) * 31 + f_19504_;
    }

    /**
     * This always prints the "x level" part and the raw tick count, -1 for endless; Minecraft
     * drops the "x" part at amplifier 0, writes "infinite" for endless and notes hidden particles
     * or icon.
     */
    @Override
    public String toString() {
        return f_19502_.m_19481_() + " x " + (f_19504_ + 1) + ", Duration: " + f_19503_;
    }
}
