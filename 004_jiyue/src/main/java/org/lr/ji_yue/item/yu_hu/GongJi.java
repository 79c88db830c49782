/*
 * A Monster subclass that fights players and expires on its own. Each call of m_8119_ runs the
 * inherited logic first. Then, where m_5776_ returns false, it increments lifeTimer and calls
 * m_146870_ once the count reaches MAX_LIFE_TICKS. createAttributes supplies the attribute
 * builder, m_8099_ adds one melee goal and one player-targeting goal, and m_6667_ sometimes plays
 * Main.DIE_SOUND.
 */
package org.lr.ji_yue.item.yu_hu;

import java.util.Random;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class GongJi extends Monster {
    /**
     * Starts at zero, and only calls where m_5776_ returns false add to it; nothing resets it.
     */
    private int lifeTimer = 0;
    private static final int MAX_LIFE_TICKS = 200;

    public GongJi(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server side: remove the entity once its lifetime runs out
        if (!this.m_9236_().m_5776_()) {
            lifeTimer++;
            // Using >= rather than == means m_146870_ is called again on any later counted call if
            // the entity is still ticking.
            if (lifeTimer >= MAX_LIFE_TICKS) {
                this.m_146870_();
            }
        }
    }

    /**
     * Starts from Monster.m_33035_ and overrides three attributes with 20.0, 5.0 and 1.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22279_, 1.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 2 melee goal at speed modifier 1.0; false means it does not keep chasing a
        // target it cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        // Priority 1 goal that picks the nearest Player; true requires line of sight.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * The empty body replaces the inherited m_21226_ behaviour with nothing.
     */
    protected void m_21226_() {}

    protected void m_7625_(DamageSource damageSource, boolean attackedRecently) {}

    public boolean m_5912_() { return true; }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // A fresh Random is made on each call. Because nextFloat is in [0,1), the sound plays on
        // roughly one call in twenty.
        if (new Random().nextFloat() < 0.05) {
            this.m_9236_().m_5594_(null, this.m_20183_(), Main.DIE_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
