// Stand-in for Minecraft 1.20.1 (not served here): the crafting table's menu, for the recipes the project registers.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * The result slot, the 3×3 grid, then the player's slots. On the server the grid's matching
 * crafting recipe puts its result in the result slot; taking the result uses up one of each grid
 * stack. Closing the menu gives the grid's stacks back to the player.
 */
public class CraftingMenu extends AbstractContainerMenu {
    private final Grid craftSlots = new Grid();
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    /** The client's copy, which the server fills. */
    public CraftingMenu(int id, Inventory inventory) {
        this(id, inventory, null);
    }

    public CraftingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access;
        m_38897_(new Slot(resultSlots, 0, 124, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                for (int i = 0; i < craftSlots.m_6643_(); i++) {
                    craftSlots.m_7407_(i, 1);
                }
                super.m_142406_(player, stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m_38897_(new Slot(craftSlots, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /** On the server, the result slot shows what the grid's recipe makes, or nothing. */
    private void slotsChanged() {
        if (access != null) {
            access.m_39299_((level, pos) -> {
                ItemStack result = level.m_7654_().getRecipeManager().getCraftingRecipeFor(craftSlots, level)
                        .map(recipe -> recipe.m_5874_(craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_);
                resultSlots.m_6836_(0, result);
                return null;
            }, null);
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, Blocks.CRAFTING_TABLE);
    }

    /** From the result or the grid to the player; between the player's main slots and hotbar. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved = index < 10 ? m_38903_(stack, 10, 46, true) : index < 37 ? m_38903_(stack, 37, 46, false) : m_38903_(stack, 10, 37, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        if (index == 0) {
            slot.m_142406_(player, before);
        }
        return before;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (access != null) {
            for (int i = 0; i < craftSlots.m_6643_(); i++) {
                ItemStack stack = craftSlots.m_8016_(i);
                if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) {
                    player.m_19983_(stack);
                }
            }
        }
    }

    /** The 3×3 grid; each change has the menu look for the recipe again. */
    private class Grid extends SimpleContainer implements CraftingContainer {
        Grid() {
            super(9);
        }

        @Override
        public int m_39347_() {
            return 3;
        }

        @Override
        public int m_39346_() {
            return 3;
        }

        @Override
        public void m_6596_() {
            slotsChanged();
        }
    }
}
