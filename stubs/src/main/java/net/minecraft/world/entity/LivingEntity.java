// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Health (synced), attributes, effects, equipment and Forge's damage chain: LivingAttackEvent (can
 * cancel), LivingHurtEvent (can change the amount), LivingDamageEvent, then health; at zero health,
 * LivingDeathEvent and die. On the server it moves by its motion, with gravity and friction.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20885_;
    public float f_20883_;
    public int f_20916_;
    public int f_20919_;
    public int f_19802_;
    protected boolean f_20890_;
    protected float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float absorption;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private static final int SWING_DURATION = 6;
    private boolean swinging;
    private InteractionHand swingingArm;
    private int swingTime;
    protected Player f_20888_;
    protected int f_20889_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        }
        return instance.m_22135_();
    }

    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        float health = m_21223_();
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    /** The crosshair can land on it until it is removed. */
    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    // Effects

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    /** Forge's Applicable decides first; a new effect is added, an existing one is merged with it. */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!m_7301_(instance)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            m_147190_(instance, source);
            return true;
        }
        if (old.m_19558_(instance)) {
            m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() != Event.Result.DENY;
    }

    protected void m_147190_(MobEffectInstance instance, Entity source) {
        if (!m_9236_().f_46443_) {
            instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
        }
    }

    protected void m_141973_(MobEffectInstance instance, boolean reapply, Entity source) {
        if (reapply && !m_9236_().f_46443_) {
            MobEffect effect = instance.m_19544_();
            effect.m_6386_(this, attributes, instance.m_19564_());
            effect.m_6385_(this, attributes, instance.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance instance) {
        if (!m_9236_().f_46443_) {
            instance.m_19544_().m_6386_(this, attributes, instance.m_19564_());
        }
    }

    /** Forge's Remove event may keep the effect. */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) {
            return false;
        }
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            m_7285_(removed);
            return true;
        }
        return false;
    }

    /** Each effect ticks; on the server, one that ran out posts Expired and comes off. */
    protected void m_21217_() {
        java.util.List<MobEffectInstance> expired = new java.util.ArrayList<>();
        for (MobEffectInstance instance : java.util.List.copyOf(activeEffects.values())) {
            if (!instance.m_19552_(this, () -> m_141973_(instance, true, null)) && !m_9236_().f_46443_) {
                expired.add(instance);
            }
        }
        for (MobEffectInstance instance : expired) {
            if (activeEffects.get(instance.m_19544_()) == instance) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                activeEffects.remove(instance.m_19544_());
                m_7285_(instance);
            }
        }
    }

    // Equipment

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /**
     * Swings the arm of that hand, unless Forge's onEntitySwing of the stack held there answers true;
     * a swing already past its middle starts over.
     */
    public void m_6674_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && stack.m_41720_().onEntitySwing(stack, this)) {
            return;
        }
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    /** The hand whose arm is swinging now, or null. */
    public InteractionHand swingingArm() {
        return swinging ? swingingArm : null;
    }

    private void updateSwingTime() {
        if (swinging && ++swingTime >= SWING_DURATION) {
            swingTime = 0;
            swinging = false;
        } else if (!swinging) {
            swingTime = 0;
        }
    }

    // Using an item over ticks

    /**
     * Starts using the stack in that hand for its use duration, as Forge's LivingEntityUseItemEvent.Start leaves it
     * (not an empty stack, one not usable over time, a cancelled start, or while using another).
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) {
            return;
        }
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) {
            return;
        }
        useItem = stack;
        useItemHand = hand;
        useItemRemaining = start.getDuration();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** This copy takes on the other's use, as the client's entities follow the server's: the hand, the stack held in it here, the ticks left. */
    public void copyUseFrom(LivingEntity source) {
        if (!source.m_6117_()) {
            if (m_6117_()) {
                m_5810_();
            }
            return;
        }
        useItemHand = source.useItemHand;
        useItem = m_21120_(useItemHand);
        useItemRemaining = source.useItemRemaining;
    }

    /** Forge: the item's onStopUsing hears the ticks that were left; then nothing is in use. */
    public void m_5810_() {
        if (!useItem.m_41619_()) {
            useItem.m_41720_().onStopUsing(useItem, this, useItemRemaining);
        }
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Lets go of the item in use: the item's releaseUsing gets the ticks that were left, then use stops. */
    public void m_21253_() {
        if (!useItem.m_41619_()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        m_5810_();
    }

    /**
     * Each tick: use stops once the hand no longer holds that item; otherwise the item's onUseTick runs, and on
     * the server, when the ticks run out, the item finishes, its result goes into the hand and use stops.
     */
    private void updateUsingItem() {
        if (!m_6117_()) {
            return;
        }
        if (!ItemStack.m_41656_(m_21120_(useItemHand), useItem)) {
            m_5810_();
            return;
        }
        useItem = m_21120_(useItemHand);
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (m_6117_() && --useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            if (result != useItem || result.m_41619_()) {
                m_21008_(useItemHand, result.m_41619_() ? ItemStack.f_41583_ : result);
            }
            m_5810_();
        }
    }

    /** When a slot's stack changes, the old stack's attribute modifiers come off and the new one's go on. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack current = m_6844_(slot);
            if (!ItemStack.m_41728_(previous, current)) {
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent(this, slot, previous, current));
                applyModifiers(previous.m_41638_(slot), false);
                applyModifiers(current.m_41638_(slot), true);
                lastEquipment.put(slot, current.m_41777_());
            }
        }
    }

    private void applyModifiers(Multimap<Attribute, AttributeModifier> modifiers, boolean add) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = m_21051_(attribute);
            if (instance != null) {
                instance.m_22130_(modifier);
                if (add) {
                    instance.m_22125_(modifier);
                }
            }
        });
    }

    // Damage

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    /** Pushed away from the point (x, z) by the strength, less the knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        net.minecraftforge.event.entity.living.LivingKnockBackEvent event = new net.minecraftforge.event.entity.living.LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) {
            return;
        }
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - push.f_82481_);
    }

    /** Pushes the pushable entities it overlaps. */
    protected void m_6138_() {
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), Entity::m_6094_)) {
            double dx = other.m_20185_() - m_20185_();
            double dz = other.m_20189_() - m_20189_();
            double distance = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
            other.m_5997_(dx / distance * 0.05, 0.0, dz / distance * 0.05);
        }
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    /** The tick count at the last hit by a living attacker. */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    /** Forge's LivingFallEvent may cancel or change the distance; past 3 blocks (more with jump boost) each block hurts a point. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        net.minecraftforge.event.entity.living.LivingFallEvent event = new net.minecraftforge.event.entity.living.LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float safe = 3.0F + (jump == null ? 0.0F : jump.m_19564_() + 1);
        int damage = (int) Math.ceil((event.getDistance() - safe) * event.getDamageMultiplier());
        if (damage <= 0) {
            return false;
        }
        m_6469_(source, damage);
        return true;
    }

    /** Experience this entity is worth when a player kills it. */
    public int m_213860_() {
        return 0;
    }

    public boolean m_6673_(DamageSource source) {
        return m_213877_() || source.isFire() && m_21023_(MobEffects.f_19607_);
    }

    /**
     * While the hurt cooldown of the last hit is in its first half, a hit of any type counts only by
     * what it exceeds that one and is refused if it does not; a fresh hit from an entity knocks back.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (m_6673_(source) || m_20147_() && !source.bypassesInvulnerability() || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        boolean fresh = f_19802_ <= 10;
        if (!fresh) {
            if (amount <= lastHurt) {
                return false;
            }
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
        }
        if (attacker instanceof Player player) {
            f_20889_ = 100;
            f_20888_ = player;
        }
        if (fresh && attacker != null) {
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            m_147240_(0.4, dx, dz);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** Resistance takes a fifth a level off, unless the source goes through it. */
    protected float m_6515_(DamageSource source, float amount) {
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.bypassesInvulnerability()) {
            amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        }
        return amount;
    }

    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return;
        }
        amount = hurt.getAmount();
        if (amount <= 0) {
            return;
        }
        amount = m_6515_(source, amount);
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(damage) ? 0 : damage.getAmount();
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (m_213877_() || f_20890_) {
            return;
        }
        f_20890_ = true;
        if (!m_9236_().f_46443_) {
            m_6668_(source);
        }
    }

    /** Loot of the type (none here), the entity's own death loot and its equipment; Forge collects them, then spawns them. */
    protected void m_6668_(DamageSource source) {
        captureDrops(new java.util.ArrayList<>());
        m_7472_(source, 0, f_20889_ > 0);
        Collection<ItemEntity> drops = captureDrops(null);
        drops.forEach(drop -> ((ServerLevel) m_9236_()).m_7967_(drop));
        if (f_20889_ > 0) {
            net.minecraftforge.event.entity.living.LivingExperienceDropEvent xp = new net.minecraftforge.event.entity.living.LivingExperienceDropEvent(this, f_20888_, m_213860_());
            if (!MinecraftForge.EVENT_BUS.post(xp) && xp.getDroppedExperience() > 0) {
                ((ServerLevel) m_9236_()).m_7967_(new net.minecraft.world.entity.ExperienceOrb(m_9236_(), m_20185_(), m_20186_(), m_20189_(), xp.getDroppedExperience()));
            }
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    // Movement

    /** Down from the point to the first block that stops motion; there, if the entity fits, it stays. */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        double oldX = m_20185_();
        double oldY = m_20186_();
        double oldZ = m_20189_();
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274561_(x, y, z);
        double targetY = y;
        boolean ground = false;
        while (!ground && pos.m_123342_() > -64) {
            if (m_9236_().m_8055_(pos.m_7495_()).blocksMotion()) {
                ground = true;
            } else {
                targetY--;
                pos = pos.m_7495_();
            }
        }
        if (ground) {
            m_6021_(x, targetY, z);
            if (m_9236_().noCollision(this)) {
                return true;
            }
        }
        m_6021_(oldX, oldY, oldZ);
        return false;
    }

    protected float m_6118_() {
        return 0.42F;
    }

    public float m_285755_() {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        return jump == null ? 0.0F : 0.1F * (jump.m_19564_() + 1);
    }

    /** Upward motion of the jump power plus the jump boost, then Forge's LivingJumpEvent. */
    public void m_6135_() {
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_, m_6118_() + m_285755_(), motion.f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** The entity's motion moves it; then gravity (less with slow falling) and air or ground friction. */
    public void m_7023_(Vec3 input) {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double gravity = m_20068_() ? 0.0 : motion.f_82480_ <= 0.0 && m_21023_(MobEffects.f_19591_) ? 0.01 : 0.08;
        float friction = m_20096_() ? 0.546F : 0.91F;
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - gravity) * 0.98, motion.f_82481_ * friction);
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            detectEquipmentUpdates();
        }
        updateUsingItem();
        updateSwingTime();
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) {
            f_20916_--;
        }
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (f_20889_ > 0 && --f_20889_ == 0) {
            f_20888_ = null;
        }
        if (m_21224_()) {
            m_6153_();
        }
        m_21217_();
    }

    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_213877_() && !(this instanceof Player)) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_ && !m_21224_()) {
            m_7023_(Vec3.f_82478_);
            m_6138_();
            thaw();
        }
    }

    /**
     * Frost wears off 2 ticks a tick (powder snow, which adds it, is not modeled); while fully
     * frozen (140 ticks or more) a non-spectator takes a point of freezing damage every 40 ticks.
     */
    private void thaw() {
        boolean canFreeze = !(this instanceof Player player && player.m_5833_());
        if (f_19797_ % 40 == 0 && m_146888_() >= 140 && canFreeze) {
            m_6469_(m_269291_().freeze(), 1.0F);
        }
        m_146917_(Math.max(0, m_146888_() - 2));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            activeEffects.values().forEach(instance -> effects.add(instance.m_19555_(new CompoundTag())));
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) {
            attributes.m_22168_(tag.m_128437_("Attributes", 10));
        }
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance instance = MobEffectInstance.m_19560_(effects.m_128728_(i));
            if (instance != null) {
                activeEffects.put(instance.m_19544_(), instance);
            }
        }
        if (tag.m_128425_("Health", 99)) {
            m_21153_(tag.m_128457_("Health"));
        }
        f_20919_ = tag.m_128448_("DeathTime");
    }
}
