// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A hopper's five slots, then the player's 27 main slots and 9 hotbar slots. */
public class HopperMenu extends AbstractContainerMenu {
    private final Container hopper;

    public HopperMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(5));
    }

    /**
     * Unlike Minecraft, this stub does not check that the hopper has 5 slots and does not call the
     * container's startOpen for the player.
     */
    public HopperMenu(int id, Inventory inventory, Container hopper) {
        super(MenuType.HOPPER, id);
        this.hopper = hopper;
        for (int i = 0; i < 5; i++) {
            m_38897_(new Slot(hopper, i, 44 + i * 18, 20));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, row * 18 + 51));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 109));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return hopper.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        if (index < 5 ? !m_38903_(stack, 5, f_38839_.size(), true) : !m_38903_(stack, 0, 5, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return before;
    }
}
