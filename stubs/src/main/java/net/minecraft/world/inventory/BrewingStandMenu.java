// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

/** Three bottle slots, the ingredient, the fuel, then the player's slots; the ints are brew time and fuel. */
public class BrewingStandMenu extends AbstractContainerMenu {
    private final Container brewingStand;

    public BrewingStandMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(5), new SimpleContainerData(2));
    }

    /**
     * Unlike Minecraft, which throws when the container has fewer than 5 slots or the data fewer
     * than 2 ints, this stub checks neither.
     */
    public BrewingStandMenu(int id, Inventory inventory, Container brewingStand, ContainerData data) {
        super(MenuType.BREWING_STAND, id);
        this.brewingStand = brewingStand;
        int[][] at = {{56, 51}, {79, 58}, {102, 51}, {79, 17}, {17, 17}};
        for (int i = 0; i < 5; i++) {
            int kind = i;
            m_38897_(new Slot(brewingStand, i, at[i][0], at[i][1]) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return fits(kind, stack);
                }

                @Override
                public int m_6641_() {
                    return kind < 3 ? 1 : super.m_6641_();
                }
            });
        }
        m_38884_(data);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    private static boolean fits(int slot, ItemStack stack) {
        return slot < 3 ? BrewingStandBlockEntity.isBottle(stack)
                : slot == 3 ? BrewingStandBlockEntity.isIngredient(stack) : BrewingStandBlockEntity.isFuel(stack);
    }

    @Override
    public boolean m_6875_(Player player) {
        return brewingStand.m_6542_(player);
    }

    /** From the stand to the player; from the player to the fuel, ingredient or bottle slots that take it. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved;
        if (index < 5) {
            moved = m_38903_(stack, 5, f_38839_.size(), true);
        } else if (fits(4, stack)) {
            moved = m_38903_(stack, 4, 5, false) || fits(3, stack) && m_38903_(stack, 3, 4, false);
        } else if (fits(3, stack)) {
            moved = m_38903_(stack, 3, 4, false);
        } else {
            // Minecraft moves a bottle here only when it is alone in its stack, and moves an item
            // that fits no stand slot between the player's main slots and hotbar; this stub does
            // neither.
            moved = fits(0, stack) && m_38903_(stack, 0, 3, false);
        }
        if (!moved) {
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
