/*
 * A falling block-shaped entity: each tick it falls and moves, and on the server its first contact
 * with the ground or a wall plays a sound and particles, applies the earth-gem effects and then
 * discards itself. The full constructor supplies the owner, target, damage fraction, area flag,
 * gem count and gem stack. Only the block state is synced and written to NBT, so a rock that is
 * loaded from disk or built with the type-only constructor has no owner and lands with no effect.
 */
package org.lr.ji_yue.inlay.gem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.inlay.ShowGemOverlayPacket;

@MethodsReturnNonnullByDefault
public class FallingRockEntity extends Entity {
    /**
     * Synced so the client renderer draws the same block the server chose; it gets a default in
     * m_8097_ and is overwritten by the full constructor and by loading.
     */
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE =
            SynchedEntityData.m_135353_(FallingRockEntity.class, EntityDataSerializers.f_135034_);

    @Nullable private Player owner;
    @Nullable private LivingEntity target;
    /**
     * Fraction of each victim's current health dealt as damage, not a flat amount.
     */
    private float damagePercent;
    private boolean aoe;
    /**
     * Only picks the action-bar text: 3 or more, exactly 2, or anything else, including 0.
     */
    private int gemCount;
    @Nullable private ItemStack tuGem;


    public FallingRockEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public FallingRockEntity(Level level, double x, double y, double z, BlockState state,
                             Player owner, LivingEntity target, float damagePercent, boolean aoe, int gemCount,  @Nullable ItemStack tuGem) {
        super(Main.FALLING_ROCK.get(), level);

        this.f_19804_.m_135381_(DATA_BLOCK_STATE, state);
        this.m_6034_(x, y, z);

        this.owner = owner;
        this.target = target;
        this.damagePercent = damagePercent;
        this.aoe = aoe;
        this.gemCount = gemCount;
        this.tuGem = tuGem;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Unless gravity is off, vertical speed drops by 0.04, the entity moves, and then all
        // velocity is scaled by 0.98. From rest it moves 0.04 down on the first tick and about
        // 0.079 on the second.
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0, -0.04, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98));


        // 落地
        if (!this.m_9236_().f_46443_ && (this.m_20096_() || this.f_19863_)) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_12442_, SoundSource.BLOCKS, 0.5F, 1.0F);
                serverLevel.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, this.getBlockState()), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        20, 0.2, 0.2, 0.2, 0.05
                );
            }
            this.applyEffectsOnLanding();
            // Discarding right after landing makes the landing effects run once.
            this.m_146870_();
        }
    }

    private void applyEffectsOnLanding() {
        // With no living owner nothing happens, not even the gem sound, because damage needs the
        // owner as its source and for the ally check.
        if (this.owner == null || !this.owner.m_6084_()){
            return;
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), (SoundEvent) Main.GEM_TRIGGER_TU.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // 提示信息
        Component msg;
        if (gemCount >= 3) {
            msg = Component.m_237113_("垚").m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.BOLD);
        } else if (gemCount == 2) {
            msg = Component.m_237113_("圭").m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.BOLD);
        } else {
            msg = Component.m_237113_("「土」磐石镇岳").m_130940_(ChatFormatting.GRAY);
        }

        // 结算期间设置标记，让这次伤害不会再次触发土宝石（GemEventHandler.onAttack）
        this.owner.getPersistentData().m_128379_("jiyue_tu_processing", true);
        // In area mode the stored target is ignored, and every living non-ally other than the
        // owner within 16 blocks of the rock's box on each axis is hit.
        if (this.aoe) {
            AABB box = this.m_20191_().m_82400_(16.0);
            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class, box,
                    e -> e != this.owner && e.m_6084_() && !e.m_7307_(this.owner)
            );
            for (LivingEntity e : enemies) {
                // Damage scales with remaining health: a victim at 40 health with damagePercent
                // 0.25 is dealt 10.
                float dmg = e.m_21223_() * this.damagePercent;
                e.m_6469_(this.owner.m_269291_().m_269075_(this.owner), dmg);
                // Each victim also gets a 100-tick effect at amplifier 2.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
            }
        } else if (this.target != null && this.target.m_6084_() && !this.target.m_7307_(this.owner)) {
            float dmg = this.target.m_21223_() * this.damagePercent;
            this.target.m_6469_(this.owner.m_269291_().m_269075_(this.owner), dmg);
            this.target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
        }
        // Cleared right after the damage so the owner's later attacks can trigger the gem again.
        this.owner.getPersistentData().m_128473_("jiyue_tu_processing");

        // Feedback goes only to server players: the message shows on the action bar, and when a
        // non-empty gem stack was given an overlay packet is sent to that player alone.
        if (this.owner instanceof ServerPlayer sp) {
            sp.m_5661_(msg, true);
            if (this.tuGem != null && !this.tuGem.m_41619_()){
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(this.tuGem));
            }
        }
    }

    protected void m_8097_() {
        // Shown until a real state is set; the two-argument constructor leaves this default in
        // place.
        this.f_19804_.m_135372_(DATA_BLOCK_STATE, Blocks.f_50069_.m_49966_());
    }

    protected void m_7378_(CompoundTag tag) {
        // The state round-trips as one integer id through Block's state mapping; no other field is
        // persisted.
        BlockState state = Block.m_49803_(tag.m_128451_("BlockState"));
        this.f_19804_.m_135381_(DATA_BLOCK_STATE, state);
    }

    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("BlockState", Block.m_49956_(this.getBlockState()));
    }


    public Packet<ClientGamePacketListener> m_5654_() {
        // The block state reaches clients through synced data, not through this spawn packet.
        return new ClientboundAddEntityPacket(this);
    }

    public BlockState getBlockState() {
        return (BlockState)this.f_19804_.m_135370_(DATA_BLOCK_STATE);
    }
}
