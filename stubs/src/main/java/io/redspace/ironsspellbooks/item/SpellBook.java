// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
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

/** A spell book holds the spells inscribed in it; using it casts its first one, and the book stays. */
public class SpellBook extends Item {
    public SpellBook() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        SpellData spellData = ISpellContainer.get(stack).getSpellAtIndex(0);
        if (spellData.getSpell() == SpellRegistry.none()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (player instanceof ServerPlayer serverPlayer
                && !spellData.getSpell().attemptInitiateCast(spellData.getLevel(), serverPlayer, CastSource.SPELLBOOK)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
