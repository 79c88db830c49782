/*
 * Defines an entity that re-applies the coordinates it had on its first m_8119_ call and counts
 * down a synced lifetime, calling m_146870_ once that reaches zero. Next to the lifetime it
 * carries a synced integer range, defaulting to 7, that callers set and read through setRange and
 * getRange. m_7380_ and m_7378_ store both values. Unlike ZaDiEntity, it has no damage, delay or
 * strike state.
 */
package top.jaldelor.yue_heng.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZhuQueEntity extends Entity implements GeoEntity {

    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(ZhuQueEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Range value, set to 7 in m_8097_ and stored under "Range" by m_7380_.
     */
    private static final EntityDataAccessor<Integer> DATA_RANGE =
            SynchedEntityData.m_135353_(ZhuQueEntity.class, EntityDataSerializers.f_135028_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * thenPlayAndHold keeps the final frame of "idle" once it ends, whereas ZaDiEntity uses
     * thenPlay.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlayAndHold("idle");

    /**
     * Not saved, so after loading, positionLocked is false and the first m_8119_ call captures the
     * current coordinates again.
     */
    private double spawnX, spawnY, spawnZ;
    private boolean positionLocked = false;

    public ZhuQueEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_LIFETIME, 100);
        this.f_19804_.m_135372_(DATA_RANGE, 7);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.positionLocked) {
            this.spawnX = this.m_20185_();
            this.spawnY = this.m_20186_();
            this.spawnZ = this.m_20189_();
            this.positionLocked = true;
        }
        // Runs on every call, with zeros passed to m_20334_, so each call ends at the captured
        // coordinates.
        this.m_6034_(this.spawnX, this.spawnY, this.spawnZ);
        this.m_20334_(0, 0, 0);

        // With the default of 100, the first 100 calls count down to 0 and the 101st call takes
        // the m_146870_ branch.
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_();
        }
    }

    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    public void setRange(int range) {
        this.f_19804_.m_135381_(DATA_RANGE, range);
    }

    public int getRange() {
        return this.f_19804_.m_135370_(DATA_RANGE);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Lifetime is read unconditionally, but Range only when the key exists, so a tag without
        // it keeps the 7 set in m_8097_.
        this.f_19804_.m_135381_(DATA_LIFETIME, tag.m_128451_("Lifetime"));
        if (tag.m_128441_("Range")) {
            this.f_19804_.m_135381_(DATA_RANGE, tag.m_128451_("Range"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
        tag.m_128405_("Range", this.f_19804_.m_135370_(DATA_RANGE));
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        // Returns true for every distance.
        return true;
    }

    @Override
    public boolean m_20177_(Player player) {
        return false;
    }

    @Override
    public boolean m_20145_() {
        return false;
    }

    @Override
    public AABB m_6921_() {
        // Returns m_20191_() passed through m_82400_ with 10.0, a smaller margin than ZaDiEntity's
        // 30.0.
        return this.m_20191_().m_82400_(10.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<ZhuQueEntity> controller =
                new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE_ANIM));
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * GeckoLib 渲染所需方法
     */
    public double getTick(Object entity) {
        // Ignores its argument and returns this entity's f_19797_.
        return this.f_19797_;
    }
}
