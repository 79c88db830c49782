// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

/** A sword of a quality; every one made is listed in ITEMS. */
public class GreatSwordItem extends SwordItem {
    public static final List<GreatSwordItem> ITEMS = new ArrayList<>();
    private final Quality quality;

    public GreatSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties, Quality quality) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
        this.quality = quality;
        ITEMS.add(this);
    }

    public Quality getQuality() {
        return quality;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return super.m_7203_(level, player, hand);
    }

    public enum Quality {
        COMMON, RARE, MYTHIC
    }
}
