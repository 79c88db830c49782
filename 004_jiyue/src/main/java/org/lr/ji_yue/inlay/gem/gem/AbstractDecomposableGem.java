/*
 * Base class for levelled inlay gems that a player crushes into experience by holding right click.
 * The use call starts a long use on the server only. Each use tick works out how long the item has
 * been held, and at 60 ticks it ends the use and runs decompose. Decompose shrinks the stack
 * unless the player is in creative, spawns experience orbs and plays the decompose sound. spawnXp
 * draws a total from the gem level's range and splits it into orbs. The static isOK check lets
 * gems raise their chance to 1 when the player wears a certain curio.
 */
package org.lr.ji_yue.inlay.gem.gem;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.Main;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.inlay.gem.IGem;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

/**
 * 可拆解镶嵌物基类
 * - 手持右键长按（60 tick / 3 秒）拆解，非创造模式下被消耗，掉落 XP 球
 * - 拆解时无其他内建效果，由子类 Getter 提供 tooltip
 */
public abstract class AbstractDecomposableGem extends Item implements IGem {


    /**
     * Shared by every gem instance; it drives the XP total, the orb count, the XP split and the
     * orb velocities.
     */
    private static final Random RANDOM = new Random();

    /**
     * Indexes XP_RANGES here and the per-level tables in subclasses, so it must be 0 to 3.
     */
    private final int level;

    // 每级的经验范围 [min, max]（共 4 级：0,1,2,3）
    private static final int[][] XP_RANGES = {{0, 0}, {20, 50}, {50, 100}, {150, 200}};

    public AbstractDecomposableGem(int level) {
        super(new Item.Properties());
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server starts the use, so the decompose tick logic always comes from a
        // server-side use; the client just returns the stack.
        if (!world.f_46443_) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @NotNull
    @Override
    public UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        // Far longer than the 60-tick threshold, so the use never ends on its own first; the held
        // time below is measured from this value.
        return 72000;
    }

    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity entity, @NotNull ItemStack stack, int remainingTicks) {
        if (level.f_46443_) {
            return;
        }
        if (entity instanceof Player player) {
            // Elapsed ticks are the total duration minus the ticks left, e.g. 72000 - 71940 = 60,
            // which triggers decomposition.
            int duration = m_8105_(stack) - remainingTicks;
            if (duration >= 60) {
                // Ending the use before decomposing stops later ticks of the same hold from
                // crushing a second item.
                player.m_21253_();
                decompose(stack, player, level);
            }
        }
    }

    /**
     * 拆解物品：消耗物品并掉落随机 XP 球
     */
    private void decompose(ItemStack stack, Player player, Level level) {
        // Creative players keep the item; both branches spawn the same XP.
        if (player.m_150110_().f_35937_) {
            // 创造模式：不消耗物品，仅生成 XP 球
            spawnXp(level, player);
        } else {
            stack.m_41774_(1);
            spawnXp(level, player);
        }
        // Plays at the player's block position after the item is handled, in both creative and
        // normal mode.
        level.m_5594_(null, player.m_20183_(), (SoundEvent) Main.GEM_DECOMPOSE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * 根据当前宝石等级生成随机数量的 XP 球簇，总经验值在 [min, max] 内随机
     */
    private void spawnXp(Level level, Player player) {
        // Level 0 maps to {0, 0}, so it yields no XP.
        int[] range = XP_RANGES[this.level];
        // Inclusive draw; e.g. level 1 gives nextInt(31) + 20, so 20 to 50.
        int totalXp = RANDOM.nextInt(range[1] - range[0] + 1) + range[0];
        // Returning here keeps the orb count from being 0, which would make the last-index write
        // below fail.
        if (totalXp <= 0) return;

        // 根据总 XP 动态决定球数：XP 越多球越多（外观聚集），但上限 11
        int maxOrbs = Math.min(totalXp, 11);
        int minOrbs = Math.min(totalXp, 3);
        // For 30 XP this picks 3 to 11 orbs; for 2 XP both bounds are 2, so each orb can still get
        // at least 1.
        int orbCount = minOrbs + RANDOM.nextInt(maxOrbs - minOrbs + 1);

        // 先生成随机 XP 份额（和为 totalXp），最后一份为余量
        int[] xpPerOrb = new int[orbCount];
        int remaining = totalXp;
        for (int i = 0; i < orbCount - 1; i++) {
            // Reserves 1 XP for each orb still to fill, so every share is positive; e.g. 30 XP
            // over 3 orbs: first at most 28 (say 10), then at most 19 (say 5), and the last gets
            // 15.
            int maxAssign = remaining - (orbCount - i - 1);
            int xp = 1 + RANDOM.nextInt(maxAssign);
            xpPerOrb[i] = xp;
            remaining -= xp;
        }
        xpPerOrb[orbCount - 1] = remaining;

        // 拾取延迟 2 秒（40 tick），期间玩家吸取不到
        player.f_36101_ = 40;

        for (int xp : xpPerOrb) {
            // Orbs start half a block below eye level, with a sideways spread of ±0.25 and an
            // upward speed of 0.2 to 0.6.
            ExperienceOrb orb = new ExperienceOrb(level, player.m_20185_(), player.m_20188_() - 0.5, player.m_20189_(), xp);
            orb.m_20334_((RANDOM.nextDouble() - 0.5) * 0.5, RANDOM.nextDouble() * 0.4 + 0.2, (RANDOM.nextDouble() - 0.5) * 0.5);
            level.m_7967_(orb);
        }
    }


    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level world, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        // These two lines are the same for every subclass; getTooltip's per-gem text is not added
        // here.
        components.add(Component.m_237113_("手持可注灵的武器按X可打开注灵界面，可将此放入").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
        components.add(Component.m_237113_("手持该物品长按右键可捏碎，分解成随机经验").m_130940_(ChatFormatting.RED));
    }

    public static boolean isOK(Player player) {
        // True when the player has the curio item held in GemItem.test; gems then return a chance
        // of 1 from getReal.
        return UpgradeUtil.hasCurio(player, (Item) GemItem.test.get());
    }
}
