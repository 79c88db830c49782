// Stand-in for Hadean Breathe (not part of this project): only what this project names or its mixins target.
package vzling.hadean.breathe.entity;

import vzling.hadean.breathe.HadeanBreathe;
import vzling.hadean.breathe.block.entity.EnforcerTreasureChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** When it has finished dying it leaves a treasure chest where it stood, filled from its loot table. */
public class HadeanEnforcerEntity extends Monster {
    private static final ResourceLocation TREASURE = new ResourceLocation("hadean_breathe", "chests/enforcer_treasure");

    public HadeanEnforcerEntity(EntityType<? extends HadeanEnforcerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_6153_() {
        if (f_20919_ == 19 && !m_9236_().m_5776_()) {
            BlockPos pos = m_20183_();
            m_9236_().m_46597_(pos, HadeanBreathe.ENFORCER_TREASURE_CHEST.get().m_49966_());
            BlockEntity blockEntity = m_9236_().m_7702_(pos);
            if (blockEntity instanceof EnforcerTreasureChestBlockEntity) {
                EnforcerTreasureChestBlockEntity chest = (EnforcerTreasureChestBlockEntity) blockEntity;
                chest.m_59626_(TREASURE, f_19796_.m_188505_());
            }
        }
        super.m_6153_();
    }
}
