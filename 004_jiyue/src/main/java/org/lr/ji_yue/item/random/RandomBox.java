/*
 * Implements one item whose behaviour depends on flags in its stack tag. On the server, using it
 * first makes sure a BoxUUID exists. While Locked is unset it opens RandomBoxContainer for that
 * stack and hand. Once Locked, it looks up the item list that RandomBoxWorldData holds under the
 * UUID, gives the player one entry chosen with equal chance, empties the hand, plays a sound and
 * runs a video command. lockBox and the tooltip read the same tags: Locked, ItemCount, and either
 * an Inventory compound holding an Items list or a bare Items list.
 */
package org.lr.ji_yue.item.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.lr.ji_yue.Main;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class RandomBox extends Item {
    public RandomBox(Properties properties) {
        super(properties.m_41487_(1));
    }

    /**
     * All work is guarded by !level.f_46443_, so when that flag is set the call only reaches the
     * final return. The locked branch returns early with its own holders, while the unlocked
     * branch falls through to the final return after opening the menu.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // 获取或创建盒子的唯一 UUID
            CompoundTag tag = stack.m_41784_();
            // The UUID is written before the lock check, so an unlocked box already carries a key
            // when the container reads it. The container creates one too if it is missing, and
            // saveAndLock later replaces it with a new one.
            if (!tag.m_128403_("BoxUUID")) {
                tag.m_128362_("BoxUUID", UUID.randomUUID());
            }

            if (tag.m_128471_("Locked")) {
                // 已锁定，随机抽取逻辑
                UUID uuid = tag.m_128342_("BoxUUID");
                // World data is reached through the player's server and m_129783_ rather than
                // through the level argument.
                ServerLevel serverLevel = Objects.requireNonNull(player.m_20194_()).m_129783_();
                RandomBoxWorldData data = RandomBoxWorldData.get(serverLevel);
                List<ItemStack> items = data.get(uuid);

                // This is the path a box locked with no items takes, because saveAndLock stores
                // nothing in world data in that case. The box stays in the hand and the result is
                // built with m_19100_.
                if (items == null || items.isEmpty()) {
                    player.m_213846_(Component.m_237113_("盒子是空的！"));
                    return InteractionResultHolder.m_19100_(stack);
                }

                // This is a uniform pick: with 5 stored stacks, nextInt(5) gives 0 to 4, each with
                // chance 1/5. The list in world data is not changed here, so every box sharing
                // this UUID keeps drawing from the full list.
                int index = ThreadLocalRandom.current().nextInt(items.size());
                ItemStack selected = items.get(index).m_41777_();

                // If m_36356_ reports false, the same stack goes to m_36176_ as the fallback.
                if (!player.m_36356_(selected)) {
                    player.m_36176_(selected, false);
                }
                // The hand slot is set to ItemStack.f_41583_, which uses up the box; the holder
                // returned below still wraps the earlier stack reference.
                player.m_21008_(hand, ItemStack.f_41583_);
                // 播放抽取音效
                level.m_5594_(null, player.m_20183_(), Main.RANDOM_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                // 随机选择并执行视频播放指令
                String[] videoCommands = {
                        "/playvideo @p config/mo_yan_1.mp4",
                        "/playvideo @p config/mo_yan_2.mp4",
                        "/playvideo @p config/mo_yan_3.mp4"
                };
                // One of three fixed commands is picked with equal chance and run with the player
                // as source, at permission level 2 so that any player's draw plays the video.
                int cmdIndex = ThreadLocalRandom.current().nextInt(videoCommands.length);
                String command = videoCommands[cmdIndex];
                if(player.m_20194_() != null)
                    player.m_20194_().m_129892_().m_230957_(player.m_20203_().m_81325_(2), command);

                return InteractionResultHolder.m_19096_(stack);
            } else {
                // 未锁定，打开编辑界面
                NetworkHooks.openScreen((ServerPlayer) player, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        return Component.m_237113_("随机盒子");
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
                        // The server-side menu receives the stack from the hand itself, so the
                        // container's tag writes land on the box the player is holding.
                        return new RandomBoxContainer(id, inv, stack, hand);
                    }
                }, (Consumer<FriendlyByteBuf>) buf -> {
                    // These writes must match the order in which RandomBoxContainer's buffer
                    // constructor reads them: the stack first, then the hand.
                    buf.m_130055_(stack);
                    buf.m_130068_(hand);
                });
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Sets Locked and records ItemCount from whichever item layout the tag uses, without touching
     * RandomBoxWorldData. It returns at once for other items or when m_41619_ is true, and a box
     * already locked is left unchanged, keeping its ItemCount.
     */
    public static void lockBox(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof RandomBox)) return;

        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128471_("Locked")) {
            tag.m_128379_("Locked", true);

            // 计算已保存的物品数量
            if (tag.m_128425_("Inventory", 10)) { // 10 = CompoundTag
                // In the Inventory layout, only entries that decode to a non-empty stack are
                // counted: a list of 4 tags in which one decodes empty gives ItemCount 3.
                CompoundTag inventoryTag = tag.m_128469_("Inventory");
                int count = 0;
                ListTag items = inventoryTag.m_128437_("Items", 10); // 10 = CompoundTag
                for (int i = 0; i < items.size(); i++) {
                    if (!ItemStack.m_41712_(items.m_128728_(i)).m_41619_()) {
                        count++;
                    }
                }
                tag.m_128405_("ItemCount", count);
            } else if (tag.m_128425_("Items", 9)) { // 9 = ListTag
                // The bare Items layout counts every entry without decoding it; with neither
                // layout present, ItemCount keeps whatever value it had.
                ListTag items = tag.m_128437_("Items", 10); // 10 = CompoundTag
                tag.m_128405_("ItemCount", items.size());
            }
        }
    }

    /**
     * Reads only the stack's own tag, never world data, so a null level does no harm. A locked box
     * shows the stored ItemCount, while an unlocked one recounts from the saved layout.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // 从 ItemStack NBT 读取数据（非世界数据）
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            // 检查是否已锁定
            boolean locked = tag.m_128471_("Locked");

            if (locked) {
                tooltip.add(Component.m_237113_("§c§l已锁定"));
                tooltip.add(Component.m_237113_("§7右键随机抽取一个物品"));

                // 直接读取存储的物品数量
                int itemCount = tag.m_128451_("ItemCount");
                if (itemCount > 0) {
                    tooltip.add(Component.m_237113_("§7包含物品: §f" + itemCount + "个"));
                } else {
                    tooltip.add(Component.m_237113_("§7盒子是空的"));
                }
            } else {
                // 未锁定状态
                tooltip.add(Component.m_237113_("§a§l未锁定"));
                tooltip.add(Component.m_237113_("§7右键编辑物品列表"));
                tooltip.add(Component.m_237113_("§7可存放27个物品"));

                // 计算已存放的物品数量
                int itemCount = 0;
                List<ItemStack> items = new ArrayList<>();

                // 尝试从Inventory标签读取
                if (tag.m_128425_("Inventory", 10)) { // 10 = CompoundTag
                    CompoundTag inventoryTag = tag.m_128469_("Inventory");
                    ListTag itemsTag = inventoryTag.m_128437_("Items", 10);

                    for (int i = 0; i < itemsTag.size(); i++) {
                        ItemStack item = ItemStack.m_41712_(itemsTag.m_128728_(i));
                        if (!item.m_41619_()) {
                            items.add(item);
                            itemCount++;
                        }
                    }
                }
                // 尝试从直接Items标签读取
                else if (tag.m_128425_("Items", 9)) { // 9 = ListTag
                    ListTag itemsTag = tag.m_128437_("Items", 10);

                    for (int i = 0; i < itemsTag.size(); i++) {
                        ItemStack item = ItemStack.m_41712_(itemsTag.m_128728_(i));
                        if (!item.m_41619_()) {
                            items.add(item);
                            itemCount++;
                        }
                    }
                }
                // 否则使用已存储的ItemCount值
                else {
                    // The stored ItemCount is used only when neither item layout exists on an
                    // unlocked box.
                    itemCount = tag.m_128451_("ItemCount");
                }

                // 显示物品信息
                if (itemCount > 0) {
                    tooltip.add(Component.m_237113_("§7已保存: §f" + itemCount + "个物品"));
                    tooltip.add(Component.m_237113_("§e点击'锁定盒子'按钮永久保存"));
                } else {
                    tooltip.add(Component.m_237113_("§7未存放物品"));
                }
            }
        } else {
            // 没有NBT数据
            tooltip.add(Component.m_237113_("§a§l未锁定"));
            // A stack with no tag yet shows the same lines as an unlocked, empty box.
            tooltip.add(Component.m_237113_("§7右键编辑物品列表"));
            tooltip.add(Component.m_237113_("§7可存放27个物品"));
            tooltip.add(Component.m_237113_("§7未存放物品"));
        }
    }
}
