// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Id, UUID, level, position, motion, rotation, tags, persistent data, capabilities and synced
 * data. Saved the way vanilla saves it, with Forge's "ForgeData" and "ForgeCaps".
 */
public abstract class Entity extends CapabilityProvider<Entity> implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected final SynchedEntityData f_19804_;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19794_;
    public float f_19789_;
    public boolean f_19850_;
    public boolean f_19864_;
    private AABB customBox;
    /**
     * A plain field here; Minecraft keeps frozen ticks in the synced data, so clients see them.
     */
    private int ticksFrozen;
    private boolean wasTouchingWater;
    private int remainingFireTicks;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public float f_19859_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private java.util.Collection<ItemEntity> capturedDrops;
    private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.m_8097_();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        this.gatherCapabilities();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        customBox = null;
    }

    /** Moves to the point, keeping the rotation. */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /**
     * The entity moves on either side here; Minecraft's teleportTo moves it only in a ServerLevel.
     */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public float m_20205_() {
        return type.m_20678_();
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    /** Sets the box; it holds until the position is next set. */
    public void m_20011_(AABB box) {
        customBox = box;
    }

    public AABB m_20191_() {
        if (customBox != null) {
            return customBox;
        }
        double half = m_20205_() / 2.0;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + m_20206_(), position.f_82481_ + half);
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public void m_8119_() {
        m_6075_();
    }

    /** Counts the tick; on the server, fire burns a point every second unless the entity is immune to it. */
    public void m_6075_() {
        f_19859_ = yRot;
        f_19797_++;
        // Only the water block counts here, not a waterlogged block, and touching it does nothing
        // else; in Minecraft water also puts out fire, resets the fall distance and pushes the
        // entity along currents.
        wasTouchingWater = touches(net.minecraft.world.level.block.Blocks.f_49990_);
        // The client keeps its fire ticks here; Minecraft clears them on the client each tick.
        if (remainingFireTicks > 0 && !level.f_46443_) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) {
                    m_6469_(m_269291_().onFire(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
    }

    /** Some block of the kind overlaps the entity's box. */
    private boolean touches(net.minecraft.world.level.block.Block block) {
        AABB box = m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(block)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    /** Riding is not modeled here (nothing in this project mounts an entity), so no entity is a passenger. */
    public boolean m_20159_() {
        return false;
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        ticksFrozen = ticks;
    }

    /** Teams are not modeled, so an entity has no allies. */
    public boolean m_7307_(Entity other) {
        return false;
    }

    /** The horizontal direction the entity faces. */
    public net.minecraft.core.Direction m_6350_() {
        return net.minecraft.core.Direction.m_122364_(yRot);
    }

    /** Crouching is holding sneak here (poses are not modeled). */
    public boolean m_6047_() {
        return m_6144_();
    }

    /**
     * partialTicks is ignored; Minecraft blends the last tick's position with the current one by
     * that fraction.
     */
    public Vec3 m_20299_(float partialTicks) {
        return m_146892_();
    }

    /** Whether other entities bump into this one as into a block. */
    public boolean m_5829_() {
        return false;
    }

    /** Whether this entity's movement is stopped by the other one. */
    public boolean m_7337_(Entity other) {
        return other.m_5829_();
    }

    /** A sound where the entity stands, heard by the players near it. */
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        // The silent flag is not checked; Minecraft plays no sound for a silent entity.
        level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, sound, m_5720_(), volume, pitch);
    }

    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /** The box follows the type's size again. */
    public void m_6210_() {
        customBox = null;
    }

    /** The packet that makes the client's copy of the entity. */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this);
    }

    /** A game event the entity caused, where it stands. */
    public void m_146850_(net.minecraft.world.level.gameevent.GameEvent event) {
        level.m_214171_(event, position, net.minecraft.world.level.gameevent.GameEvent.Context.m_223717_(this));
    }

    /** Forge: called once the level has taken the entity in. */
    public void onAddedToWorld() {
    }

    /** Forge: called once the level has let the entity go. */
    public void onRemovedFromWorld() {
    }

    /** A player now tracks this entity. */
    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {
    }

    /** A player no longer tracks this entity. */
    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {
    }

    /** Landing after a fall; an entity that is not alive takes no damage. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_5825_() {
        return type.m_20672_();
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    /**
     * There is no fire-protection reduction here; Minecraft lowers the ticks by a living entity's
     * fire protection enchantment.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) {
            m_7311_(ticks);
        }
    }

    public void m_20095_() {
        m_7311_(0);
    }

    /**
     * Fire ticks alone decide here; Minecraft's isOnFire is false for a fire-immune entity and on
     * the client also reads shared flag 0.
     */
    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    protected boolean m_20291_(int flag) {
        return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void m_20115_(int flag, boolean set) {
        byte flags = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? flags | 1 << flag : flags & ~(1 << flag)));
    }

    public boolean m_6144_() {
        return m_20291_(1);
    }

    public void m_20260_(boolean sneaking) {
        m_20115_(1, sneaking);
    }

    public boolean m_20142_() {
        return m_20291_(3);
    }

    public void m_6858_(boolean sprinting) {
        m_20115_(3, sprinting);
    }

    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    /** Whether it glows; no glowing tag, effect or team is kept here, so nothing glows by itself. */
    public boolean m_142038_() {
        return false;
    }

    /** The outline colour, its team's; with no team, white. */
    public int m_19876_() {
        return 0xFFFFFF;
    }

    public void m_20242_(boolean noGravity) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    /** Another name the code gives setting the no-gravity flag. */
    public void m_146915_(boolean noGravity) {
        m_20242_(noGravity);
    }

    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(position.f_82479_, m_20188_(), position.f_82481_);
    }

    protected final Vec3 m_20171_(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Vec3 m_20252_(float partialTicks) {
        return m_20171_(xRot, yRot);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** Moves by the given amount, stopped one axis at a time (up and down first) by each block's collision shape for this entity, and by the entities it collides with. */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (f_19794_) {
            m_6034_(position.f_82479_ + movement.f_82479_, position.f_82480_ + movement.f_82480_, position.f_82481_ + movement.f_82481_);
            return;
        }
        AABB box = m_20191_();
        java.util.List<AABB> shapes = new java.util.ArrayList<>();
        AABB swept = box.m_82369_(movement);
        net.minecraft.world.phys.shapes.CollisionContext context = net.minecraft.world.phys.shapes.CollisionContext.m_82750_(this);
        for (int x = (int) Math.floor(swept.f_82288_); x < Math.ceil(swept.f_82291_); x++) {
            for (int y = (int) Math.floor(swept.f_82289_); y < Math.ceil(swept.f_82292_); y++) {
                for (int z = (int) Math.floor(swept.f_82290_); z < Math.ceil(swept.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Any block whose collision shape is not empty blocks as a full cube here;
                    // Minecraft collides with the exact shape, so a slab or fence stops the entity
                    // at its real faces.
                    if (!level.m_8055_(pos).m_60742_(level, pos, context).m_83281_()) {
                        shapes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        for (Entity other : level.m_6249_(this, swept, e -> m_7337_(e))) {
            shapes.add(other.m_20191_());
        }
        double dy = movement.f_82480_;
        for (AABB shape : shapes) {
            dy = clip(1, box, shape, dy);
        }
        box = box.m_82386_(0, dy, 0);
        // X is always clipped before Z here; Minecraft clips Z first when the Z distance is
        // larger.
        double dx = movement.f_82479_;
        for (AABB shape : shapes) {
            dx = clip(0, box, shape, dx);
        }
        box = box.m_82386_(dx, 0, 0);
        double dz = movement.f_82481_;
        for (AABB shape : shapes) {
            dz = clip(2, box, shape, dz);
        }
        boolean blockedX = dx != movement.f_82479_;
        boolean blockedZ = dz != movement.f_82481_;
        f_19862_ = blockedX || blockedZ;
        f_19863_ = dy != movement.f_82480_;
        onGround = f_19863_ && movement.f_82480_ < 0.0;
        m_6034_(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
        if (onGround) {
            if (f_19789_ > 0.0F) {
                m_142535_(f_19789_, 1.0F, m_269291_().fall());
            }
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
        if (f_19862_ || f_19863_) {
            m_20334_(blockedX ? 0.0 : deltaMovement.f_82479_, f_19863_ ? 0.0 : deltaMovement.f_82480_, blockedZ ? 0.0 : deltaMovement.f_82481_);
        }
    }

    /** How far a box may go along one axis before it meets the shape. */
    private static double clip(int axis, AABB box, AABB shape, double distance) {
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] smin = {shape.f_82288_, shape.f_82289_, shape.f_82290_};
        double[] smax = {shape.f_82291_, shape.f_82292_, shape.f_82293_};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (max[other] <= smin[other] + 1.0E-7 || min[other] >= smax[other] - 1.0E-7)) {
                return distance;
            }
        }
        if (distance > 0 && smin[axis] >= max[axis] - 1.0E-7) {
            return Math.min(distance, smin[axis] - max[axis]);
        }
        if (distance < 0 && smax[axis] <= min[axis] + 1.0E-7) {
            return Math.max(distance, smax[axis] - min[axis]);
        }
        return distance;
    }

    public ItemEntity m_19998_(ItemLike item) {
        return m_19983_(new ItemStack(item));
    }

    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    /** A dropped stack at the entity's feet; while the entity captures its drops, it goes to them instead. */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        // No pickup delay is set; Minecraft's spawnAtLocation gives the drop the default 10-tick
        // delay.
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        if (capturedDrops != null) {
            capturedDrops.add(drop);
        } else {
            ((net.minecraft.server.level.ServerLevel) level).m_7967_(drop);
        }
        return drop;
    }

    /** Forge: drops made while this is set are collected, not spawned. */
    public java.util.Collection<ItemEntity> captureDrops(java.util.Collection<ItemEntity> value) {
        java.util.Collection<ItemEntity> previous = capturedDrops;
        capturedDrops = value;
        return previous;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        // There is no limit here; Minecraft's addTag refuses a new tag once the entity has 1024.
        return tags.add(tag);
    }

    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_5833_() {
        return false;
    }

    private boolean invulnerable;

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public boolean m_20145_() {
        return m_20291_(5);
    }

    public void m_6842_(boolean invisible) {
        m_20115_(5, invisible);
    }

    /**
     * Spectators get no exception; in Minecraft a spectating player sees invisible entities.
     */
    public boolean m_20177_(net.minecraft.world.entity.player.Player player) {
        return m_20145_();
    }

    public boolean m_6087_() {
        return false;
    }

    /** A player's right click on this entity; plain entities take none. */
    public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public AABB m_6921_() {
        return m_20191_();
    }

    /**
     * A fixed 64-block range; Minecraft scales 64 by the box's size and the view-distance setting
     * before squaring.
     */
    public boolean m_6783_(double distanceSqr) {
        return distanceSqr < 4096.0;
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public RemovalReason m_146911_() {
        return removalReason;
    }

    public void m_142687_(RemovalReason reason) {
        // Only the reason is recorded; Minecraft's setRemoved also dismounts riders and tells the
        // level, which then lets the entity go.
        if (removalReason == null) {
            removalReason = reason;
        }
        invalidateCaps();
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * No death game event is sent; Minecraft's kill also emits ENTITY_DIE.
     */
    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    /** The custom name when one is set, else the type's name. */
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    /**
     * A plain name; Minecraft's getDisplayName adds team formatting, a hover event and the UUID as
     * insertion text.
     */
    public Component m_5446_() {
        return m_7755_();
    }

    @Override
    public void m_213846_(Component message) {
    }

    /** Level 4 for an op, else 0. */
    protected int m_20310_() {
        // Minecraft's Entity returns 0 for every entity and leaves op levels, which may be 1 to 4,
        // to players.
        MinecraftServer server = m_20194_();
        return server != null && server.m_6846_().isOp(uuid) ? 4 : 0;
    }

    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this, position, (net.minecraft.server.level.ServerLevel) level, m_20310_(), m_20194_(), this, false);
    }

    @Override
    public boolean m_6999_() {
        return false;
    }

    @Override
    public boolean m_7028_() {
        return false;
    }

    @Override
    public boolean m_6102_() {
        return false;
    }

    /** Everything but the type id. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Minecraft also saves FallDistance, Air, Invulnerable, CustomName, TicksFrozen and more;
        // here the custom name, invulnerability and frozen ticks do not survive a save and load.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(position.f_82479_));
        pos.add(DoubleTag.m_128500_(position.f_82480_));
        pos.add(DoubleTag.m_128500_(position.f_82481_));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128379_("OnGround", onGround);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        if (m_20068_()) {
            tag.m_128379_("NoGravity", true);
        }
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        tag.m_128365_("ForgeCaps", serializeCaps());
        if (!tags.isEmpty()) {
            ListTag tagList = new ListTag();
            tags.forEach(t -> tagList.add(StringTag.m_129297_(t)));
            tag.m_128365_("Tags", tagList);
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        // Position and motion are taken as stored; Minecraft's load clamps the position to world
        // limits and zeroes any motion component over 10 in size.
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) {
            m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        }
        ListTag motion = tag.m_128437_("Motion", 6);
        if (motion.size() == 3) {
            m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (rotation.size() == 2) {
            yRot = ((FloatTag) rotation.get(0)).m_7057_();
            xRot = ((FloatTag) rotation.get(1)).m_7057_();
        }
        onGround = tag.m_128471_("OnGround");
        remainingFireTicks = tag.m_128448_("Fire");
        m_20242_(tag.m_128471_("NoGravity"));
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128425_("ForgeData", 10)) {
            persistentData = tag.m_128469_("ForgeData").m_6426_();
        }
        if (tag.m_128425_("ForgeCaps", 10)) {
            deserializeCaps(tag.m_128469_("ForgeCaps"));
        }
        tags.clear();
        ListTag tagList = tag.m_128437_("Tags", 8);
        for (int i = 0; i < tagList.size(); i++) {
            tags.add(tagList.get(i).m_7916_());
        }
        m_7378_(tag);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean m_146965_() {
            return destroy;
        }
    }
}
