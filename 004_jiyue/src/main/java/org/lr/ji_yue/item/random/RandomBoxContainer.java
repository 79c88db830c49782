/*
 * A menu for editing a random box: 27 box slots backed by an ItemStackHandler, followed by 27
 * player inventory slots and 9 hotbar slots. When unlocked, items load from the box stack's tag
 * and are written back to it on close through saveItemsToNBT. saveAndLock instead moves the
 * non-empty stacks into RandomBoxWorldData under a fresh UUID and marks the stack Locked. The
 * locked field is read by the handler overrides, the slot overrides and m_7648_, so once it is set
 * each of them refuses to insert or extract.
 */
package org.lr.ji_yue.item.random;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.lr.ji_yue.Main;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class RandomBoxContainer extends AbstractContainerMenu {
    /**
     * Every tag read and write goes to this stack. On the server it is the stack from the player's
     * hand; through the buffer constructor it is the one decoded from the packet.
     */
    private final ItemStack boxStack;
    private final ItemStackHandler handler;
    private final InteractionHand hand;
    /**
     * This is fixed at construction. saveAndLock writes a different UUID into the tag but leaves
     * this field, and m_6875_ compares the hand stacks against this field.
     */
    private final UUID boxUUID;
    private final Player player;
    /**
     * Set from the Locked tag at construction and by saveItemsToNBT(true) or saveAndLock; nothing
     * here clears it once set.
     */
    private boolean locked = false; // 锁定状态标志

    // 界面参数
    private static final int CONTAINER_ROWS = 3;
    private static final int CONTAINER_COLUMNS = 9;
    /**
     * The 27 box slots use indices 0 to 26, and index 27 is where the player slots begin, which is
     * the boundary m_7648_ relies on.
     */
    private static final int CONTAINER_SLOTS = CONTAINER_ROWS * CONTAINER_COLUMNS;

    /**
     * Reads the stack first and then the hand, matching the order RandomBox writes them.
     */
    public RandomBoxContainer(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, buf.m_130267_(), buf.m_130066_(InteractionHand.class));
    }

    public RandomBoxContainer(int id, Inventory playerInventory, ItemStack boxStack, InteractionHand hand) {
        super(Main.RANDOM_BOX.get(), id);
        this.player = playerInventory.f_35978_;
        this.boxStack = boxStack;
        this.hand = hand;

        // 获取或生成盒子的UUID
        CompoundTag boxTag = boxStack.m_41784_();
        // A missing BoxUUID is generated and stored here as well, so the tag always has one for
        // m_6875_ to match.
        if (boxTag.m_128403_("BoxUUID")) {
            boxUUID = boxTag.m_128342_("BoxUUID");
        } else {
            boxUUID = UUID.randomUUID();
            boxTag.m_128362_("BoxUUID", boxUUID);
        }

        // 初始化物品处理器
        this.handler = new ItemStackHandler(CONTAINER_SLOTS) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                m_38946_(); // 触发容器更新
            }
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // 如果已锁定，禁止取出操作
                if (locked) {
                    return ItemStack.f_41583_;
                }
                return super.extractItem(slot, amount, simulate);
            }
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // 如果已锁定，禁止放入操作
                if (locked) {
                    return stack; // 返回原物品（未插入）
                }
                // A stack for which ItemStack.m_150942_ with boxStack is true is refused and
                // returned whole, the same as in the locked case.
                if(ItemStack.m_150942_(stack, boxStack))
                    return stack;
                return super.insertItem(slot, stack, simulate);
            }
        };

        // 加载已有物品到处理器
        if (boxStack.m_41782_() && boxStack.m_41784_().m_128471_("Locked")) {
            locked = true;
        }
        if (!locked) {
            loadItemsFromNBT();
        }

        // 添加随机盒子箱子栏位
        for (int row = 0; row < CONTAINER_ROWS; row++) {
            for (int col = 0; col < CONTAINER_COLUMNS; col++) {
                // For example, row 1, column 2 gives handler index 11 at x 44, y 36. Because the
                // box slots are added first, menu slot i is handler slot i.
                int index = row * CONTAINER_COLUMNS + col;
                this.m_38897_(new SlotItemHandler(handler, index, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // 锁定时禁止放入新物品
                        return !locked && !ItemStack.m_150942_(stack, boxStack);
                    }
                    @Override
                    public boolean m_8010_(Player player) {
                        // 锁定时禁止取出物品
                        return !locked;
                    }
                });
            }
        }

        // 添加玩家背包栏位
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Uses inventory indices 9 to 35 (row 0, column 0 is 9; row 2, column 8 is 35) at
                // y 84 to 120. The hotbar indices 0 to 8 follow at y 142, making menu slots 27 to
                // 62.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // 添加玩家快捷栏
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    // 从NBT加载物品
    private void loadItemsFromNBT() {
        // Without a tag there is nothing to load, and all 27 slots stay empty.
        if (!boxStack.m_41782_()) return;

        CompoundTag tag = boxStack.m_41784_();

        // 如果使用特殊的Inventory标签存储
        if (tag.m_128425_("Inventory", 10)) { // 10 = CompoundTag
            // The Inventory layout takes priority and is handed whole to deserializeNBT.
            handler.deserializeNBT(tag.m_128469_("Inventory"));
        }
        // 如果使用直接的Items列表存储
        else if (tag.m_128425_("Items", 9)) { // 9 = ListTag
            ListTag itemsTag = tag.m_128437_("Items", 10); // 10 = CompoundTag
            // Bare Items entries are copied by position and the copy stops at 27, so a list of 30
            // entries drops the last 3.
            for (int i = 0; i < itemsTag.size() && i < CONTAINER_SLOTS; i++) {
                CompoundTag itemTag = itemsTag.m_128728_(i);
                ItemStack itemStack = ItemStack.m_41712_(itemTag);
                handler.setStackInSlot(i, itemStack);
            }
        }
    }

    // 保存物品到NBT（支持锁定）
    public void saveItemsToNBT(boolean lock) {
        // Writes the handler's serialized state under Inventory, the layout loadItemsFromNBT
        // checks first. It also counts non-empty slots into ItemCount, so 3 filled slots give 3.
        // With lock false, the Locked tag is left as it was.
        CompoundTag tag = boxStack.m_41784_();

        // 保存到Inventory标签（包含槽位信息）
        tag.m_128365_("Inventory", handler.serializeNBT());

        // 同时保存物品数量信息
        int count = 0;
        for (int i = 0; i < CONTAINER_SLOTS; i++) {
            if (!handler.getStackInSlot(i).m_41619_()) {
                count++;
            }
        }
        tag.m_128405_("ItemCount", count);

        // 设置锁定状态
        if (lock) {
            tag.m_128379_("Locked", true);
            locked = true;
        }

        // 确保UUID存在
        tag.m_128362_("BoxUUID", boxUUID);
    }

    // 锁定盒子的方法
    public void saveAndLock() {
        // Copies of the non-empty stacks go to world data under a new UUID. With no items, nothing
        // is stored, and a later draw reports the box as empty. A second call after locking does
        // nothing.
        if (!locked) {
            // 将物品保存到世界数据
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    items.add(stack.m_41777_());
                }
            }

            // 生成新UUID并保存
            UUID newUUID = UUID.randomUUID();
            if (!items.isEmpty()) {
                if (player.m_20194_() != null) {
                    ServerLevel level = player.m_20194_().m_129783_();
                    RandomBoxWorldData data = RandomBoxWorldData.get(level);
                    data.put(newUUID, items);
                }
            }

            // 清除NBT中的物品数据
            CompoundTag tag = boxStack.m_41784_();
            // The item tags are removed so that the stack keeps only BoxUUID, Locked and
            // ItemCount. locked is set last, so a later close through m_6877_ does not write the
            // items back.
            tag.m_128473_("Inventory");
            tag.m_128473_("Items");
            tag.m_128473_("ItemCount");

            // 更新NBT为新UUID
            tag.m_128362_("BoxUUID", newUUID);
            tag.m_128379_("Locked", true);

            // 记录锁定时的物品数量
            tag.m_128405_("ItemCount", items.size());

            locked = true;
        }
    }

    /**
     * Returns true only while the main or off hand holds a stack whose BoxUUID equals boxUUID. A
     * hand with no tag or no key yields null, which never matches.
     */
    @Override
    public boolean m_6875_(Player player) {
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        UUID mainUUID = (mainHand.m_41783_() != null && mainHand.m_41783_().m_128403_("BoxUUID"))
                ? mainHand.m_41783_().m_128342_("BoxUUID") : null;
        UUID offUUID = (offHand.m_41783_() != null && offHand.m_41783_().m_128403_("BoxUUID"))
                ? offHand.m_41783_().m_128342_("BoxUUID") : null;

        // 检查UUID是否匹配
        return boxUUID.equals(mainUUID) || boxUUID.equals(offUUID);
    }

    /**
     * Returns f_41583_ at once when locked. Otherwise a stack in box slots 0 to 26 is offered to
     * menu slots 27 onward, and one in a player slot is offered to 0 to 26. If m_38903_ reports
     * false, or the count did not change, f_41583_ is returned; otherwise the copy taken before
     * the move is returned.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // 如果已锁定，禁止任何物品操作
        if (locked) {
            return ItemStack.f_41583_;
        }
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            itemstack = stackInSlot.m_41777_();

            if (index < CONTAINER_SLOTS) {
                if (!this.m_38903_(stackInSlot, CONTAINER_SLOTS, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(stackInSlot, 0, CONTAINER_SLOTS, false)) {
                    return ItemStack.f_41583_;
                }
            }

            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            if (stackInSlot.m_41613_() == itemstack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stackInSlot);
        }

        return itemstack;
    }

    /**
     * On close, an unlocked menu writes its contents back to the box stack's tag. A locked menu
     * skips this, keeping the tag that saveAndLock cleared.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!locked) { // 只有未锁定时才保存
            saveItemsToNBT(false);
        }
    }

    public ItemStack getBoxStack() {
        return boxStack;
    }

    // 锁定状态
    public boolean isLocked() {
        return locked;
    }

    public int getContainerRows() {
        return CONTAINER_ROWS;
    }

    public InteractionHand getHand() {
        return hand;
    }
}
