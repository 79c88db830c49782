/*
 * Defines a short-lived melee weapon item whose right-click throws a cloud at the mobs in front of
 * the player. The item use runs only on the server: it builds an axis-aligned box ahead of the
 * player with calculateAttackAABB, damages every living non-player entity inside it and gives each
 * one an effect, then plays a sound, fills the same box with particles and starts a cooldown.
 * Every stack carries a world-time stamp under TAG_CREATION_TIME. The inventory tick writes it the
 * first time it sees the stack and empties the stack once 400 ticks have passed. The tooltip reads
 * the same stamp to show the seconds left.
 */
package org.lr.ji_yue.item.yu_hu;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.item.weapon.WeaponItem;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Snack extends WeaponItem {
    private static final float BASE_DAMAGE = 6;
    private static final float ATTACK_SPEED = 3.2f;
    private static final float RANGE_DAMAGE = 5.0f;
    private static final int FORWARD_RANGE = 7;
    private static final int WIDTH_RANGE = 3;
    private static final int PARTICLE_COUNT = 200;

    /**
     * Lifetime in ticks. Both the inventory tick and the tooltip countdown (20 - ticks/20) assume
     * 20 ticks per second.
     */
    public static final int TIME_THRESHOLD = 400; // 20秒
    /**
     * NBT long key shared by setCreationTime, the inventory tick and the tooltip. The stamp is
     * world time in ticks.
     */
    public static final String TAG_CREATION_TIME = "ji_yue:creation_time";

    public Snack(String model) {
        super(model);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot pEquipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 5.0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -4 + ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        Multimap<Attribute, AttributeModifier> multimap = builder.build();
        return pEquipmentSlot == EquipmentSlot.MAINHAND ? multimap : super.m_7167_(pEquipmentSlot);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("右键向前方释放毒雾"));
        // The countdown is added only when the level exists and m_5776_() is true. The use method
        // treats that flag as the client side.
        if (pLevel == null || !pLevel.m_5776_()) return;
        long storedTime = pStack.m_41784_().m_128454_(TAG_CREATION_TIME);
        long currentTime = pLevel.m_46467_();
        long timeDifference = currentTime - storedTime;
        // Whole seconds left, clamped at 0. Example: stamp 1000 and time 1250 give a difference of
        // 250, then 250 / 20 = 12, so it shows 20 - 12 = 8.
        pTooltipComponents.add(Component.m_237113_("剩余时间：" + Math.max(0, 20 - timeDifference / 20)).m_130940_(ChatFormatting.RED));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // All effects run on the server and only for the main hand. An off-hand use does nothing
        // beyond returning the result.
        if (!level.m_5776_() && hand == InteractionHand.MAIN_HAND) {
            int cooldown = 100;

            // A true m_7500_() removes the 100-tick cooldown.
            if (player.m_7500_()) cooldown = 0;

            // The look vector is normalised so that FORWARD_RANGE and WIDTH_RANGE act as block
            // distances.
            Vec3 lookVec = player.m_20154_().m_82541_();
            Vec3 startPos = player.m_20299_(1.0F);

            AABB attackBox = calculateAttackAABB(player, startPos, lookVec);

            // The filter skips every Player, including the user, and any entity whose m_6084_() is
            // false.
            List<LivingEntity> entities = level.m_6443_(
                    LivingEntity.class,
                    attackBox,
                    entity -> !(entity instanceof Player) && entity.m_6084_()
            );

            for (LivingEntity entity : entities) {
                entity.m_6469_(player.m_269291_().m_269075_(player), RANGE_DAMAGE);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
            }

            level.m_247517_(null, player.m_20183_(), (SoundEvent) Main.SNACK_SOUND.get(), SoundSource.PLAYERS);
            spawnParticlesInAABB((ServerLevel) level, attackBox);

            // The cooldown is keyed on the held item, so it applies to every stack of this item.
            // With a cooldown of 0 the call still runs.
            Utils.addCooldown(player, cooldown, player.m_21120_(hand).m_41720_());
        }

        // The holder carries the unchanged stack. Its success variant depends on which side is
        // running.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    /**
     * Builds the axis-aligned box that encloses a 7-block reach along the look direction, widened
     * 1.5 blocks to each side. The height is fixed at one block, from eye height minus 2 up to eye
     * height minus 1, whatever the pitch. Example: when looking along +X, look is (1,0,0) and
     * right is (0,0,1), so X spans sx to sx+7 and Z spans sz-1.5 to sz+1.5. A diagonal look yields
     * a larger box, because the corners are squared off to the axes.
     */
    private AABB calculateAttackAABB(Player player, Vec3 startPos, Vec3 lookVec) {
        // Horizontal vector perpendicular to the look, found by rotating its X/Z components 90
        // degrees and ignoring pitch.
        Vec3 rightVec = new Vec3(-lookVec.f_82481_, 0, lookVec.f_82479_).m_82541_();
        Vec3 upVec = new Vec3(0, 1, 0);

        Vec3 endPos = startPos.m_82520_(lookVec.f_82479_ * FORWARD_RANGE, lookVec.f_82480_ * FORWARD_RANGE, lookVec.f_82481_ * FORWARD_RANGE);
        Vec3 rightExtent = rightVec.m_82490_(WIDTH_RANGE * 0.5);
        Vec3 leftExtent = rightVec.m_82490_(-WIDTH_RANGE * 0.5);
        // Takes the min and max of the start and end points, then adds the smaller or larger side
        // extent. This keeps the box valid in any facing.
        double minX = Math.min(startPos.f_82479_, endPos.f_82479_) + Math.min(rightExtent.f_82479_, leftExtent.f_82479_);
        double maxX = Math.max(startPos.f_82479_, endPos.f_82479_) + Math.max(rightExtent.f_82479_, leftExtent.f_82479_);
        double minY = startPos.f_82480_ - 2;
        double maxY = startPos.f_82480_ - 1;
        double minZ = Math.min(startPos.f_82481_, endPos.f_82481_) + Math.min(rightExtent.f_82481_, leftExtent.f_82481_);
        double maxZ = Math.max(startPos.f_82481_, endPos.f_82481_) + Math.max(rightExtent.f_82481_, leftExtent.f_82481_);

        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Scatters PARTICLE_COUNT particles at uniformly random points inside the box. Each call sends
     * one particle with 0.1 spread and 0.05 speed.
     */
    private void spawnParticlesInAABB(ServerLevel level, AABB aabb) {
        double minX = aabb.f_82288_;
        double minY = aabb.f_82289_;
        double minZ = aabb.f_82290_;
        double maxX = aabb.f_82291_;
        double maxY = aabb.f_82292_;
        double maxZ = aabb.f_82293_;

        for (int i = 0; i < PARTICLE_COUNT; i++) {
            double x = minX + level.f_46441_.m_188500_() * (maxX - minX);
            double y = minY + level.f_46441_.m_188500_() * (maxY - minY);
            double z = minZ + level.f_46441_.m_188500_() * (maxZ - minZ);
            level.m_8767_(ParticleTypes.f_123763_, x, y, z, 1, 0.1, 0.1, 0.1, 0.05);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) return;

        // A stack that lacks the stamp gets the current time and skips the expiry check this tick.
        // This makes the lifetime start when the server first ticks the stack.
        if (!stack.m_41782_() || !stack.m_41784_().m_128441_(TAG_CREATION_TIME)) {
            setCreationTime(stack, level.m_46467_());
            return;
        }

        long storedTime = stack.m_41784_().m_128454_(TAG_CREATION_TIME);
        long currentTime = level.m_46467_();
        long timeDifference = currentTime - storedTime;

        if (timeDifference >= TIME_THRESHOLD) {
            // A count of 0 turns the stack empty, which removes the item once 400 ticks have
            // passed since the stamp.
            stack.m_41764_(0);
        }
    }

    /**
     * Gets or creates the stack's tag, writes the time, then sets the tag back on the stack. It
     * can also be called from outside to restart the lifetime.
     */
    public static void setCreationTime(ItemStack stack, long time) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128356_(TAG_CREATION_TIME, time);
        stack.m_41751_(tag);
    }
}
