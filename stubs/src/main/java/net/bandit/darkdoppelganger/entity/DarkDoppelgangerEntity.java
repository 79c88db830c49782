// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger.entity;

import java.util.List;

import net.bandit.darkdoppelganger.DarkDoppelganger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A boss in three phases, with a boss bar for the players that track it: the second starts at half health and calls
 * two minions, the third at a quarter.
 */
public class DarkDoppelgangerEntity extends Monster {
    private static final double MESSAGE_RANGE = 32.0;

    private final ServerBossEvent bossEvent;
    private int phase = 1;

    public DarkDoppelgangerEntity(EntityType<? extends DarkDoppelgangerEntity> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("Dark Doppelganger"));
        this.bossEvent = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().m_5776_()) {
            return;
        }
        if (phase == 1 && m_21223_() <= m_21233_() / 2.0F) {
            triggerSecondPhase();
        } else if (phase == 2 && m_21223_() <= m_21233_() / 4.0F) {
            triggerThirdPhase();
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    private List<ServerPlayer> nearbyPlayers() {
        return m_9236_().m_45976_(ServerPlayer.class, m_20191_().m_82400_(MESSAGE_RANGE));
    }

    private void triggerSecondPhase() {
        phase = 2;
        for (ServerPlayer player : nearbyPlayers()) {
            player.m_213846_(Component.m_237113_("The Dark Doppelganger grows stronger!"));
        }
        summonMinions();
    }

    private void triggerThirdPhase() {
        phase = 3;
        for (ServerPlayer player : nearbyPlayers()) {
            player.m_5661_(Component.m_237113_("The Dark Doppelganger enters its final phase!"), true);
        }
        bossEvent.m_6456_(Component.m_237113_("Dark Doppelganger - Final Phase"));
    }

    /** One minion on each side. */
    private void summonMinions() {
        DarkDoppelgangerMinionEntity left = new DarkDoppelgangerMinionEntity(DarkDoppelganger.MINION.get(), m_9236_());
        left.m_6593_(Component.m_237113_("Doppelganger Minion"));
        left.m_6034_(m_20185_() + 2.0, m_20186_(), m_20189_());
        m_9236_().m_7967_(left);
        DarkDoppelgangerMinionEntity right = new DarkDoppelgangerMinionEntity(DarkDoppelganger.MINION.get(), m_9236_());
        right.m_6593_(Component.m_237113_("Doppelganger Minion"));
        right.m_6034_(m_20185_() - 2.0, m_20186_(), m_20189_());
        m_9236_().m_7967_(right);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", phase);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        phase = Math.max(1, tag.m_128451_("Phase"));
    }
}
