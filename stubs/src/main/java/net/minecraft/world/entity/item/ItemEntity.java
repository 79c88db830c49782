// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A dropped stack lying in the level. On the server it falls and slows; once its pickup delay is over, a living,
 * non-spectator player touching it takes what fits in the inventory. It vanishes after 6000 ticks.
 */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike Minecraft, which moves items on both sides, the client side here neither moves
        // nor ages the item.
        if (m_9236_().f_46443_ || m_213877_()) {
            return;
        }
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        m_20334_(m_20184_().f_82479_, m_20184_().f_82480_ - 0.04, m_20184_().f_82481_);
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed at 0.588 here, whereas Minecraft uses the friction of the block
        // below times 0.98.
        double friction = m_20096_() ? 0.588 : 0.98;
        m_20334_(m_20184_().f_82479_ * friction, m_20184_().f_82480_ * 0.98, m_20184_().f_82481_ * friction);
        if (item.m_41619_() || ++age >= 6000) {
            m_146870_();
            return;
        }
        if (pickupDelay == 0) {
            for (Player player : m_9236_().m_6443_(Player.class, m_20191_(), p -> p.m_6084_() && !p.m_5833_())) {
                player.m_150109_().m_36054_(item);
                if (item.m_41619_()) {
                    m_146870_();
                    return;
                }
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
