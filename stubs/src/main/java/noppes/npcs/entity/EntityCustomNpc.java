// Stand-in for Custom NPCs (not part of this project): only what this project calls.
package noppes.npcs.entity;

import noppes.npcs.entity.data.DataDisplay;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EntityCustomNpc extends PathfinderMob {
    public final DataDisplay display = new DataDisplay();

    public EntityCustomNpc(EntityType<? extends EntityCustomNpc> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the display data is saved here, while Custom NPCs itself also saves its NPC's
        // stats, AI and inventory.
        display.writeToNBT(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        display.readToNBT(tag);
    }
}
