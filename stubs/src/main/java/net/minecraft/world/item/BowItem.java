// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Drawn while the player has arrows (or builds instantly); on release after at least a tenth of full power the
 * bow wears by 1 and, unless the player builds instantly, one arrow is used up. No arrow entity is shot here.
 */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_150110_().f_35937_ && findArrows(player).m_41619_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) {
            return;
        }
        boolean infinite = player.m_150110_().f_35937_;
        ItemStack arrows = findArrows(player);
        if (arrows.m_41619_() && !infinite) {
            return;
        }
        if (arrows.m_41619_()) {
            arrows = new ItemStack(Items.f_42412_);
        }
        float drawn = (m_8105_(stack) - timeLeft) / 20.0F;
        float power = Math.min(1.0F, (drawn * drawn + drawn * 2.0F) / 3.0F);
        if (power < 0.1F) {
            return;
        }
        if (!level.f_46443_) {
            stack.m_41622_(1, player, p -> {
            });
        }
        if (!infinite) {
            arrows.m_41774_(1);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /** The offhand's arrows, else the first arrows in the inventory, else empty. */
    private static ItemStack findArrows(Player player) {
        if (player.m_21206_().m_150930_(Items.f_42412_)) {
            return player.m_21206_();
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42412_)) {
                return player.m_150109_().m_8020_(i);
            }
        }
        return ItemStack.f_41583_;
    }
}
