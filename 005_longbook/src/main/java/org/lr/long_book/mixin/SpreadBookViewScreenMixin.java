/*
 * Adds reading-position memory and jump controls to the book-reading screen. On open, it finds the
 * book in the hand it was opened from, records that stack's inventory index, and clamps the saved
 * spread to the book's real length as well as the configured cap. Page turns, Escape, closeScreen
 * and the jump controls all write the spread into the stack's data under the last-read key and
 * send it to the server as a SyncBookPagePacket. Turns and closing reuse the index recorded at
 * open, while the two jump methods look the slot up again.
 */
package org.lr.long_book.mixin;

import io.github.mortuusars.scholar.screen.SpreadBookViewScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lr.long_book.Config;
import org.lr.long_book.LongBookNetwork;
import org.lr.long_book.SyncBookPagePacket;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpreadBookViewScreen.class)
public class SpreadBookViewScreenMixin {

    // 与 SpreadBookEditScreen 保持一致的 NBT 键名
    @Unique
    private final String long_book$lastRead = "ji_yue:last_read";

    // 按钮可见性更新
    @Shadow(remap = false) private void updateButtonVisibility() {}
    @Shadow(remap = false) protected SpreadBookViewScreen.BookAccess bookAccess;
    @Shadow(remap = false) protected int currentSpread;

    // 记录物品所在的物品栏索引，用于精确发包
    @Unique private int long_book$recordedSlot = -1;

    /**
     * Built in onInitReadLastPosition; the jump methods check the box for null before using it.
     */
    @Unique private EditBox long_book$viewPageJumpBox;
    @Unique private Button long_book$viewJumpButton;
    @Unique private Button long_book$viewLastPageButton;

    /**
     * 1. 屏幕初始化：读取 NBT 记录的页数
     */
    @Inject(method = "m_7856_()V", at = @At("TAIL"), remap = false)
    private void onInitReadLastPosition(CallbackInfo ci) {
        // The book is taken from the hand it was opened for, not from bookAccess. With no player,
        // neither the position nor the controls are set up.
        ItemStack bookStack = long_book$getBookStackFromAccess();
        if (bookStack == null) {
            return;
        }

        // ========== 记录物品所在的物品栏索引 ==========
        net.minecraft.client.Minecraft mc = Minecraft.m_91087_();
        // The index is taken only once, here; if the book moves to another slot while the screen
        // is open, later turns and closing still target this index.
        if (mc.f_91074_ != null) {
            // 直接查找这把具体的书在哪里，而不是只找主手
            this.long_book$recordedSlot = long_book$slotOf(mc.f_91074_, bookStack);
        }

        CompoundTag tag = bookStack.m_41783_();
        if (tag != null && tag.m_128441_(long_book$lastRead)) {
            int savedSpread = tag.m_128451_(long_book$lastRead);
            // maxSpread is the last spread the book actually has: a 7-page book gives ceil(7/2) =
            // 4 spreads, so 3.
            int maxSpread = long_book$getMaxAllowedSpread() - 1;
            // A book with no pages gives maxSpread -1, and max(0, ...) keeps the result at 0.
            this.currentSpread = Math.max(0, Math.min(savedSpread, maxSpread));
            // Unlike the edit screen, no pages are appended; the reading screen moves only within
            // existing pages.
            this.updateButtonVisibility();
        }

        // ========== 设置控件布局（强制屏幕中间） ==========
        int screenWidth = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenHeight = Minecraft.m_91087_().m_91268_().m_85446_();
        int bookLeftPos = (screenWidth - 295) / 2;
        int bookTopPos = (screenHeight - 180) / 2;

        // 控件尺寸和间距
        int buttonWidth = 40;
        int inputBoxWidth = 40;
        int spacing = 5;
        int totalWidth = buttonWidth + spacing + inputBoxWidth + spacing + buttonWidth;

        // 强制整行屏幕居中：起始X = 书本左边 + (295 - 总宽度)/2
        int startX = bookLeftPos + (295 - totalWidth) / 2;

        // 1. 末页按钮
        long_book$viewLastPageButton = Button.m_253074_(Component.m_237113_("末页"), button -> {
                    long_book$jumpToLastPage();
                })
                .m_252987_(startX, bookTopPos + 190, buttonWidth, 20)
                .m_253136_();

        // 2. 页码输入框
        long_book$viewPageJumpBox = new EditBox(
                Minecraft.m_91087_().f_91062_,
                startX + buttonWidth + spacing,
                bookTopPos + 190,
                inputBoxWidth,
                20,
                Component.m_237113_("")
        );
        long_book$viewPageJumpBox.m_94199_(4);
        // Accepts empty text or anything parseInt takes, including negative numbers, which
        // viewJumpToPage clamps to page 1.
        long_book$viewPageJumpBox.m_94153_(s -> {
            if (s.isEmpty()) return true;
            try {
                Integer.parseInt(s);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        long_book$viewPageJumpBox.m_94144_("");

        // 3. 跳转按钮
        long_book$viewJumpButton = Button.m_253074_(Component.m_237113_("跳转"), button -> {
                    long_book$viewJumpToPage();
                })
                .m_252987_(startX + buttonWidth + spacing + inputBoxWidth + spacing, bookTopPos + 190, buttonWidth, 20)
                .m_253136_();

        // 添加控件到屏幕（this 指向 SpreadBookViewScreen 实例，因为是 Mixin）
        SpreadBookViewScreen screen = (SpreadBookViewScreen)(Object)this;
        // Added at TAIL, after the original init has placed its own widgets.
        screen.m_142416_(long_book$viewLastPageButton);
        screen.m_142416_(long_book$viewPageJumpBox);
        screen.m_142416_(long_book$viewJumpButton);
    }

    /**
     * 2. 翻页时：将新页数写入 NBT
     */
    @Inject(method = "pageBack()V", at = @At("TAIL"), remap = false)
    private void onPageBackSavePosition(CallbackInfo ci) {
        // Runs after the original turn has changed currentSpread, so the new value is what gets
        // saved and sent.
        long_book$saveAndSyncSpread();
    }

    @Inject(method = "pageForward()V", at = @At("TAIL"), remap = false)
    private void onPageForwardSavePosition(CallbackInfo ci) {
        // Same as for pageBack: the original forward turn runs in full first, and only then is the
        // spread saved and sent.
        long_book$saveAndSyncSpread();
    }

    /**
     * 3. 关闭屏幕时：再次确保把最终读到的页数写入 NBT
     */
    @Inject(method = "closeScreen()V", at = @At("HEAD"), remap = false)
    private void onCloseSavePosition(CallbackInfo ci) {
        // Saving and syncing happen before the original close code runs.
        long_book$saveAndSyncSpread();
    }

    /**
     * 辅助方法：获取书所在手的物品（玩家为空时返回 null）。主手拿着成书时打开的是主手的书，否则是副手的。
     */
    @Unique
    private ItemStack long_book$getBookStackFromAccess() {
        net.minecraft.client.Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return null;
        ItemStack mainHand = minecraft.f_91074_.m_21205_();
        // If the main-hand stack matches Items.f_42615_, it is taken as the book; otherwise the
        // off-hand stack is returned, even when it holds something else.
        return mainHand.m_150930_(Items.f_42615_) ? mainHand : minecraft.f_91074_.m_21206_();
    }

    /**
     * The book's inventory index for SyncBookPagePacket: 40 for the off hand, otherwise the index
     * holding this very stack, or -1.
     */
    @Unique
    private static int long_book$slotOf(Player player, ItemStack bookStack) {
        // Compared by reference, so a different stack of the same kind never matches.
        if (player.m_21206_() == bookStack) return 40;
        net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
        // Scans from index 0 and returns the first slot holding this exact object.
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i) == bookStack) return i;
        }
        return -1;
    }

    /**
     * 计算允许的最大跨页数（考虑配置限制和实际页数限制）
     */
    @Unique
    private int long_book$getMaxAllowedSpread() {
        int actualPageCount = this.bookAccess.getPageCount();
        int configMaxPages = Config.getMaxPage();
        int effectiveMaxPages = Math.min(actualPageCount, configMaxPages);
        // Spreads needed for the smaller of the book's page count and the cap: 7 pages give
        // ceil(3.5) = 4, and 200 pages give 100.
        return (int) Math.ceil(effectiveMaxPages / 2.0);
    }

    // 保存当前跨页数到 NBT
    @Unique
    private void long_book$saveCurrentSpreadToNBT() {
        ItemStack bookStack = long_book$getBookStackFromAccess();
        // Returns early when no stack was found or m_41619_ reports true for it.
        if (bookStack == null || bookStack.m_41619_()) {
            return;
        }
        CompoundTag tag = bookStack.m_41784_();
        tag.m_128405_(long_book$lastRead, this.currentSpread);
    }

    /**
     * 在按下 ESC 关闭界面之前，保存页数并发送给服务器
     */
    @Inject(
            method = "m_7933_",
            at = @At(
                    value = "INVOKE",
                    // 指向关闭屏幕的调用
                    target = "Lio/github/mortuusars/scholar/screen/SpreadBookViewScreen;m_7379_()V"
            ),
            remap = false
    )
    private void injectBeforeEscKeyClose(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // Fires where m_7933_ invokes m_7379_, just before that call runs.
        long_book$saveAndSyncSpread();
    }

    /**
     * 保存页数并发送给服务器
     */
    @Unique
    private void long_book$saveAndSyncSpread() {
        // The local write comes first, so the stack holds the value even when no packet can be
        // sent.
        long_book$saveCurrentSpreadToNBT(); // 本地保存

        ItemStack bookStack = long_book$getBookStackFromAccess();
        if (bookStack == null) return;

        net.minecraft.client.Minecraft mc = Minecraft.m_91087_();
        // An index of -1, left when the book was not found at open, suppresses the packet.
        if (mc.f_91074_ != null && long_book$recordedSlot != -1) {
            // 发送数据包给服务器，要求服务器更新指定格子的数据
            LongBookNetwork.CHANNEL.sendToServer(
                    new SyncBookPagePacket(long_book$recordedSlot, currentSpread)
            );
        }
    }

    /**
     * 跳转到指定页
     */
    @Unique
    private void long_book$viewJumpToPage() {
        if (long_book$viewPageJumpBox == null) return;

        String text = long_book$viewPageJumpBox.m_94155_();
        if (text.isEmpty()) return;

        try {
            int pageNumber = Integer.parseInt(text);
            int maxPages = Config.getMaxPage();
            // The page is clamped to 1..maxPage first, and then the spread is capped by the book's
            // real length: page 50 in a 7-page book gives spread 24, cut to 3.
            pageNumber = Math.max(1, Math.min(pageNumber, maxPages));

            int targetSpread = (pageNumber - 1) / 2;
            int maxSpread = long_book$getMaxAllowedSpread() - 1;
            if (targetSpread > maxSpread) targetSpread = maxSpread;

            this.currentSpread = targetSpread;

            Minecraft.m_91087_().m_91106_()
                    .m_120367_(SimpleSoundInstance.m_119752_(
                            SoundEvents.f_11713_, 1.0F));

            updateButtonVisibility();

            // 清空输入框
            long_book$viewPageJumpBox.m_94144_("");

            long_book$saveCurrentSpreadToNBT();

            // Unlike saveAndSyncSpread, this searches the slot again instead of using the
            // recorded one.
            ItemStack bookStack = long_book$getBookStackFromAccess();
            if (bookStack != null) {
                net.minecraft.client.Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null) {
                    int slot = long_book$slotOf(mc.f_91074_, bookStack);
                    if (slot != -1) {
                        LongBookNetwork.CHANNEL.sendToServer(
                                new SyncBookPagePacket(slot, currentSpread)
                        );
                    }
                }
            }
        } catch (NumberFormatException e) {
            // If parsing fails, the box is cleared and neither the spread nor the server copy
            // changes.
            long_book$viewPageJumpBox.m_94144_("");
        }
    }

    /**
     * 跳转到末页
     */
    @Unique
    private void long_book$jumpToLastPage() {
        int maxSpread = long_book$getMaxAllowedSpread() - 1;
        // An empty book gives getMaxAllowedSpread() = 0, so maxSpread would be -1; it is raised to
        // 0.
        if (maxSpread < 0) maxSpread = 0;

        this.currentSpread = maxSpread;
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_119752_(
                        SoundEvents.f_11713_, 1.0F));

        updateButtonVisibility();

        if (long_book$viewPageJumpBox != null) long_book$viewPageJumpBox.m_94144_("");

        // Saves locally and then sends with a freshly searched slot, the same path viewJumpToPage
        // uses.
        long_book$saveCurrentSpreadToNBT();

        // 发送数据包同步服务器
        ItemStack bookStack = long_book$getBookStackFromAccess();
        if (bookStack != null) {
            net.minecraft.client.Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                int slot = long_book$slotOf(mc.f_91074_, bookStack);
                if (slot != -1) {
                    LongBookNetwork.CHANNEL.sendToServer(
                            new SyncBookPagePacket(slot, currentSpread)
                    );
                }
            }
        }
    }
}
