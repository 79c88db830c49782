// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Experience points lying in the level. On the server it falls and slows; the first living, non-spectator
 * player it touches whose pickup delay is over takes its points (and waits 2 ticks before the next orb).
 * It vanishes after 6000 ticks.
 */
public class ExperienceOrb extends Entity {
    private int value;
    private int age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || m_213877_()) {
            return;
        }
        m_20334_(m_20184_().f_82479_, m_20184_().f_82480_ - 0.03, m_20184_().f_82481_);
        m_6478_(MoverType.SELF, m_20184_());
        m_20334_(m_20184_().f_82479_ * 0.98, m_20184_().f_82480_ * 0.98, m_20184_().f_82481_ * 0.98);
        if (++age >= 6000) {
            m_146870_();
            return;
        }
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_(), p -> p.m_6084_() && !p.m_5833_())) {
            if (player.f_36101_ == 0) {
                player.f_36101_ = 2;
                player.m_6756_(value);
                m_146870_();
                return;
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128405_("Value", value);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        value = tag.m_128451_("Value");
    }
}
