// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server; its messages are printed, prefixed with its name. */
public class ServerPlayer extends Player {
    private static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameMode = GameType.SURVIVAL;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private int containerCounter;
    private BlockPos destroyPos;
    private long destroyStart;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    @Override
    protected net.minecraft.world.item.ItemCooldowns createItemCooldowns() {
        return new ServerItemCooldowns(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public GameType gameMode() {
        return gameMode;
    }

    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        mode.m_46398_(m_150110_());
        return true;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    /** Window ids run from 1 to 100, then start over. */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        return NetworkHooks.openMenu(this, provider, null);
    }

    /** The client closes its copy, then this side's menu is removed. */
    @Override
    public void m_6915_() {
        if (f_36096_ != null) {
            NetworkHooks.closeOnClient(this, f_36096_.f_38840_);
        }
        m_9230_();
    }

    /** The open menu's removed runs, and the player is left with no open menu. */
    public void m_9230_() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
        }
        super.m_6915_();
    }

    /** The open menu sends its changes to the client, and closes once it is no longer valid. */
    @Override
    public void m_8119_() {
        if (f_36096_ != null) {
            f_36096_.m_38946_();
            if (!f_36096_.m_6875_(this)) {
                m_6915_();
            }
        }
        super.m_8119_();
    }

    /** A right click with the item in that hand, as the server takes it: none while the item cools down or for a spectator. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (gameMode == GameType.SPECTATOR || stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        ItemStack after = result.m_19095_();
        if (after != stack) {
            m_21008_(hand, after);
        }
        if (after.m_41619_()) {
            m_21008_(hand, ItemStack.f_41583_);
        }
        return result.m_19089_();
    }

    /**
     * The client's block breaking, as the server takes it: a start breaks a block at once for a
     * creative player or where the block's destroy progress reaches 1, else its time is counted; a
     * stop breaks it if the ticks since its start give at least 0.7 of it; an abort forgets it.
     */
    public void handleBlockBreakAction(BlockPos pos, net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action action) {
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(pos);
        switch (action) {
            case START_DESTROY_BLOCK -> {
                destroyPos = null;
                if (m_7500_() || !state.m_60795_() && state.m_60625_(this, m_9236_(), pos) >= 1.0F) {
                    destroyBlock(pos);
                } else if (!blockActionRestricted(m_9236_(), pos)) {
                    destroyPos = pos;
                    destroyStart = m_9236_().m_46467_();
                }
            }
            case STOP_DESTROY_BLOCK -> {
                if (pos.equals(destroyPos) && state.m_60625_(this, m_9236_(), pos) * (m_9236_().m_46467_() - destroyStart + 1) >= 0.7F) {
                    destroyBlock(pos);
                }
                destroyPos = null;
            }
            case ABORT_DESTROY_BLOCK -> destroyPos = null;
        }
    }

    /** Not for a player who may not break it: the held stack mines it (not a creative player's), and the block is gone. */
    public boolean destroyBlock(BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60795_() || blockActionRestricted(m_9236_(), pos)) {
            return false;
        }
        if (!m_7500_()) {
            ItemStack held = m_21205_();
            held.m_41720_().m_6813_(held, m_9236_(), state, pos, this);
        }
        return m_9236_().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
    }

    /** A written book in that hand is opened on the player's client. */
    @Override
    public void m_7739_(ItemStack stack, InteractionHand hand) {
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42615_)) {
            f_8906_.connection().toClient(() -> hand, h -> () -> net.minecraft.client.multiplayer.ClientPacketListener.current().handleOpenBook(h));
        }
    }

    /** Moves the player to that level; a listed axis is added to the current value instead of set. */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        changeLevel(level);
        m_7678_(relative.contains(RelativeMovement.X) ? m_20185_() + x : x,
                relative.contains(RelativeMovement.Y) ? m_20186_() + y : y,
                relative.contains(RelativeMovement.Z) ? m_20189_() + z : z,
                relative.contains(RelativeMovement.Y_ROT) ? m_146908_() + yRot : yRot,
                relative.contains(RelativeMovement.X_ROT) ? m_146909_() + xRot : xRot);
        return true;
    }

    /** Moves the player to that point of that level. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        changeLevel(level);
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Into another level, then Forge's PlayerChangedDimensionEvent. */
    private void changeLevel(ServerLevel level) {
        if (level != m_9236_()) {
            ResourceKey<Level> from = m_9236_().m_46472_();
            m_284548_().removePlayer(this);
            setLevel(level);
            level.m_8834_(this);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.m_46472_()));
        }
    }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            respawnPosition = null;
            respawnDimension = Level.f_46428_;
            respawnAngle = 0.0F;
            respawnForced = false;
            return;
        }
        if (sendMessage && !pos.equals(respawnPosition)) {
            m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
        }
        respawnPosition = pos;
        respawnDimension = dimension;
        respawnAngle = angle;
        respawnForced = forced;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public float m_8962_() {
        return respawnAngle;
    }

    public boolean m_8964_() {
        return respawnForced;
    }

    /** Vanilla keeps the game mode and respawn point; Forge also carries "PlayerPersisted", then posts Clone. */
    public void m_9015_(ServerPlayer that, boolean keepEverything) {
        gameMode = that.gameMode;
        gameMode.m_46398_(m_150110_());
        respawnDimension = that.respawnDimension;
        respawnPosition = that.respawnPosition;
        respawnAngle = that.respawnAngle;
        respawnForced = that.respawnForced;
        if (keepEverything) {
            for (int i = 0; i < m_150109_().m_6643_(); i++) {
                m_150109_().m_6836_(i, that.m_150109_().m_8020_(i));
            }
            m_21153_(that.m_21223_());
        }
        CompoundTag old = that.getPersistentData();
        if (old.m_128441_(PERSISTED_NBT_TAG)) {
            getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.m_128423_(PERSISTED_NBT_TAG));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        if (!wasDead && f_20890_) {
            f_8924_.m_6846_().m_240416_(Component.m_237113_(m_36316_().getName() + " died"), false);
        }
    }

    /** A message for the action bar or for chat; both are printed. */
    public void m_240418_(Component message, boolean overlay) {
        f_8924_.print("[" + m_36316_().getName() + (overlay ? " action bar] " : "] ") + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    /** A sound that only this player hears, where it stands. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, m_20185_(), m_20186_(), m_20189_(), volume, pitch, 0L));
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }

    @Override
    public void m_213846_(Component message) {
        f_8924_.print("[" + m_36316_().getName() + "] " + message.getString());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", gameMode.m_46392_());
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
        if (respawnPosition != null) {
            tag.m_128405_("SpawnX", respawnPosition.m_123341_());
            tag.m_128405_("SpawnY", respawnPosition.m_123342_());
            tag.m_128405_("SpawnZ", respawnPosition.m_123343_());
            tag.m_128379_("SpawnForced", respawnForced);
            tag.m_128350_("SpawnAngle", respawnAngle);
            tag.m_128359_("SpawnDimension", respawnDimension.m_135782_().toString());
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        gameMode = GameType.m_46393_(tag.m_128451_("playerGameType"));
        gameMode.m_46398_(m_150110_());
        if (tag.m_128425_("SpawnX", 99)) {
            respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            respawnForced = tag.m_128471_("SpawnForced");
            respawnAngle = tag.m_128457_("SpawnAngle");
            respawnDimension = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, new ResourceLocation(tag.m_128461_("SpawnDimension")));
        }
    }
}
