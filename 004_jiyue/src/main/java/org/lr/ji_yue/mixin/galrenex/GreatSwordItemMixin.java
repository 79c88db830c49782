/*
 * Turns GreatSwordItem into a charged weapon: using it starts a bow-style hold, the holding server
 * player is slowed through an attribute modifier with a fixed UUID, and releasing after at least
 * 60 ticks deals damage in a box in front of the player, spawns block particles and plays a sound.
 * Charge state is sent to the user and to clients tracking them through ChargeSyncPacket, with 1
 * on start and 0 on release or stop. The slow modifier stays on the player's attribute between
 * calls, so both ways out of a charge, release and stop, call ji_yue$removeSlow. Hits also give
 * the attacker a short effect.
 */
package org.lr.ji_yue.mixin.galrenex;

import com.eeeab.eeeabsmobs.sever.init.EffectInit;
import com.galrenex.ji_yue_boss.item.GreatSwordItem;

import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.charge.ChargeSyncPacket;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(GreatSwordItem.class)
public abstract class GreatSwordItemMixin extends SwordItem {

    public GreatSwordItemMixin(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /**
     * Shared key for the slow modifier, so the use hook can test whether it is already present and
     * both exit paths can remove exactly that modifier.
     */
    @Unique
    private static final UUID SLOW_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    /**
     * 击中时为攻击者附加抗性提升效果
     */
    @Inject(method = "m_7579_", at = @At("HEAD"), remap = false)
    public void onHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker, CallbackInfoReturnable<Boolean> cir) {
        // Runs before the target method's own logic; only Player attackers get the effect, for 40
        // ticks at amplifier 0, with the ambient and particle flags off and the icon flag on.
        if (attacker instanceof Player player) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, false, false, true));
        }
    }

    /**
     * 右键时开始蓄力并通知客户端开始蓄力
     */
    @Inject(method = "m_7203_", at = @At("HEAD"), cancellable = true, remap = false)
    public void onUse(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, CallbackInfoReturnable<net.minecraft.world.InteractionResultHolder<net.minecraft.world.item.ItemStack>> cir) {
        ItemStack stack = player.m_21120_(hand);
        // Starts the hold on the given hand; the release logic later measures how long the hold
        // lasted.
        player.m_6672_(hand);

        // The start packet goes out only when f_46443_ is false and the player is a ServerPlayer;
        // it carries 1 and the server clock in milliseconds.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp), new ChargeSyncPacket(1, System.currentTimeMillis()));
        }

        // Setting a return value on this cancellable HEAD callback makes the target return at once
        // with the held stack, so its original body never runs.
        cir.setReturnValue(InteractionResultHolder.m_19096_(stack));
    }

    /**
     * 使用过程中：移动速度变为 30%
     *
     * @param livingEntity    使用者
     * @param remainingUseDuration 剩余使用时间
     */
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack,
                        int remainingUseDuration) {
        if (livingEntity instanceof ServerPlayer player) {
            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            // The modifier is added only when none with this UUID exists, so repeated calls during
            // one hold add it once. MULTIPLY_TOTAL with -0.7 scales the final value by 1 - 0.7 =
            // 0.3, e.g. 0.1 becomes 0.03.
            if (speed != null && speed.m_22111_(SLOW_MODIFIER_UUID) == null) {
                speed.m_22118_(new AttributeModifier(
                        SLOW_MODIFIER_UUID, "GreatSword charge slow", -0.7,
                        AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
    }

    /**
     * 松开右键时：根据蓄力时间决定是否释放范围攻击
     *
     * @param level      世界
     * @param livingEntity   使用者
     * @param timeLeft 剩余使用时间
     */
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity,
                               int timeLeft) {
        // Non-server entities get no cleanup, packet or attack.
        if (!(livingEntity instanceof ServerPlayer player)) return;

        GreatSwordItem self = (GreatSwordItem)(Object)this;
        int useDuration = self.m_8105_(stack);
        // Charge is the elapsed hold time: with m_8105_ returning 72000 and 71930 ticks left,
        // chargeTicks is 70, which gives the smaller attack.
        int chargeTicks = useDuration - timeLeft;

        // 移除缓慢效果
        ji_yue$removeSlow(player);

        // 通知客户端停止蓄力
        NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new ChargeSyncPacket(0, 0));

        // 不足 60tick 不释放
        // 60～99tick：小范围；100tick 及以上：大范围并附加减益
        if (chargeTicks < 60) return;

        // The damage depends on the charge tier and the item's quality, e.g. RARE deals 7 at 60 to
        // 99 ticks and 9 at 100 or more. The slow removal and stop packet above run before the
        // 60-tick check, so a short hold still ends cleanly.
        float damage;
        if (chargeTicks >= 100) {
            damage = switch (self.getQuality()) {
                case COMMON -> 7.0f;
                case RARE -> 9.0f;
                case MYTHIC -> 12.0f;
            };
        } else {
            damage = switch (self.getQuality()) {
                case COMMON -> 5.0f;
                case RARE -> 7.0f;
                case MYTHIC -> 9.0f;
            };
        }

        // halfSize sets the particle cube and, doubled and truncated, the box size passed on: 1.5
        // gives 3 and 2.5 gives 5.
        double halfSize = chargeTicks >= 100 ? 2.5 : 1.5;
        boolean slowness = chargeTicks >= 100;

        // 对范围内实体造成伤害
        ji_yue$applyAreaDamage(level, player, damage, (int)(halfSize * 2.0), slowness);

        // 生成蓄力粒子
        ji_yue$spawnChargeParticles(level, player, halfSize);
        // A null first argument means no player is left out of hearing the release sound.
        level.m_5594_(null, player.m_20183_(),
                Main.CHARGE_RELEASE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * 直接停止使用时：移除缓慢效果，通知停止蓄力
     *
     * @param livingEntity 使用者
     * @param count 停止使用时剩余时间
     */
    public void onStopUsing(ItemStack stack, LivingEntity livingEntity, int count) {
        // Same cleanup as a release, without any attack, so stopping early never leaves the slow
        // modifier on.
        if (livingEntity instanceof ServerPlayer player) {
            ji_yue$removeSlow(player);
            NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new ChargeSyncPacket(0, 0));
        }
    }

    @Unique
    private static void ji_yue$removeSlow(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        // The presence check keeps removal a no-op when the modifier is already gone.
        if (speed != null && speed.m_22111_(SLOW_MODIFIER_UUID) != null) {
            speed.m_22120_(SLOW_MODIFIER_UUID);
        }
    }

    /**
     * 对玩家前方 size 范围内的实体造成 damage 伤害
     */
    @Unique
    private void ji_yue$applyAreaDamage(Level level, Player player, float damage, int size, boolean applySlowness) {
        Vec3 look = player.m_20154_();
        Direction facing = Direction.m_122366_(look.f_82479_, 0, look.f_82481_);
        // The look vector is flattened to x and z before the nearest direction is picked; if that
        // still yields a vertical axis, the player's horizontal facing from m_6350_ is used.
        if (facing.m_122434_().m_122478_()) facing = player.m_6350_();

        int halfWidth = size / 2;
        BlockPos playerPos = player.m_20183_();
        // The attack runs size blocks deep, counting the player's own block, so the end block lies
        // size - 1 steps ahead.
        BlockPos depthEnd = playerPos.m_5484_(facing, size - 1);

        // Padding goes only across the facing axis, making the area size deep and 2 * (size / 2) +
        // 1 wide: size 3 facing along X covers 3 x-blocks and z - 1 to z + 1.
        int padX = facing.m_122434_() == Direction.Axis.X ? 0 : halfWidth;
        int padZ = facing.m_122434_() == Direction.Axis.Z ? 0 : halfWidth;
        int minX = Math.min(playerPos.m_123341_(), depthEnd.m_123341_()) - padX;
        int maxX = Math.max(playerPos.m_123341_(), depthEnd.m_123341_()) + padX;
        int minZ = Math.min(playerPos.m_123343_(), depthEnd.m_123343_()) - padZ;
        int maxZ = Math.max(playerPos.m_123343_(), depthEnd.m_123343_()) + padZ;

        // Vertically the box runs from one below to four above the player's m_20186_ value.
        double minY = player.m_20186_() - 1;
        double maxY = player.m_20186_() + 4;

        // The +1 on the max corners makes the last block column fully inside the box.
        AABB box = new AABB(minX, minY, minZ, maxX + 1, maxY, maxZ + 1);
        for (LivingEntity target : level.m_6443_(
                LivingEntity.class, box, e -> e != player)) {
            // Every living entity in the box except the user is hit with a damage source built
            // from the player. At full charge each also gets two 100-tick effects, the first at
            // amplifier 1.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);
            if (applySlowness) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
                target.m_7292_(new MobEffectInstance(EffectInit.ARMOR_LOWER_EFFECT.get(), 100, 0));
            }
        }
    }

    /**
     * 在玩家前方边长为 2×halfSize 的立方体范围内生成方块粒子
     */
    @Unique
    private void ji_yue$spawnChargeParticles(Level level, Player player, double halfSize) {
        // Particles are sent only from a ServerLevel.
        if (!(level instanceof ServerLevel serverLevel)) return;

        Vec3 look = player.m_20154_();
        // 立方体中心：眼睛前移 (halfSize + 0.5)，使前后距离一致
        Vec3 eye = player.m_20299_(1.0f);
        // The centre sits halfSize + 0.5 along the look vector from the eye, so the cube lies in
        // front of the player rather than around the head.
        Vec3 center = eye.m_82549_(look.m_82490_(halfSize + 0.5));

        // 在整个立方体范围内随机散布粒子
        for (int i = 0; i < 50; i++) {
            // Each axis offset is (r - 0.5) * 2 * halfSize with r in [0, 1), so points fall within
            // halfSize of the centre; each of the 50 sends is one particle with zero spread and
            // speed.
            double x = center.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * halfSize * 2.0;
            double y = center.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * halfSize * 2.0;
            double z = center.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * halfSize * 2.0;

            serverLevel.m_8767_(
                    new net.minecraft.core.particles.BlockParticleOption(
                            net.minecraft.core.particles.ParticleTypes.f_123814_,
                            Blocks.f_49992_.m_49966_()),
                    x, y, z,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * 使用动画：BOW（和弓一样的蓄力手势）
     */
    public UseAnim m_6164_(ItemStack stack) {
        // BOW gives the held-charge pose while the item is in use.
        return UseAnim.BOW;
    }

    /**
     * 最大使用时间：72000 tick（60 分钟，几乎不会超时）
     */
    public int m_8105_(ItemStack stack) {
        // m_5551_ reads this same value to compute chargeTicks, so the start and release sides
        // always agree on the use duration.
        return 72000;
    }
}
