/*
 * Locks a RandomBox for the sending player and writes the locked stack back to the hand it came
 * from. The packet has no payload, so both constructors and encode do nothing. If the open menu is
 * a RandomBoxContainer, that container saves and locks the box and supplies both the stack and the
 * hand. Otherwise the main hand is tried first, then the off hand. The chat message and the
 * m_6915_ call happen only when a box was locked.
 */
package org.lr.ji_yue.network.item;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.random.RandomBox;
import org.lr.ji_yue.item.random.RandomBoxContainer;

public class PacketLockRandomBox {

    public PacketLockRandomBox() {}
    public PacketLockRandomBox(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            AbstractContainerMenu container = player.f_36096_;
            boolean locked = false;
            InteractionHand hand = null;

            // ✅ 1. 尝试从 Container 锁定盒子
            if (container instanceof RandomBoxContainer randomBoxContainer) {
                hand = randomBoxContainer.getHand();  // ✅ 记录锁的是主手还是副手
                randomBoxContainer.saveAndLock();
                locked = true;

                ItemStack boxStack = randomBoxContainer.getBoxStack();

                // ✅ 2. 根据 hand 将锁定后的盒子写回对应槽位
                if (hand == InteractionHand.MAIN_HAND) {
                    player.m_150109_().m_6836_(player.m_150109_().f_35977_, boxStack);
                } else if (hand == InteractionHand.OFF_HAND) {
                    // The main hand goes through m_6836_ at index f_35977_, while the off hand is
                    // written straight into element 0 of f_35976_.
                    player.m_150109_().f_35976_.set(0, boxStack); // 副手写回
                }
            }

            // ✅ 3. 如果没有打开盒子界面，直接锁定主手或副手上的盒子
            else {
                ItemStack mainHand = player.m_21205_();
                // The main hand wins: when both hands hold a RandomBox, only the main-hand box is
                // locked.
                if (mainHand.m_41720_() instanceof RandomBox) {
                    RandomBox.lockBox(mainHand);
                    locked = true;
                    hand = InteractionHand.MAIN_HAND;
                    player.m_150109_().m_6836_(player.m_150109_().f_35977_, mainHand); // ✅ 写回主手
                } else {
                    ItemStack offHand = player.m_21206_();
                    if (offHand.m_41720_() instanceof RandomBox) {
                        RandomBox.lockBox(offHand);
                        locked = true;
                        hand = InteractionHand.OFF_HAND;
                        player.m_150109_().f_35976_.set(0, offHand); // ✅ 写回副手
                    }
                }
            }

            // ✅ 4. 反馈
            if (locked) {
                player.m_213846_(Component.m_237113_("盒子已锁定！"));
                player.m_6915_();
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
