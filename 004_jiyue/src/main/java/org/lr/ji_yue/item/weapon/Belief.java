/*
 * Implements a two-state weapon whose state lives in the stack's "unsheathed" tag and is flipped
 * with sneak plus use. In the sheathed state, using the item pushes the player forward along the
 * look direction. In the unsheathed state, using it starts a charge kept per player UUID in the
 * shared CHARGE_TIMES map; the inventory tick counts it up, and ending the use turns the count
 * into damage for a forward sector attack. A static damage listener marks the last entity hit with
 * an unsheathed main-hand copy and boosts damage against an entity that is already marked. The
 * tooltip colour reads the static hue that BeliefClient advances.
 */
package org.lr.ji_yue.item.weapon;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.item.Config;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Belief extends WeaponItem {
    
    // 基础伤害
    private static final float BASE_DAMAGE = 5.0F;
    /**
     * Cap for the charged attack: BASE_DAMAGE gains 5 per second of charge, so the cap is reached
     * after 100 ticks, which is why the progress message counts toward 5 seconds.
     */
    private static final float MAX_DAMAGE = 30.0F;
    /**
     * Used for the dash push, scaled by 0.3 to give a speed add of 1.5 per unit of look direction,
     * and as the length of the dash particle trail.
     */
    private static final double DISPLACEMENT_DISTANCE = 5.0;

    // 范围攻击参数
    private static final double ATTACK_RANGE = 8.0; // 攻击范围

    // 距离衰减参数
    private static final double REDUCED_DAMAGE_DISTANCE = 5.0; // 距离衰减阈值
    /**
     * Applied once, as a flat halving, to targets farther than REDUCED_DAMAGE_DISTANCE; there is
     * no gradual falloff.
     */
    private static final float REDUCED_DAMAGE_MULTIPLIER = 0.5F; // 衰减后伤害倍率

    // 特殊粒子参数
    private static final int UNSHEATHED_PARTICLE_DENSITY_MULTIPLIER = 2; // 拔刀粒子密度增加倍率

    // 存储玩家的蓄力时间（tick计数）
    private static final Map<UUID, Integer> CHARGE_TIMES = new ConcurrentHashMap<>();

    // 彩虹色相值
    public static float hue = 0.0f;
    /**
     * Both hue and this timestamp are static and shared by every stack; the timestamp holds
     * wall-clock milliseconds, and 0 means not started, which BeliefClient uses to make its first
     * step zero.
     */
    public static long lastUpdateTime = 0;

    public Belief(String unsheathedModel) {
        super(unsheathedModel);
    }

    /**
     * Both states use the same colour 0xff2400; only the label depends on the unsheathed flag.
     */
    @Override
    public Component m_7626_(ItemStack item) {
        if (isUnsheathed(item)) {
            return Component.m_237113_("赤魈").m_130938_(style -> style.m_178520_(0xff2400));
        } else {
            return Component.m_237113_("琊魄").m_130938_(style -> style.m_178520_(0xff2400));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 添加状态信息
        tooltip.add(Component.m_237113_("§7状态: " + (isUnsheathed(stack) ? "§c赤魈" : "§e琊魄")));

        // 显示标记目标信息
        UUID markedTarget = getMarkedTarget(stack);
        // The marked or unmarked line appears only in the unsheathed state, where the damage
        // listener acts; a sheathed stack shows neither line even if a mark is stored.
        if (markedTarget != null && isUnsheathed(stack)) {
            tooltip.add(Component.m_237113_("§b已标记目标"));
        } else if (isUnsheathed(stack)) {
            tooltip.add(Component.m_237113_("§b未标记目标"));
        }

        tooltip.add(Component.m_237113_(""));
        // The colour is computed from the static hue each time the tooltip is built, so it shifts
        // as BeliefClient advances hue.
        tooltip.add(Component.m_237113_("由信仰铸就的力量…").m_130938_(style -> Style.f_131099_.m_178520_(getRainbowColor())));

        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§e§l使用说明:"));
        tooltip.add(Component.m_237113_("§eShift+右键 §7- 切换§c赤魈§7/§e琊魄"));
        tooltip.add(Component.m_237113_("§c赤魈：蓄力 §7- 范围攻击 (5-30伤害)"));
        tooltip.add(Component.m_237113_("§e琊魄：右键 §7- 向前位移"));
        tooltip.add(Component.m_237113_("§b对标记目标伤害+50%"));
    }

    /**
     * The three channels use phases a third of a turn apart (offsets 0, 0.333 and 0.666 times 2π,
     * written as 6.2831855), and each result is scaled by 0.5 and shifted by 0.5 before being
     * turned into a byte.
     */
    private static int getRainbowColor() {
        float r = Mth.m_14031_((hue + 0.0f) * 6.2831855f) * 0.5f + 0.5f;
        float g = Mth.m_14031_((hue + 0.333f) * 6.2831855f) * 0.5f + 0.5f;
        float b = Mth.m_14031_((hue + 0.666f) * 6.2831855f) * 0.5f + 0.5f;

        // Packs the channels as 0xRRGGBB; for example, r = g = b = 0.5 gives 127 each, which is
        // 0x7F7F7F.
        return ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (b * 255);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot pEquipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both values are read from Config each time modifiers are requested and are added to the
        // holder's base attributes, using the modifier UUIDs f_41374_ and f_41375_.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", Config.BELIEF_ATTACK_DAMAGE.get(), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", Config.BELIEF_ATTACK_SPEED.get(), AttributeModifier.Operation.ADDITION));
        var map = builder.build();

        // Only the main hand gets these bonuses; every other slot falls back to the parent's
        // modifiers.
        return pEquipmentSlot == EquipmentSlot.MAINHAND ? map : super.m_7167_(pEquipmentSlot);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            private GeoItemRenderer<?> renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {

                // The renderer is created on first request and then reused for every later render.
                if (this.renderer == null)
                    this.renderer = new BeliefRenderer();

                return this.renderer;
            }
        });
    }

    /**
     * 检查是否处于拔刀状态
     */
    public boolean isUnsheathed(ItemStack stack) {
        // The tooltip, the name, the use logic and the damage listener all rely on this flag;
        // BeliefRenderer and ClientSetup read the same "unsheathed" key on their own.
        CompoundTag tag = stack.m_41784_();
        return tag.m_128471_("unsheathed");
    }

    /**
     * 设置拔刀状态
     */
    public void setUnsheathed(ItemStack item, boolean unsheathed) {
        CompoundTag tag = item.m_41784_();
        tag.m_128379_("unsheathed", unsheathed);
    }

    /**
     * 获取标记目标UUID
     */
    @Nullable
    public UUID getMarkedTarget(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        // Returns null when the stack has no tag or no mark, so the listener's equals check fails
        // and the first hit gets no bonus.
        if (tag != null && tag.m_128403_("MarkedTarget")) {
            return tag.m_128342_("MarkedTarget");
        }
        return null;
    }

    /**
     * 设置标记目标UUID
     */
    public void setMarkedTarget(ItemStack itemStack, @Nullable UUID target) {
        CompoundTag tag = itemStack.m_41784_();
        if (target != null) {
            tag.m_128362_("MarkedTarget", target);
        } else {
            // A null target removes the key, so getMarkedTarget returns null afterwards.
            tag.m_128473_("MarkedTarget");
        }
    }

    // === 蓄力系统方法（统计tick）===

    /**
     * 获取玩家的蓄力时间（tick）
     */
    private int getChargeTime(Player player) {
        return CHARGE_TIMES.getOrDefault(player.m_20148_(), 0);
    }

    /**
     * 检查玩家是否在蓄力
     */
    private boolean isCharging(Player player) {
        // The presence of an entry means charging, and its value is the tick count; because the
        // map is static and keyed by player UUID, a player has at most one charge across all
        // stacks.
        return CHARGE_TIMES.containsKey(player.m_20148_());
    }

    /**
     * 开始蓄力
     */
    private void startCharging(Player player) {
        // Resets the count to 0 even if an entry already exists, so a fresh use discards any count
        // that was never released.
        CHARGE_TIMES.put(player.m_20148_(), 0);
    }

    /**
     * 停止蓄力
     */
    private void stopCharging(Player player) {
        CHARGE_TIMES.remove(player.m_20148_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only the server side adds, counts or removes charge entries, so all charge logic sits
        // behind this check.
        if (!level.f_46443_) {
            if (entity instanceof Player player) {
                UUID playerId = player.m_20148_();

                // 更新蓄力时间（如果正在蓄力）
                if (CHARGE_TIMES.containsKey(playerId) && player.m_21211_() == stack) {
                    // Adds one per inventory tick of the stack in use while the entry exists. The
                    // first increment lands on the tick after startCharging stores 0.
                    int chargeTime = CHARGE_TIMES.get(playerId) + 1;
                    CHARGE_TIMES.put(playerId, chargeTime);

                    // 每20tick（1秒）显示一次蓄力进度
                    if (chargeTime % 20 == 0) {
                        // For example, at tick 60 the message reads 3/5; it keeps counting past 5
                        // even though damage stops rising at 100 ticks.
                        int seconds = chargeTime / 20;
                        player.m_5661_(Component.m_237113_("§e蓄力进度: §6" + seconds + "/5秒"), true);
                    }
                }

                // 检查玩家是否仍然拿着该武器
                if (!selected && CHARGE_TIMES.containsKey(playerId)) {
                    // 如果玩家不再选中该武器但仍在蓄力，停止蓄力
                    ItemStack heldItem = player.m_21211_();
                    // The entry is dropped only when both conditions hold: this stack is not in
                    // the selected slot, and the item in use is a different item.
                    if (!heldItem.m_41720_().equals(this)) {
                        stopCharging(player);
                    }
                }
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);

        // 检查是否按住shift进行状态切换
        if (player.m_6144_()) {
            // Sneaking takes priority, and the toggle returns before the cooldown line, so
            // switching state never starts a cooldown.
            return toggleUnsheathed(level, player, usedHand, stack);
        }

        // The config value is multiplied by 20 to turn seconds into ticks, and creative players
        // skip it; it is set before the branch, so both the dash and the charge start it.
        if (!player.m_7500_()) {
            // 添加冷却
            Utils.addCooldown(player, Config.BELIEF_COOL_DOWN.get() * 20, stack.m_41720_());
        }

        // 判断当前状态
        if (!isUnsheathed(stack)) {
            // 休眠状态 - 位移
            return performDash(level, player, usedHand, stack);
        } else {
            level.m_247517_(null, player.m_20183_(), Main.CHARGE_SOUND.get(), SoundSource.PLAYERS);
            // 苏醒状态 - 蓄力攻击
            return startCharging(level, player, usedHand, stack);
        }
    }

    /**
     * 切换拔刀状态（Shift+右键）
     */
    private InteractionResultHolder<ItemStack> toggleUnsheathed(Level level, Player player, InteractionHand hand, ItemStack stack) {
        boolean currentState = isUnsheathed(stack);
        setUnsheathed(stack, !currentState);

        if (!level.f_46443_) {
            // currentState holds the old value, so !currentState names the state just entered.
            String stateName = !currentState ? "§c赤魈" : "§e琊魄";
            player.m_5661_(Component.m_237113_(stateName), true);

            // 切换状态时停止任何蓄力
            stopCharging(player);
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * 执行位移（琊魄状态）
     */
    private InteractionResultHolder<ItemStack> performDash(Level level, Player player, InteractionHand hand, ItemStack stack) {
        // The push, the particles and the sound happen only on the server; the client returns the
        // same result without them.
        if (!level.f_46443_) {
            // 计算前方方向
            float yawRad = player.m_146908_() * 0.017453292F;
            float pitchRad = player.m_146909_() * 0.017453292F;

            // 获取玩家当前的运动速度
            Vec3 currentDelta = player.m_20184_();

            // 计算前方方向（只考虑水平和少量垂直方向）
            double dx = -Math.sin(yawRad) * Math.cos(pitchRad);
            // Both horizontal components carry cos(pitch), so looking up or down weakens the push;
            // at yaw 0 and pitch 0, dx is 0 and dz is 1, which adds 1.5 to the z velocity.
            double dz = Math.cos(yawRad) * Math.cos(pitchRad);

            // 在当前速度基础上添加位移速度
            player.m_20334_(
                    currentDelta.f_82479_ + dx * DISPLACEMENT_DISTANCE * 0.3,
                    currentDelta.f_82480_, // 保持原有的垂直速度
                    currentDelta.f_82481_ + dz * DISPLACEMENT_DISTANCE * 0.3
            );

            player.f_19864_ = true;

            // 添加粒子效果
            if (level instanceof ServerLevel) {
                spawnDashParticles((ServerLevel) level, player);
            }

            // 播放音效
            level.m_247517_(null, player.m_20183_(), Main.DASH_SOUND.get(), SoundSource.PLAYERS);
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * 开始蓄力（赤魈状态）
     */
    private InteractionResultHolder<ItemStack> startCharging(Level level, Player player, InteractionHand hand, ItemStack stack) {
        // Only the server creates the charge entry; the lines after this block run on both sides.
        if (!level.f_46443_) {
            // 开始蓄力
            startCharging(player);

            player.m_5661_(Component.m_237113_("§e开始蓄力... §7按住右键蓄力"), true);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000; // 1小时的最大使用时间，防止自动释放
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // 使用弓的动画（拉满效果）
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!level.f_46443_ && livingEntity instanceof Player player) {
            // The entry is read and then removed before attacking; a release with no entry, such
            // as after a toggle cleared it, does nothing, and a count of 0 also skips the attack.
            if (isCharging(player)) {
                int chargeTime = getChargeTime(player);

                // 停止蓄力
                stopCharging(player);

                if (chargeTime > 0) {
                    performRangeAttack(player, level, chargeTime);
                }
            }
        }
    }

    /**
     * 执行范围攻击
     */
    private void performRangeAttack(Player player, Level level, int chargeTime) {
        // Adds 5 damage per 20 ticks of charge on top of BASE_DAMAGE, capped at MAX_DAMAGE; 60
        // ticks gives 5 + 3 × 5 = 20, 30 ticks gives 12.5 because of the float division, and 100
        // ticks or more gives 30.
        float baseDamage = Math.min(BASE_DAMAGE + (chargeTime / 20.0f) * 5.0F, MAX_DAMAGE);

        // 获取玩家朝向
        float yaw = player.m_146908_();

        // 创建攻击范围
        AABB attackArea = player.m_20191_().m_82400_(ATTACK_RANGE);

        // 获取范围内的所有实体
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, attackArea,
                entity -> entity != player && entity.m_6084_());

        int hitCount = 0;
        // Each living entity in the box other than the player, and passing m_6084_, is hit only if
        // it lies within 45 degrees either side of the facing yaw; the damage source names the
        // player.
        for (LivingEntity target : targets) {
            // 检查是否在玩家前方（简单的角度检查）
            if (isInFront(player, target, yaw, 45.0)) {
                // 计算最终伤害（距离衰减）
                float finalDamage = calculateDamage(baseDamage, player, target);

                // 应用伤害
                target.m_6469_(player.m_269291_().m_269075_(player), finalDamage);
                hitCount++;
            }
        }

        if (hitCount > 0) {
            // The message reports the base damage before falloff, not the amount each target took.
            player.m_5661_(Component.m_237113_(String.format("§6范围攻击命中 %d 个目标，造成 %.1f 点基础伤害", hitCount, baseDamage)), true);
        }

        // 添加范围攻击粒子效果
        if (!level.m_5776_()) {
            // 基础粒子密度为3，每20tick增加1（1粒/秒的增长率）
            int particleDensity = 3 + chargeTime / 20;
            particleDensity *= UNSHEATHED_PARTICLE_DENSITY_MULTIPLIER;

            // 生成攻击范围粒子效果
            spawnHeartParticlesInAttackArea((ServerLevel) level, attackArea, particleDensity, player.m_146908_());
        }
    }

    /**
     * 生成位移粒子效果
     */
    private void spawnDashParticles(ServerLevel level, Player player) {
        // 生成从玩家脚下到位移终点的粒子
        float yawRad = player.m_146908_() * 0.017453292F;
        float pitchRad = player.m_146909_() * 0.017453292F;

        double dx = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dz = Math.cos(yawRad) * Math.cos(pitchRad);
        double dy = -Math.sin(pitchRad);

        // Ten points at progress 0 to 0.9, so the trail stops at 4.5 blocks; unlike the push, it
        // includes the vertical component dy, and it sits 0.5 above the player's position.
        for (int i = 0; i < 10; i++) {
            double progress = i / 10.0;
            double x = player.m_20185_() + dx * DISPLACEMENT_DISTANCE * progress;
            double y = player.m_20186_() + dy * DISPLACEMENT_DISTANCE * progress + 0.5;
            double z = player.m_20189_() + dz * DISPLACEMENT_DISTANCE * progress;

            // 生成螺旋粒子
            level.m_8767_(ParticleTypes.f_175827_, x, y, z, 30, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * 在攻击范围内生成心形粒子（粉红色）
     */
    private void spawnHeartParticlesInAttackArea(ServerLevel level, AABB attackArea, int particlesPerAxis, float playerYaw) {
        // 计算攻击扇形区域
        double centerX = (attackArea.f_82288_ + attackArea.f_82291_) / 2.0;
        double centerY = (attackArea.f_82289_ + attackArea.f_82292_) / 2.0;
        double centerZ = (attackArea.f_82290_ + attackArea.f_82293_) / 2.0;

        // Half the larger of the box's x and z widths, so the arc reaches the box edge on its
        // wider axis.
        double radius = Math.max(attackArea.f_82291_ - attackArea.f_82288_,
                attackArea.f_82293_ - attackArea.f_82290_) / 2.0;

        // 将朝向转换为弧度
        double playerYawRad = Math.toRadians(playerYaw);

        // 生成扇形区域的心形粒子
        int particleCount = 30; // 粒子数量，可根据需要调整

        for (int i = 0; i < particleCount; i++) {
            // 使用更密集的角度分布
            double randomAngle = (level.f_46441_.m_188500_() + 0.5) * Math.PI / 2;
            double currentAngle = playerYawRad + randomAngle;

            // 生成更靠近中心但仍在范围内的粒子
            double currentRadius = level.f_46441_.m_188500_() * radius;

            double x = centerX + Math.cos(currentAngle) * currentRadius;
            double z = centerZ + Math.sin(currentAngle) * currentRadius;
            // All particles sit at the box's mid height.
            double y = centerY; // 使用中心Y坐标

            // 在指定位置生成心形粒子，添加轻微的随机扩散
            level.m_8767_(ParticleTypes.f_123801_, x, y, z, 1, 0.0, 0.0, 0.0, 0.05);
        }
    }

    /**
     * 检查实体是否在玩家前方（扇形检查）
     */
    private boolean isInFront(Player player, LivingEntity target, float playerYaw, double angleFov) {
        // 计算到目标的向量
        double dx = target.m_20185_() - player.m_20185_();
        // Only horizontal offsets are used, so a difference in height never affects the check.
        double dz = target.m_20189_() - player.m_20189_();

        // 计算目标相对于玩家的角度（以正Z轴为0度，顺时针为正）
        double angleToTarget = Math.atan2(dz, dx) * (180 / Math.PI) - 90; // 调整到正Z轴为0度

        // 将玩家朝向转换为0-360度范围
        double playerAngle = playerYaw % 360;

        // 计算角度差
        double angleDiff = (angleToTarget - playerAngle) % 360;
        // Java's % keeps the sign, so angleDiff starts in (-360, 360) and these two steps bring it
        // into [-180, 180]; for example, a target straight along +Z gives atan2 90, minus 90 is 0,
        // and with yaw 0 the difference is 0, so the target counts as in front.
        if (angleDiff < -180) angleDiff += 360;
        if (angleDiff > 180) angleDiff -= 360;

        // 检查是否在FOV内
        return Math.abs(angleDiff) <= angleFov;
    }

    /**
     * 计算最终伤害（距离衰减）
     */
    private float calculateDamage(float baseDamage, Player player, LivingEntity target) {
        float damage = baseDamage;

        // 计算距离
        float distance = target.m_20270_(player);

        // 距离衰减
        if (distance > REDUCED_DAMAGE_DISTANCE) {
            // With base 20, a target at 6 blocks takes 10, while one at exactly 5 still takes 20
            // because the test is strictly greater.
            damage *= REDUCED_DAMAGE_MULTIPLIER;
        }

        return damage;
    }

    /**
     * 事件监听器：处理伤害事件以应用 +50% 额外伤害和标记目标
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // 检查伤害来源是否是玩家
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        // 检查玩家是否在主手中拿着 Belief 武器
        ItemStack mainHandItem = player.m_21205_();
        // Only the main hand is checked, whichever way the damage was dealt.
        if (!(mainHandItem.m_41720_() instanceof Belief belief)) {
            return;
        }

        // 检查武器是否处于拔刀状态
        if (!belief.isUnsheathed(mainHandItem)) {
            return;
        }

        // 获取已标记的目标
        UUID markedTarget = belief.getMarkedTarget(mainHandItem);

        // 获取当前被攻击的目标
        LivingEntity target = event.getEntity();
        // Calling equals with a null mark gives false, so nothing is boosted until a mark exists;
        // because the mark is written after the check, the first hit on a new target marks it and
        // only later hits on it are boosted, and hitting another entity moves the mark.
        UUID targetUUID = target.m_20148_();

        // 检查是否攻击的是标记目标
        if (targetUUID.equals(markedTarget)) {
            // 对标记目标增加 50% 伤害
            float originalDamage = event.getAmount();
            // The amount is multiplied by 1.5, so 10 becomes 15, and extraDamage holds the full
            // new amount rather than only the bonus.
            float extraDamage = originalDamage * 1.5f;
            event.setAmount(extraDamage);

            // 在动作栏显示额外伤害信息
            if (!player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237113_("§c对标记目标造成额外伤害！"), true);
            }
        }

        // 不管目标是否已标记，都更新标记为当前攻击目标
        // 这样每次攻击都会标记最近攻击的目标
        belief.setMarkedTarget(mainHandItem, targetUUID);
    }
}
