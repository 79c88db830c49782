// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Five slots. Every 8 ticks while enabled it passes one item to the container it faces, and
 * takes one item from the container above it, or picks up item entities lying on it.
 */
public class HopperBlockEntity extends BaseContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    private int cooldownTime = -1;

    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.HOPPER, pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        cooldownTime = tag.m_128451_("TransferCooldown");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("TransferCooldown", cooldownTime);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = ContainerHelper.m_18969_(items, slot, count);
        if (!taken.m_41619_()) {
            m_6596_();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.hopper");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return new HopperMenu(id, inventory, this);
    }

    public static void m_155573_(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        hopper.cooldownTime--;
        if (hopper.cooldownTime > 0) {
            return;
        }
        hopper.cooldownTime = 0;
        if (state.m_61138_(HopperBlock.f_54022_) && !state.m_61143_(HopperBlock.f_54022_)) {
            return;
        }
        boolean moved = false;
        if (!hopper.m_7983_()) {
            Direction facing = state.m_61138_(HopperBlock.f_54021_) ? state.m_61143_(HopperBlock.f_54021_) : Direction.DOWN;
            moved = ejectItems(level, pos.m_7918_(facing.m_122429_(), facing.m_122430_(), facing.m_122431_()), hopper);
        }
        if (!isFull(hopper)) {
            moved |= suckInItems(level, pos, hopper);
        }
        if (moved) {
            hopper.cooldownTime = 8;
            m_155232_(level, pos, state);
        }
    }

    private static boolean ejectItems(Level level, BlockPos target, HopperBlockEntity hopper) {
        Container destination = containerAt(level, target);
        if (destination == null || isFull(destination)) {
            return false;
        }
        for (int i = 0; i < hopper.m_6643_(); i++) {
            if (!hopper.m_8020_(i).m_41619_()) {
                ItemStack before = hopper.m_8020_(i).m_41777_();
                if (addItem(destination, hopper.m_7407_(i, 1)).m_41619_()) {
                    destination.m_6596_();
                    return true;
                }
                hopper.m_6836_(i, before);
            }
        }
        return false;
    }

    private static boolean suckInItems(Level level, BlockPos pos, HopperBlockEntity hopper) {
        // Every slot of the source above is tried in order, so a brewing stand above may give up
        // its blaze powder too, unlike vanilla, where its bottom face reaches only slots 0-3.
        Container source = containerAt(level, pos.m_7494_());
        if (source != null) {
            for (int i = 0; i < source.m_6643_(); i++) {
                if (!source.m_8020_(i).m_41619_()) {
                    ItemStack before = source.m_8020_(i).m_41777_();
                    if (addItem(hopper, source.m_7407_(i, 1)).m_41619_()) {
                        source.m_6596_();
                        return true;
                    }
                    source.m_6836_(i, before);
                }
            }
            return false;
        }
        AABB above = new AABB(pos.m_123341_(), pos.m_123342_() + 0.6875, pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 2, pos.m_123343_() + 1);
        for (ItemEntity item : level.m_6443_(ItemEntity.class, above, Entity::m_6084_)) {
            ItemStack left = addItem(hopper, item.m_32055_().m_41777_());
            if (left.m_41619_()) {
                item.m_146870_();
                return true;
            }
            item.m_32055_().m_41764_(left.m_41613_());
        }
        return false;
    }

    /** Puts the stack into the container's slots in order: empty slots take it, same items merge; returns what is left. */
    private static ItemStack addItem(Container destination, ItemStack stack) {
        // Every slot is tried from any side, unlike vanilla, which limits a WorldlyContainer to
        // the slots of the face it is reached through; a hopper above a brewing stand can fill its
        // bottle slots here.
        for (int i = 0; i < destination.m_6643_() && !stack.m_41619_(); i++) {
            if (!destination.m_7013_(i, stack)) {
                continue;
            }
            ItemStack held = destination.m_8020_(i);
            boolean moved = false;
            if (held.m_41619_()) {
                // Vanilla also puts a destination hopper that was empty before this move on a
                // cooldown of 7 or 8 ticks; that is not done here.
                destination.m_6836_(i, stack);
                stack = ItemStack.f_41583_;
                moved = true;
            } else if (ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
                int count = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                stack.m_41774_(count);
                held.m_41769_(count);
                moved = count > 0;
            }
            if (moved) {
                destination.m_6596_();
            }
        }
        return stack;
    }

    private static boolean isFull(Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_() || stack.m_41613_() < stack.m_41741_()) {
                return false;
            }
        }
        return true;
    }

    private static Container containerAt(Level level, BlockPos pos) {
        // Only a block entity that is a Container is found, whereas vanilla also finds entity
        // containers such as chest minecarts and joins a double chest's two halves.
        return level.m_7702_(pos) instanceof Container container ? container : null;
    }
}
