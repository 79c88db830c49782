// Stand-in for Useful Backpacks (not part of this project): only what this project's mixins target.
package info.u_team.useful_backpacks.menu;

import info.u_team.useful_backpacks.UsefulBackpacksMod;
import info.u_team.useful_backpacks.type.BackpackType;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A backpack's slots, laid out as its type says, above the player's inventory. The server's menu reads the items
 * from the backpack stack's "Items" tag and writes them back when it closes.
 */
public class BackpackMenu extends AbstractContainerMenu {
    private final Container backpack;
    private final ItemStack stack;

    /** The client's copy, of the type the server wrote. */
    public BackpackMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory, ItemStack.f_41583_, extraData.m_130066_(BackpackType.class));
    }

    public BackpackMenu(int containerId, Inventory inventory, ItemStack stack, BackpackType type) {
        super(UsefulBackpacksMod.BACKPACK.get(), containerId);
        this.stack = stack;
        int width = type.getInventoryWidth();
        int height = type.getInventoryHeight();
        NonNullList<ItemStack> items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        if (stack.m_41782_()) {
            ContainerHelper.m_18980_(stack.m_41783_(), items);
        }
        this.backpack = new SimpleContainer(items.size());
        for (int i = 0; i < items.size(); i++) {
            backpack.m_6836_(i, items.get(i));
        }
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                m_38897_(new Slot(backpack, column + row * width, type.getSlotBackpackX() + column * 18, type.getSlotBackpackY() + row * 18));
            }
        }
        int playerY = type.getSlotBackpackY() + height * 18 + 14;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, playerY + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, playerY + 58));
        }
    }

    /** A stack moves between the backpack and the player's inventory. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack moving = slot.m_7993_();
        ItemStack before = moving.m_41777_();
        int size = backpack.m_6643_();
        if (index < size ? !m_38903_(moving, size, f_38839_.size(), true) : !m_38903_(moving, 0, size, false)) {
            return ItemStack.f_41583_;
        }
        if (moving.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return before;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!stack.m_41619_()) {
            NonNullList<ItemStack> items = NonNullList.m_122780_(backpack.m_6643_(), ItemStack.f_41583_);
            for (int i = 0; i < items.size(); i++) {
                items.set(i, backpack.m_8020_(i));
            }
            ContainerHelper.m_18973_(stack.m_41784_(), items);
        }
    }
}
