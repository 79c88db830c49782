// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.player;


import java.util.OptionalInt;
import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    /** Forge: the part of a player's persistent data that survives death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    private final ItemCooldowns cooldowns = createItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final java.util.Map<Stat<?>, Integer> stats = new java.util.HashMap<>();
    private int experienceLevel;
    private int totalExperience;
    private float experienceProgress;
    public int f_36101_;
    protected int attackStrengthTicker;
    /** The menu open now, or null when none is. */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns();
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** On the server, exhaustion wears down saturation and then food; creative and spectator players tire not. */
    public void m_36399_(float exhaustion) {
        if (!m_9236_().f_46443_ && !m_7500_() && !m_5833_()) {
            foodData.m_38703_(exhaustion);
        }
    }

    /** Counts the statistic. */
    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** Into the inventory as far as it fits; true once all of it went in. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** Throws the stack from below the eyes the way the player looks; it cannot be picked up for 40 ticks. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        entity.m_32010_(40);
        Vec3 look = m_20154_();
        entity.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        if (m_9236_() instanceof ServerLevel server) {
            server.m_7967_(entity);
        }
        return entity;
    }

    /**
     * Forge's XpChange may change or cancel the gain; the points fill the progress bar, each full bar (more
     * points per level as levels rise) being a level gained, and points taken away lose levels.
     */
    public void m_6756_(int amount) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        experienceProgress += (float) amount / xpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + amount);
        while (experienceProgress < 0.0F) {
            float points = experienceProgress * xpNeededForNextLevel();
            if (experienceLevel > 0) {
                addLevels(-1);
                experienceProgress = 1.0F + points / xpNeededForNextLevel();
            } else {
                addLevels(-1);
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * xpNeededForNextLevel();
            addLevels(1);
            experienceProgress /= xpNeededForNextLevel();
        }
    }

    /** Forge's LevelChange may change or cancel it; levels never go below 0. */
    private void addLevels(int levels) {
        PlayerXpEvent.LevelChange event = new PlayerXpEvent.LevelChange(this, levels);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        experienceLevel += event.getLevels();
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    private int xpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** How far the attack cooldown has recovered, 0 to 1. */
    public float m_36403_(float partialTick) {
        float delay = (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / delay));
    }

    /** The attack cooldown starts over. */
    public void m_36334_() {
        attackStrengthTicker = 0;
    }

    /** Forge's AttackEntityEvent may cancel; the hit is the attack damage, scaled by the attack cooldown; a living target is then hit by the held item. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        float damage = (float) m_21133_(Attributes.f_22281_);
        float strength = m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        attackStrengthTicker = 0;
        if (damage > 0.0F && target.m_6469_(m_269291_().m_269075_(this), damage)) {
            ItemStack held = m_21205_();
            if (!m_9236_().f_46443_ && !held.m_41619_() && target instanceof LivingEntity living) {
                held.m_41640_(living, this);
                if (held.m_41619_()) {
                    m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                }
            }
        }
    }

    /** Only a server player opens menus. */
    public OptionalInt m_5893_(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** The player is left with no open menu. */
    public void m_6915_() {
        f_36096_ = null;
    }

    public abstract boolean m_7500_();

    /** The player's own client already played it, so the others near it hear it. */
    @Override
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    @Override
    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.PLAYERS;
    }

    /** A message for this player's chat, or its action bar; the server and client players show it. */
    public void m_5661_(Component message, boolean actionBar) {
    }

    @Override
    public abstract boolean m_5833_();

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        attackStrengthTicker++;
        cooldowns.m_41518_();
        if (f_36101_ > 0) {
            f_36101_--;
        }
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        inventory.m_36068_();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            case FEET -> inventory.f_35975_.get(0);
            case LEGS -> inventory.f_35975_.get(1);
            case CHEST -> inventory.f_35975_.get(2);
            case HEAD -> inventory.f_35975_.get(3);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            case FEET -> inventory.f_35975_.set(0, stack);
            case LEGS -> inventory.f_35975_.set(1, stack);
            case CHEST -> inventory.f_35975_.set(2, stack);
            case HEAD -> inventory.f_35975_.set(3, stack);
        }
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128350_("XpP", experienceProgress);
        tag.m_128405_("XpLevel", experienceLevel);
        tag.m_128405_("XpTotal", totalExperience);
        tag.m_128405_("foodLevel", foodData.m_38702_());
        tag.m_128350_("foodSaturationLevel", foodData.m_38722_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        experienceProgress = tag.m_128457_("XpP");
        experienceLevel = tag.m_128451_("XpLevel");
        totalExperience = tag.m_128451_("XpTotal");
        if (tag.m_128425_("foodLevel", 99)) {
            foodData.m_38705_(tag.m_128451_("foodLevel"));
            foodData.m_38717_(tag.m_128457_("foodSaturationLevel"));
        }
    }

    /**
     * A right click on a block, on this player's side: mods hear it first; then the block is used,
     * unless the player sneaks with something in hand; when that passes, the held item is used on the
     * block (a creative player keeps the count).
     */
    public net.minecraft.world.InteractionResult useItemOn(InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraft.core.BlockPos pos = hit.m_82425_();
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(this, hand, pos))) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        if (!m_6144_() || m_21205_().m_41619_() && m_21206_().m_41619_()) {
            net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(pos);
            net.minecraft.world.InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, hit);
            if (result.m_19077_()) {
                return result;
            }
        }
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || cooldowns.m_41519_(stack.m_41720_())) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraft.world.item.context.UseOnContext context = new net.minecraft.world.item.context.UseOnContext(this, hand, hit);
        int count = stack.m_41613_();
        net.minecraft.world.InteractionResult result = stack.m_41661_(context);
        if (m_7500_()) {
            stack.m_41764_(count);
        }
        return result;
    }

    /** A right click on that entity: a spectator does nothing; otherwise the entity takes it. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, InteractionHand hand) {
        return m_5833_() ? net.minecraft.world.InteractionResult.PASS : entity.m_6096_(this, hand);
    }

    /**
     * Whether the player may not break that block: a spectator never may; one who may not build
     * (adventure mode) only with a held stack that may break it.
     */
    public boolean blockActionRestricted(Level level, net.minecraft.core.BlockPos pos) {
        if (m_5833_()) {
            return true;
        }
        ItemStack held = m_21205_();
        return !abilities.f_35938_ && (held.m_41619_() || !held.m_204128_(net.minecraftforge.registries.RegistryManager.get(
                net.minecraftforge.registries.ForgeRegistries.BLOCKS.getRegistryKey()), new net.minecraft.world.level.block.state.pattern.BlockInWorld(level, pos, false)));
    }

    /** Opens the screen of a book held in that hand; what opens is the client's and the server's own. */
    public void m_7739_(ItemStack stack, InteractionHand hand) {
    }
}
