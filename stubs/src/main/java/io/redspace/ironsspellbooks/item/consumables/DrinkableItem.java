// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.item.consumables;

import java.util.function.BiConsumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A bottled drink, drunk over 32 ticks: drinking it does its work on the drinker and leaves the glass bottle. */
public class DrinkableItem extends Item {
    private final BiConsumer<ItemStack, LivingEntity> drinkAction;

    public DrinkableItem(Properties properties, BiConsumer<ItemStack, LivingEntity> drinkAction) {
        super(properties);
        this.drinkAction = drinkAction;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    /** Once drunk: the action runs, one is used up (not in creative), and the bottle is what is left. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            drinkAction.accept(stack, entity);
        }
        if (entity instanceof Player player && player.m_7500_()) {
            return stack;
        }
        stack.m_41774_(1);
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }
        if (entity instanceof Player player && !player.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
            player.m_36176_(new ItemStack(Items.f_42590_), false);
        }
        return stack;
    }
}
