/*
 * Defines a box-shaped platform entity that shuttles between two points and carries the entities
 * standing on it. On the server, each pass steps the position by direction times speed. When that
 * step would end farther from endPos, it flips direction and swaps startPos and endPos. It then
 * rebuilds the box, pushes riders by the same step and clamps them back inside its X and Z edges.
 * The client side only rebuilds the box and emits particles. The enabled flag lives both in a
 * field and in synced data, and a static map indexes loaded platforms by an id from
 * PlatformManager.
 */
package org.lr.ji_yue.spe.cloud;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class PlatformEntity extends Entity {
    /**
     * The box is 3 wide on X, 5 long on Z and 0.5 tall; SPEED is the factor that direction is
     * scaled by on each server pass.
     */
    private static final double PLATFORM_WIDTH = 3.0D;
    private static final double PLATFORM_LENGTH = 5.0D;
    private static final double PLATFORM_HEIGHT = 0.5D;
    private static final double SPEED = 0.1D;

    // 静态映射表，用于根据ID快速查找平台
    private static final Map<Integer, PlatformEntity> PLATFORMS = new HashMap<>();

    /**
     * Synced copy of enabled: m_8097_ registers it as true, and m_7350_ copies changes of this key
     * back into the field, so the field follows the synced value.
     */
    private static final EntityDataAccessor<Boolean> DATA_ENABLED =
            SynchedEntityData.m_135353_(PlatformEntity.class, EntityDataSerializers.f_135035_);

    /**
     * -1 marks a platform with no id, and such platforms are never put in PLATFORMS; only the
     * route constructor and load assign a real id, and PlatformManager hands those out from 1
     * upward.
     */
    private int platformId = -1;
    private boolean enabled = true; // 启用状态
    /**
     * startPos, endPos and direction stay null until the route constructor or load sets all three
     * together; server movement is skipped while direction is null, and save writes the route only
     * when startPos is set.
     */
    private Vec3 startPos;
    private Vec3 endPos;
    private Vec3 direction;
    private double speed = SPEED;
    private final Random random = new Random();

    /**
     * Leaves the route null and platformId at -1, so an instance made only through this
     * constructor stays still until load supplies a route.
     */
    public PlatformEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19850_ = true;
        this.f_19794_ = false;
    }

    /**
     * The initial box is set straight away, and getting the id goes through PlatformManager.get,
     * which throws on a client-side level, so this constructor needs a server level.
     */
    public PlatformEntity(Level level, Vec3 start, Vec3 end) {
        this(ModEntities.PLATFORM.get(), level);
        this.startPos = start;
        this.endPos = end;
        this.direction = end.m_82546_(start).m_82541_();
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        this.m_20011_(getPlatformBounds());

        this.platformId = PlatformManager.get(level).getNextId();
    }

    @Override
    protected void m_8097_() {
        // 位置等数据已经由基类处理，这里只同步启用状态
        this.f_19804_.m_135372_(DATA_ENABLED, true);
    }

    /**
     * After the base handling, only a DATA_ENABLED key is mirrored into the enabled field; other
     * keys leave it untouched.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_ENABLED.equals(key)) {
            this.enabled = this.f_19804_.m_135370_(DATA_ENABLED);
        }
    }

    /**
     * Builds the box centred on m_20185_ and m_20189_ with its bottom at m_20186_. For example,
     * position 10, 64, 20 gives x 8.5..11.5, y 64..64.5 and z 17.5..22.5. It reads the current
     * position on each call, so the entity must be moved before the box is rebuilt.
     */
    private AABB getPlatformBounds() {
        double halfW = PLATFORM_WIDTH / 2;
        double halfL = PLATFORM_LENGTH / 2;
        return new AABB(
                this.m_20185_() - halfW,
                this.m_20186_(),
                this.m_20189_() - halfL,
                this.m_20185_() + halfW,
                this.m_20186_() + PLATFORM_HEIGHT,
                this.m_20189_() + halfL
        );
    }

    // 平台仅在启用时可被碰撞
    @Override
    public boolean m_5829_() {
        return enabled;
    }

    @Override
    public boolean m_6094_() {
        return false; // 平台不可被推动
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client branch (the f_46443_ side that PlatformManager refuses): the box is refreshed
        // from the current position on every pass, and no movement is computed here.
        if (this.m_9236_().f_46443_) {
            this.m_20011_(getPlatformBounds());
            if (enabled) { // 只在启用时生成粒子
                spawnCloudParticles();
            }
        } else {
            // Movement also needs a route; an instance built without one has a null direction and
            // stays put.
            if (!enabled || direction == null) {
                return; // 如果平台未启用，直接返回
            }

            Vec3 oldPos = this.m_20182_();
            Vec3 motion = direction.m_82490_(speed);
            Vec3 newPos = oldPos.m_82549_(motion);

            // If the step would end farther from endPos by m_82554_ than the current point, the
            // direction is flipped and the reversed step is taken from oldPos instead. startPos
            // and endPos are then swapped, so the next leg is measured against the other end.
            if (newPos.m_82554_(endPos) > oldPos.m_82554_(endPos)) {
                direction = direction.m_82490_(-1.0D);
                motion = direction.m_82490_(speed);
                newPos = oldPos.m_82549_(motion);
                Vec3 temp = startPos;
                startPos = endPos;
                endPos = temp;
            }

            // Order matters: the box is rebuilt at the new spot before riders are searched, so the
            // rider checks use the moved platform, and the riders then get the same motion vector.
            this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            this.m_20011_(getPlatformBounds());
            moveRiders(motion);
            constrainRidersToBounds();
        }
    }

    /**
     * Finds entities accepted by m_7337_ inside the box grown by 0.2 on every side. Each one that
     * also passes the height test is pushed by motion with MoverType.PISTON. It is then given
     * m_6853_(true), has f_19789_ reset to 0 and has its vertical velocity zeroed, while X and Z
     * velocity are kept.
     */
    private void moveRiders(Vec3 motion) {
        AABB currentBounds = getPlatformBounds();

        List<Entity> riders = this.m_9236_().m_6249_(this,
                currentBounds.m_82400_(0.2D),
                this::m_7337_);

        for(Entity rider : riders) {
            // With the platform top at 64.5, a rider whose bottom is at 64.7 is moved but one at
            // 64.71 is not; the second test drops entities that lie wholly below the platform's
            // bottom.
            if(rider.m_20191_().f_82289_ <= currentBounds.f_82292_ + 0.2D &&
                    rider.m_20191_().f_82292_ > currentBounds.f_82289_) {
                rider.m_6478_(MoverType.PISTON, motion);
                rider.m_6853_(true);
                rider.f_19789_ = 0;

                Vec3 vel = rider.m_20184_();
                rider.m_20334_(vel.f_82479_, 0, vel.f_82481_);
            }
        }
    }

    /**
     * Searches the box grown by 0.5 and shifts each rider that stands high enough so its box lies
     * within the platform on X and Z, keeping its Y; this runs after moveRiders, so it corrects
     * the positions riders have after being carried.
     */
    private void constrainRidersToBounds() {
        AABB bounds = getPlatformBounds();
        List<Entity> riders = this.m_9236_().m_6249_(this,
                bounds.m_82400_(0.5D),
                this::m_7337_);

        for(Entity rider : riders) {
            // Skips entities whose bottom is more than 0.2 below the platform's top, i.e. those
            // not standing on it.
            if(rider.m_20191_().f_82289_ < bounds.f_82292_ - 0.2D) continue;

            AABB entityBox = rider.m_20191_();
            double newX = rider.m_20185_();
            double newZ = rider.m_20189_();
            boolean moved = false;

            // Per axis only one side is corrected, with the low edge checked first. The new centre
            // sits half the rider's width in from the edge: platform min X 8.5 and a rider box
            // 8.2..8.8 give newX = 8.5 + 0.3 = 8.8.
            if(entityBox.f_82288_ < bounds.f_82288_) {
                newX = bounds.f_82288_ + (entityBox.f_82291_ - entityBox.f_82288_) / 2.0D;
                moved = true;
            } else if(entityBox.f_82291_ > bounds.f_82291_) {
                newX = bounds.f_82291_ - (entityBox.f_82291_ - entityBox.f_82288_) / 2.0D;
                moved = true;
            }

            if(entityBox.f_82290_ < bounds.f_82290_) {
                newZ = bounds.f_82290_ + (entityBox.f_82293_ - entityBox.f_82290_) / 2.0D;
                moved = true;
            } else if(entityBox.f_82293_ > bounds.f_82293_) {
                newZ = bounds.f_82293_ - (entityBox.f_82293_ - entityBox.f_82290_) / 2.0D;
                moved = true;
            }

            // Only riders that were repositioned lose their X and Z velocity; their vertical
            // velocity is kept.
            if(moved) {
                rider.m_6034_(newX, rider.m_20186_(), newZ);
                rider.m_20334_(0, rider.m_20184_().f_82480_, 0);
            }
        }
    }

    // 检查实体是否可以与平台碰撞
    public boolean m_7337_(Entity entity) {
        // 排除旁观者、无物理碰撞和骑乘中的实体
        return !(entity.m_5833_() ||
                entity.f_19794_ ||
                entity.m_20159_());
    }

    /**
     * Emits 5 to 10 particles (5 + nextInt(6)) at random X and Z over the box, 0.05 above its top,
     * each with a 0.02 upward velocity; it is called only from the client branch while the
     * platform is enabled.
     */
    private void spawnCloudParticles() {
        AABB bounds = getPlatformBounds();
        int particleCount = 5 + random.nextInt(6);

        for(int i = 0; i < particleCount; i++) {
            double x = bounds.f_82288_ + random.nextDouble() * (bounds.f_82291_ - bounds.f_82288_);
            double z = bounds.f_82290_ + random.nextDouble() * (bounds.f_82293_ - bounds.f_82290_);
            double y = bounds.f_82292_ + 0.05D;

            this.m_9236_().m_7106_(
                    ParticleTypes.f_123796_,
                    x, y, z,
                    0.0D, 0.02D, 0.0D
            );
        }
    }

    /**
     * Uses Forge's NetworkHooks spawning packet so the client can create this modded entity.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // NBT序列化方法
    @Override
    protected void m_7378_(CompoundTag tag) {
        // The route and position are read only when StartX exists, matching save, which writes
        // them only when startPos is set; the box is then rebuilt from the restored position.
        if (tag.m_128441_("StartX")) {
            this.startPos = new Vec3(tag.m_128459_("StartX"), tag.m_128459_("StartY"), tag.m_128459_("StartZ"));
            this.endPos = new Vec3(tag.m_128459_("EndX"), tag.m_128459_("EndY"), tag.m_128459_("EndZ"));
            this.direction = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
            this.speed = tag.m_128459_("Speed");
            this.m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
            this.m_20011_(getPlatformBounds());
        }

        // Enabled is read together with PlatformId and pushed into synced data so it agrees with
        // the field; a saved id of -1 restores as -1 and leaves the platform out of PLATFORMS.
        if (tag.m_128441_("PlatformId")) {
            this.platformId = tag.m_128451_("PlatformId");
            this.enabled = tag.m_128471_("Enabled"); // 读取启用状态
            this.f_19804_.m_135381_(DATA_ENABLED, this.enabled);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // When startPos is null only the id and enabled flag are stored; endPos and direction must
        // be non-null whenever startPos is, which both setters of the route keep.
        if (startPos != null) {
            tag.m_128347_("StartX", startPos.f_82479_);
            tag.m_128347_("StartY", startPos.f_82480_);
            tag.m_128347_("StartZ", startPos.f_82481_);
            tag.m_128347_("EndX", endPos.f_82479_);
            tag.m_128347_("EndY", endPos.f_82480_);
            tag.m_128347_("EndZ", endPos.f_82481_);
            tag.m_128347_("DirX", direction.f_82479_);
            tag.m_128347_("DirY", direction.f_82480_);
            tag.m_128347_("DirZ", direction.f_82481_);
            tag.m_128347_("Speed", speed);
            tag.m_128347_("PosX", this.m_20185_());
            tag.m_128347_("PosY", this.m_20186_());
            tag.m_128347_("PosZ", this.m_20189_());
        }

        tag.m_128405_("PlatformId", platformId);
        tag.m_128379_("Enabled", enabled); // 保存启用状态
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Registers only real ids and keeps the first entity seen for an id; the map is static, so
        // it is shared by every instance in the JVM, whatever its level.
        if (platformId != -1 && !PLATFORMS.containsKey(platformId)) {
            PLATFORMS.put(platformId, this);
        }
    }

    @Override
    public void onRemovedFromWorld() {
        // Drops the entry for this id, whichever instance it currently maps to.
        if (platformId != -1) {
            PLATFORMS.remove(platformId);
        }
        super.onRemovedFromWorld();
    }

    // 供外部访问的静态方法
    public static PlatformEntity getPlatformById(int id) {
        // Returns null when no loaded platform has this id.
        return PLATFORMS.get(id);
    }

    // 获取所有平台
    public static Collection<PlatformEntity> getAllPlatforms() {
        // Returns the map's live values view, which changes as platforms are added or removed;
        // copy it before iterating if the map may change during the loop.
        return PLATFORMS.values();
    }

    // 获取平台ID
    public int getPlatformId() {
        return platformId;
    }

    // 获取和设置启用状态
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes both the field and the synced value, so the other side sees the change through
     * m_7350_; a disabled platform also skips movement in the tick, independent of this call.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.f_19804_.m_135381_(DATA_ENABLED, enabled);
        if (!enabled) {
            // 当禁用平台时，停止移动
            this.m_20256_(Vec3.f_82478_);
        }
    }
}
