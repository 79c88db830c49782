// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Slots and ints a player works on through a screen. The server's menu is the real one; in
 * single-player it is linked to the client's copy, and broadcastChanges copies to that copy every
 * slot and int that changed, as vanilla's container packets do.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        remoteData.add(0);
        return dataSlot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            m_38895_(DataSlot.m_39403_(data, i));
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** The stack held on the cursor. */
    public ItemStack m_142621_() {
        return carried;
    }

    /** Sends each slot and int, and the stack on the cursor, that changed since the last call to the client's copy. */
    public void m_38946_() {
        // Unlike Minecraft, no slot listeners hear of these changes here, so nothing that watches
        // the menu's slots reacts to them.
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(remoteSlots.get(i), now)) {
                remoteSlots.set(i, now.m_41777_());
                if (remote != null && i < remote.f_38839_.size()) {
                    remote.f_38839_.get(i).m_5852_(now.m_41777_());
                }
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int now = dataSlots.get(i).m_6501_();
            if (remoteData.get(i) != now) {
                remoteData.set(i, now);
                if (remote != null) {
                    remote.m_7511_(i, now);
                }
            }
        }
        if (!ItemStack.m_41728_(remoteCarried, carried)) {
            remoteCarried = carried.m_41777_();
            if (remote != null) {
                remote.carried = carried.m_41777_();
            }
        }
    }

    /** The client's copy of this menu, in single-player; it gets every slot and int at once. */
    public void linkRemote(AbstractContainerMenu copy) {
        this.remote = copy;
        for (int i = 0; i < remoteSlots.size(); i++) {
            remoteSlots.set(i, ItemStack.f_41583_);
        }
        for (int i = 0; i < remoteData.size(); i++) {
            remoteData.set(i, dataSlots.get(i).m_6501_() + 1);
        }
        remoteCarried = ItemStack.f_41583_;
        m_38946_();
    }

    /**
     * An id out of range is ignored in this stub, while Minecraft's setData indexes the list
     * directly and throws.
     */
    public void m_7511_(int id, int value) {
        if (id >= 0 && id < dataSlots.size()) {
            dataSlots.get(id).m_6422_(value);
        }
    }

    /** The menu is closed: a stack still held on the cursor goes back to the inventory, or to the ground. */
    public void m_6877_(Player player) {
        // This runs on either side and for a dead player too. Minecraft acts only for a server
        // player, giving the stack back to a living, connected player and dropping it otherwise.
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) {
                player.m_19983_(carried);
            }
            carried = ItemStack.f_41583_;
        }
    }

    /**
     * A click on a slot: PICKUP takes or puts the cursor stack (button 0 all of it, 1 half or
     * one), QUICK_MOVE runs quickMoveStack until it moves nothing more, SWAP exchanges the slot
     * with the hotbar slot numbered by button.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // A click outside any slot does nothing here, while Minecraft drops the cursor stack when
        // slotId is -999: all of it with button 0, one with button 1.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        Inventory inventory = player.m_150109_();
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            // Minecraft first lets the slotted and carried items handle the click themselves, as a
            // bundle does, whereas this stub goes straight on to the plain pickup rules.
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_()) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                }
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) {
                    int count = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                    slot.tryRemove(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                        carried = taken;
                        slot.m_142406_(player, taken);
                    });
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.m_150942_(inSlot, carried)) {
                        carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                    } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                        ItemStack placed = carried;
                        carried = inSlot;
                        slot.m_5852_(placed);
                    }
                } else if (ItemStack.m_150942_(inSlot, carried)) {
                    slot.tryRemove(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_(), player).ifPresent(taken -> {
                        carried.m_41769_(taken.m_41613_());
                        slot.m_142406_(player, taken);
                    });
                }
            }
            slot.m_6654_();
        } else if (clickType == ClickType.SWAP && button >= 0 && button < 9) {
            ItemStack hotbar = inventory.m_8020_(button);
            ItemStack inSlot = slot.m_7993_();
            if (hotbar.m_41619_()) {
                if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                    inventory.m_6836_(button, inSlot);
                    slot.m_5852_(ItemStack.f_41583_);
                    slot.m_142406_(player, inSlot);
                }
            } else if (inSlot.m_41619_()) {
                if (slot.m_5857_(hotbar)) {
                    int max = slot.m_5866_(hotbar);
                    if (hotbar.m_41613_() > max) {
                        slot.m_5852_(split(hotbar, max));
                    } else {
                        inventory.m_6836_(button, ItemStack.f_41583_);
                        slot.m_5852_(hotbar);
                    }
                }
            } else if (slot.m_8010_(player) && slot.m_5857_(hotbar)) {
                int max = slot.m_5866_(hotbar);
                if (hotbar.m_41613_() > max) {
                    slot.m_5852_(split(hotbar, max));
                    slot.m_142406_(player, inSlot);
                    if (!inventory.m_36054_(inSlot)) {
                        player.m_19983_(inSlot);
                    }
                } else {
                    inventory.m_6836_(button, inSlot);
                    slot.m_5852_(hotbar);
                    slot.m_142406_(player, inSlot);
                }
            }
        }
    }

    /**
     * Moves the stack into the slots start (inclusive) to end (exclusive), backwards if reverse:
     * first onto stacks of the same item, then into the first empty slot that takes it.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack held = slot.m_7993_();
                if (!held.m_41619_() && ItemStack.m_150942_(stack, held)) {
                    int total = held.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        held.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (held.m_41613_() < max) {
                        stack.m_41774_(max - held.m_41613_());
                        held.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(split(stack, Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    private static ItemStack split(ItemStack stack, int count) {
        ItemStack part = stack.m_41777_();
        part.m_41764_(count);
        stack.m_41774_(count);
        return part;
    }
}
