// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A scroll holds one spell at a level; using it casts that spell, and the cast uses it up. */
public class Scroll extends Item {
    public Scroll() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ISpellContainer container = ISpellContainer.get(stack);
        if (container.getActiveSpellCount() == 0) {
            return InteractionResultHolder.m_19100_(stack);
        }
        SpellData spellData = container.getSpellAtIndex(0);
        if (player instanceof ServerPlayer serverPlayer) {
            if (!spellData.getSpell().attemptInitiateCast(spellData.getLevel(), serverPlayer, CastSource.SCROLL)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            removeScrollAfterCast(serverPlayer, stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Outside creative mode the scroll is spent. */
    public void removeScrollAfterCast(ServerPlayer serverPlayer, ItemStack stack) {
        if (!serverPlayer.m_7500_()) {
            stack.m_41774_(1);
        }
    }
}
