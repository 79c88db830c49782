/*
 * Builds a menu that shows a player's inventory next to a weapon's gem slots, laid out on a
 * 546x260 background scaled by 18/34. The constructor loads the weapon capability's gems into a
 * private GemSlotHandler. It then adds 27 inventory slots, then 9 hotbar slots with the weapon's
 * slot locked, then maxGemSlots gem slots, and m_7648_ depends on that order for its index ranges.
 * Each gem slot's m_6654_ override saves the handler back to the capability, rebuilds the weapon's
 * Enchantments.f_44981_ level from Huo gems and, on the server, announces newly reached set combo
 * levels. m_6877_ marks the menu closed, saves one last time and then empties the handler.
 */
package org.lr.ji_yue.inlay.inlay.base;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.inlay.gem.gem.Huo;
import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.inlay.inlay.base.base.IInlayCapability;
import org.lr.ji_yue.inlay.inlay.base.base.InlayCapabilityImpl;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class InlayMenu extends AbstractContainerMenu {
    // 缩放比例
    public static final float SCALE = (float) 18 / 34;

    // 宝石槽位置与尺寸
    public static final int GEM_SLOT_OFFSET_X = 1;
    public static final int GEM_SLOT_OFFSET_Y = 1;

    // 玩家背包槽位置与尺寸
    public static final int PLAYER_SLOT_OFFSET_X = 2;
    public static final int PLAYER_SLOT_OFFSET_Y = 2;

    /**
     * Rounds after scaling: scaled(546) = round(289.06) = 289 and scaled(260) = round(137.65) =
     * 138.
     */
    public static int scaled(int value) {
        return Math.round(value * SCALE);
    }

    // 背景图为 546x260
    public static final int BG_WIDTH = 546;
    public static final int BG_HEIGHT = 260;

    // 缩放后的尺寸
    public static final int SCALED_BG_WIDTH = scaled(BG_WIDTH);
    public static final int SCALED_BG_HEIGHT = scaled(BG_HEIGHT);

    // 玩家物品栏位置
    private static final int PLAYER_INV_WIDTH = 9 * 18;
    /**
     * Centres the 162-pixel-wide grid under the scaled background: (289 - 162) / 2 + 3 = 63 + 3 =
     * 66, using integer division.
     */
    public static final int PLAYER_INV_START_X = (SCALED_BG_WIDTH - PLAYER_INV_WIDTH) / 2 + 3;
    /**
     * The grid starts at 138 + 5 = 143.
     */
    public static final int PLAYER_INV_START_Y = SCALED_BG_HEIGHT + 5;
    /**
     * The hotbar sits 58 pixels lower, at 201, which is three 18-pixel rows plus a 4-pixel gap.
     */
    public static final int PLAYER_HOTBAR_Y = PLAYER_INV_START_Y + 58;

    // 武器物品外框（148x148）
    public static final int WEAPON_BG_SIZE = 148;
    public static final int WEAPON_BG_X = 149;
    public static final int WEAPON_BG_Y = 40;

    // 宝石框（34x34）
    public static final int GEM_START_X = 330;
    public static final int GEM_START_Y = 60;
    public static final int GEM_BG_SIZE = 34;

    //宝石框间距（列间距30，行间距4）
    public static final int GEM_COL_SPACING = GEM_BG_SIZE - 4; // 30
    public static final int GEM_ROW_SPACING = 4;

    /**
     * Gems fill a column of three from top to bottom before moving one column right.
     */
    private static final int GEM_ROWS = 3;

    // 字段声明
    private final ItemStack weaponStack;
    /**
     * Index of the weapon in playerInv.f_35974_, found by identity, or -1 if not found. A value of
     * -1 removes the hotbar lock, skips every write-back and keeps m_6875_ true until the menu is
     * closed.
     */
    private final int weaponSlotIndex;
    private final Player player;
    private final int maxGemSlots;
    /**
     * Storage behind the gem slots; the capability is updated from it only through
     * saveToCapability.
     */
    private final GemSlotHandler gemSlotHandler;
    private final Container dummyContainer;
    /**
     * Set only by m_6877_. Once it is true, gem slots refuse m_5857_ and m_8010_, their m_6654_ no
     * longer saves, and m_6875_ returns false.
     */
    private boolean closed = false;

    // 记录上次的套装等级，用于检测新解锁的连击效果
    private final Map<GemSet, Integer> lastComboLevels = new HashMap<>();

    public InlayMenu(int id, Inventory playerInv, ItemStack weapon) {
        super(Main.INLAY_MENU.get(), id);
        this.weaponStack = weapon;
        this.player = playerInv.f_35978_;
        this.dummyContainer = new SimpleContainer(1);
        // Read once, so the number of gem slots and the handler size stay fixed for this menu; a
        // weapon without the capability gets no gem slots.
        this.maxGemSlots =InlayHelper.getMaxSlots(weapon);

        this.gemSlotHandler = new GemSlotHandler(weapon, maxGemSlots);

        int tempIndex = -1;
        for (int i = 0; i < playerInv.f_35974_.size(); i++) {
            // Compares with ==, not equals, so only the exact stack object the menu was opened
            // with matches, and the first match wins.
            if (playerInv.f_35974_.get(i) == weapon) {
                tempIndex = i;
                break;
            }
        }
        this.weaponSlotIndex = tempIndex;

        // 初始化连击等级记录
        for (GemSet set : GemSet.values()) {
            // Every set starts at level 0 for this menu instance; checkAndNotifyCombos compares
            // the current level against this map.
            lastComboLevels.put(set, 0);
        }

        // 玩家背包（3x9）
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Uses container indices 9 to 35 (col + row * 9 + 9), which become menu slots 0 to
                // 26. For example, row 1, col 2 is index 20, at x = 66 + 36 + 2 = 104 and y = 143
                // + 18 + 2 = 163.
                this.m_38897_(new Slot(playerInv,
                        col + row * 9 + 9,
                        PLAYER_INV_START_X + col * 18 + PLAYER_SLOT_OFFSET_X,
                        PLAYER_INV_START_Y + row * 18 + PLAYER_SLOT_OFFSET_Y));
            }
        }

        // 玩家快捷栏，锁定武器槽
        for (int col = 0; col < 9; col++) {
            final int slotIndex = col;
            // Hotbar indices 0 to 8 become menu slots 27 to 35.
            this.m_38897_(new Slot(playerInv, col,
                    PLAYER_INV_START_X + col * 18 + PLAYER_SLOT_OFFSET_X,
                    PLAYER_HOTBAR_Y + PLAYER_SLOT_OFFSET_Y) {
                @Override
                public boolean m_8010_(Player player) {
                    // The test compares the hotbar column with weaponSlotIndex, so it only locks
                    // anything when the weapon was found at index 0 to 8. Both overrides return
                    // false for that one column.
                    return slotIndex != weaponSlotIndex;
                }

                @Override
                public boolean m_5857_(ItemStack stack) {
                    return slotIndex != weaponSlotIndex;
                }
            });
        }

        // 宝石栏（每列3行）
        for (int i = 0; i < maxGemSlots; i++) {
            final int slot = i;
            // For example, slot 4 is in column 1, row 1, so bgX = 330 + 64 = 394 and bgY = 60 + 38
            // = 98. These scale to 209 and 52, and with the offset the slot sits at 210, 53.
            int col = i / GEM_ROWS; // 列号
            int row = i % GEM_ROWS; // 行号：0-2

            // 宝石框左上角坐标
            int bgX = GEM_START_X + col * (GEM_BG_SIZE + GEM_COL_SPACING);
            int bgY = GEM_START_Y + row * (GEM_BG_SIZE + GEM_ROW_SPACING);

            // 缩放背景位置
            bgX = scaled(bgX);
            bgY = scaled(bgY);

            // 缩放后槽位位置（在框内偏移）
            int slotX = bgX + GEM_SLOT_OFFSET_X;
            int slotY = bgY + GEM_SLOT_OFFSET_Y;

            this.m_38897_(new SlotItemHandler(gemSlotHandler, i, slotX, slotY) {
                @Override
                public boolean m_5857_(@Nonnull ItemStack stack) {
                    // isItemValid also requires an empty slot, so a gem slot accepts only an IGem,
                    // only into an empty slot, and only while the menu is open.
                    return !closed && InlayHelper.canInlayGem(stack) && gemSlotHandler.isItemValid(slot, stack);
                }

                @Override
                public boolean m_8010_(Player player) {
                    return !closed;
                }

                @Override
                public void m_6654_() {
                    // After the default handling, saves the handler and puts weaponStack back at
                    // weaponSlotIndex with m_6836_. The combo check runs only when
                    // player.m_9236_().f_46443_ is false.
                    super.m_6654_();
                    if (!closed) {
                        gemSlotHandler.saveToCapability();
                        // The bounds check skips the write-back when weaponSlotIndex is -1 or past
                        // the end of the list.
                        if (weaponSlotIndex >= 0 && weaponSlotIndex < player.m_150109_().f_35974_.size()) {
                            player.m_150109_().m_6836_(weaponSlotIndex, weaponStack);
                        }
                        // 检查是否有新解锁的连击效果
                        if (!player.m_9236_().f_46443_) {
                            checkAndNotifyCombos();
                        }
                    }
                }
            });
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Menu slots 0 to 35 are inventory and hotbar, and gem slots start at 36. A stack from the
        // first range moves only if it is an IGem, and goes into the gem slots from the front. A
        // gem goes back into 0 to 35 with m_38903_'s last argument true. A failed move returns
        // ItemStack.f_41583_.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stackInSlot = slot.m_7993_();
        // Captured before m_38903_ changes stackInSlot; this is the value returned on success.
        ItemStack original = stackInSlot.m_41777_();

        final int PLAYER_INV_START = 0;
        // 27 + 9 mirrors the order in which the constructor adds slots, so changing that order
        // breaks these ranges.
        final int PLAYER_INV_END = 27 + 9;
        final int GEM_SLOTS_START = PLAYER_INV_END;
        final int GEM_SLOTS_END = GEM_SLOTS_START + maxGemSlots;

        if (index >= PLAYER_INV_START && index < PLAYER_INV_END) {
            if (!InlayHelper.canInlayGem(stackInSlot)) return ItemStack.f_41583_;
            if (!this.m_38903_(stackInSlot, GEM_SLOTS_START, GEM_SLOTS_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= GEM_SLOTS_START && index < GEM_SLOTS_END) {
            if (!this.m_38903_(stackInSlot, PLAYER_INV_START, PLAYER_INV_END, true)) {
                return ItemStack.f_41583_;
            }
        }

        // Calling m_6654_ on a gem slot runs its save and combo logic.
        if (stackInSlot.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        if (closed) return false;
        // Stays valid only while the recorded index still holds the very same stack object; moving
        // or replacing the weapon ends it.
        return weaponSlotIndex == -1 || player.m_150109_().f_35974_.get(weaponSlotIndex) == weaponStack;
    }

    @Override
    public void m_6877_(Player player) {
        // Order matters here. closed stops the slots from saving, saveToCapability then stores the
        // final gems, and only after that is the handler cleared. Its onContentsChanged does
        // nothing, so clearing it does not erase the saved gems.
        closed = true;
        gemSlotHandler.saveToCapability();
        // Writes back only if the same stack is still at that index.
        if (weaponSlotIndex >= 0 && weaponSlotIndex < player.m_150109_().f_35974_.size()
                && player.m_150109_().f_35974_.get(weaponSlotIndex) == weaponStack) {
            player.m_150109_().m_6836_(weaponSlotIndex, weaponStack);
        }
        for (int i = 0; i < maxGemSlots; i++) {
            gemSlotHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
        super.m_6877_(player);
    }

    public ItemStack getWeaponStack() {
        return weaponStack;
    }

    // 根据套装数量计算当前连击等级
    private int getCurrentComboLevel(GemSet set) {
        // 0 or 1 gems give level 0, 2 gems give 2, and 3 or more give 3; level 1 never occurs.
        int count = InlayHelper.getSetNum(weaponStack, set);
        if (count >= 3) return 3;
        if (count >= 2) return 2;
        return 0;
    }

    // 检查并通知新解锁的连击效果
    private void checkAndNotifyCombos() {
        for (GemSet set : GemSet.values()) {
            int oldLevel = lastComboLevels.getOrDefault(set, 0);
            int newLevel = getCurrentComboLevel(set);
            if (newLevel != oldLevel && newLevel >= 2) {
                String s;
                // Each listed set has one title for level 2 and another for level 3; any other set
                // gets an empty title.
                switch (set) {
                    case HUO: s = newLevel == 3 ? "焱" : "炎"; break;
                    case MU: s = newLevel == 3 ? "森" : "林"; break;
                    case SHUI: s = newLevel == 3 ? "淼" : "沝"; break;
                    case TU: s = newLevel == 3 ? "垚" : "圭"; break;
                    case JIN: s = newLevel == 3 ? "鑫" : "鍂"; break;
                    default: s = ""; break;
                }
                String text = s;


                int textColor;
                switch (set) {
                    // The result of m_126665_ is null-checked, with a fixed RGB fallback; TU
                    // always uses 0x8B4513.
                    case HUO: textColor = ChatFormatting.RED.m_126665_() != null ? ChatFormatting.RED.m_126665_() : 0xFF0000; break;      // 红色
                    case MU: textColor = ChatFormatting.GREEN.m_126665_() != null ? ChatFormatting.GREEN.m_126665_() : 0x00FF00; break;    // 绿色
                    case SHUI: textColor = ChatFormatting.AQUA.m_126665_() != null ? ChatFormatting.AQUA.m_126665_() : 0x55FFFF; break;      // 蓝色
                    case TU: textColor = 0x8B4513; break;   // 棕色 (SaddleBrown)
                    case JIN: textColor = ChatFormatting.GOLD.m_126665_() != null ? ChatFormatting.GOLD.m_126665_() : 0xFFD700; break;      // 金色
                    default: textColor = 0xFFFFFF; break;
                }

                // Title packets go only to a ServerPlayer: timing first, then the bold coloured
                // title, then an empty subtitle.
                if (player instanceof ServerPlayer serverPlayer) {
                    Component titleComponent = Component.m_237113_(text)
                            .m_130940_(ChatFormatting.BOLD)
                            .m_130938_(style -> style.m_131148_(TextColor.m_131266_(textColor)));

                    // 设置显示时间：10 tick 渐入，30 tick 停留，10 tick 渐出
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 30, 10));
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(titleComponent));
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237119_()));
                }

                // Plays Main.GEM_COMBO at the player's position with volume and pitch 1, once for
                // each set announced in this pass.
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        Main.GEM_COMBO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            lastComboLevels.put(set, newLevel);
        }
    }

    /**
     * Sized to maxGemSlots. cap is kept only when the capability is an InlayCapabilityImpl;
     * otherwise it is null, the handler starts empty and saveToCapability does nothing.
     */
    private class GemSlotHandler extends ItemStackHandler {
        private final InlayCapabilityImpl cap;
        private final ItemStack weaponStack;
        private final int configMaxSlots;

        public GemSlotHandler(ItemStack weapon, int configMax) {
            super(configMax);
            this.weaponStack = weapon;
            this.configMaxSlots = configMax;

            IInlayCapability genericCap = InlayHelper.getInlayGem(weapon).orElse(null);
            this.cap = (genericCap instanceof InlayCapabilityImpl impl) ? impl : null;

            if (cap != null) {
                // syncWithConfig(configMaxSlots) is called before the capability is read here and
                // again before it is written in saveToCapability.
                cap.syncWithConfig(configMaxSlots);
                for (int i = 0; i < configMaxSlots; i++) {
                    this.setStackInSlot(i, cap.getGem(i).m_41777_());
                }
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Rejects any stack aimed at an occupied slot, so replacing a gem means taking the old
            // one out first.
            if (!this.getStackInSlot(slot).m_41619_()) return false;
            return InlayHelper.canInlayGem(stack);
        }

        /**
         * Left empty, so changing the handler never saves by itself; saving happens only through
         * the gem slots' m_6654_ and m_6877_.
         */
        @Override
        protected void onContentsChanged(int slot) {
        }

        /**
         * Writes every slot, empty ones included, then removes Enchantments.f_44981_ from the
         * weapon and writes the remaining enchantments back. The enchantment is re-added only when
         * the Huo total is positive, so its level always equals that sum and taking out every Huo
         * gem removes it.
         */
        public void saveToCapability() {
            if (cap != null) {
                cap.syncWithConfig(configMaxSlots);
                for (int i = 0; i < configMaxSlots; i++) {
                    cap.setGem(i, this.getStackInSlot(i).m_41777_());
                }

                // 计算火焰附加等级
                int totalFireLevel = 0;
                // Sums getFireAspectLevel over the Huo gems; for example, Huo gems giving 1 and 2
                // make a total of 3.
                for (int i = 0; i < configMaxSlots; i++) {
                    ItemStack gemStack = this.getStackInSlot(i);
                    if (gemStack.m_41720_() instanceof Huo huo) {
                        totalFireLevel += huo.getFireAspectLevel();
                    }
                }

                // 获取当前武器的附魔
                Map<Enchantment, Integer> existingEnchants = weaponStack.getAllEnchantments();
                // 移除旧的火焰附加
                existingEnchants.remove(Enchantments.f_44981_);
                // 将更新后的附魔写入武器
                EnchantmentHelper.m_44865_(existingEnchants, weaponStack);
                // 如果有火焰附加等级，再添加一次
                if (totalFireLevel > 0) {
                    weaponStack.m_41663_(Enchantments.f_44981_, totalFireLevel);
                }
            }
        }
    }
}
