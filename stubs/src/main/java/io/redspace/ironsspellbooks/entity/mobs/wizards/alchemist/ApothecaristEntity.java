// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.entity.mobs.wizards.alchemist;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The alchemist wizard: it goes after players it is hostile toward and deals with the others. */
public class ApothecaristEntity extends NeutralWizard {
    public ApothecaristEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isHostileTowards));
    }

    private Player tradingPlayer;

    /** A right click starts trading with that player (its offers are not modeled). */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!m_9236_().f_46443_) {
            tradingPlayer = player;
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** The player it trades with, or null. */
    public Player getTradingPlayer() {
        return tradingPlayer;
    }
}
