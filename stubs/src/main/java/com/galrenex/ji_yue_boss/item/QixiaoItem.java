// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.item;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** An item with two forms; a right click turns the held stack into the other form. Its holder takes no damage. */
@Mod.EventBusSubscriber(modid = "ji_yue_boss")
public class QixiaoItem extends Item {
    private final Supplier<? extends Item> otherForm;

    public QixiaoItem(Properties properties, Supplier<? extends Item> otherForm) {
        super(properties);
        this.otherForm = otherForm;
    }

    /** Damage to an entity holding a Qixiao in either hand is cancelled. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_21205_().m_41720_() instanceof QixiaoItem || entity.m_21206_().m_41720_() instanceof QixiaoItem) {
            event.setCanceled(true);
        }
    }

    /** A new stack of the other form, same count; nothing else carries over. */
    public ItemStack transform(ItemStack stack) {
        return new ItemStack(otherForm.get(), stack.m_41613_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack transformed = transform(player.m_21120_(hand));
        player.m_21008_(hand, transformed);
        return InteractionResultHolder.m_19092_(transformed, level.f_46443_);
    }
}
