/*
 * Extends the book-writing screen: it restores the saved spread on open, raises the page cap to
 * the configured limit, and adds a last-page button, a page-number box and a jump button below the
 * book. A spread is a pair of pages, so spread n shows pages 2n+1 and 2n+2, and the highest spread
 * is maxPage/2-1. Every move (forward, back, jump, last page) writes the spread into the book
 * stack's data under the shared last-read key, and closing also sends it to the server as a
 * SyncBookPagePacket. appendPageToBook, pageForward and updateButtonVisibility are replaced
 * wholesale by cancelling injections, so every page-adding loop here goes through the configured
 * cap.
 */
package org.lr.long_book.mixin;

import com.google.common.collect.Lists;

import io.github.mortuusars.scholar.screen.SpreadBookEditScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

import org.lr.long_book.Config;
import org.lr.long_book.LongBookNetwork;
import org.lr.long_book.SyncBookPagePacket;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpreadBookEditScreen.class)
public class SpreadBookEditScreenMixin  {

    // 与 SpreadBookViewScreen 保持一致的 NBT 键名
    @Unique
    private final String long_book$lastRead = "ji_yue:last_read";

    @Shadow(remap = false) protected final List<String> pages = Lists.newArrayList();
    @Shadow(remap = false) protected int currentSpread;

    @Shadow(remap = false) private void appendPageToBook() {}
    @Shadow(remap = false) private void updateButtonVisibility() {}
    @Shadow(remap = false) private void clearDisplayCacheAfterPageChange() {}

    // 书本是否被修改的标记
    @Shadow(remap = false) protected boolean isModified;

    @Shadow(remap = false) protected Button prevButton;
    @Shadow(remap = false) protected Button nextButton;

    @Mutable
    @Final
    @Shadow(remap = false)
    protected final ItemStack bookStack;

    public SpreadBookEditScreenMixin(net.minecraft.world.item.ItemStack bookStack) {
        this.bookStack = bookStack;
    }

    /**
     * 1. 屏幕初始化：读取 NBT 并同步
     */
    @Inject(method = "m_7856_()V", at = @At("TAIL"), remap = false)
    private void onInitScreen(CallbackInfo ci) {
        if (bookStack == null) return;

        CompoundTag tag = bookStack.m_41783_();
        if (tag != null && tag.m_128441_(long_book$lastRead)) {
            int savedSpread = tag.m_128451_(long_book$lastRead);
            // A saved spread is clamped to 0..maxPage/2-1; with the default 200 pages, a stored
            // 150 becomes 99 and a stored -3 becomes 0.
            this.currentSpread = Math.max(0, Math.min(savedSpread, Config.getMaxPage()/2-1));

            // 动态补齐物理页，确保写书时能看到后面的内容
            while (this.pages != null && this.pages.size() < (this.currentSpread + 1) * 2) {
                // Each call adds one empty page only while under the cap; the clamped spread needs
                // at most maxPage pages because maxPage is even, so this loop ends.
                this.appendPageToBook();
            }
            // Both calls are needed because currentSpread was set directly here, not through the
            // screen's own page-turn code.
            this.updateButtonVisibility();
            this.clearDisplayCacheAfterPageChange();
        }

        // 获取客户端屏幕尺寸
        int screenWidth = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenHeight = Minecraft.m_91087_().m_91268_().m_85446_();
        // An assumed 295 by 180 book area is centred in the window; the controls sit 10 pixels
        // below its bottom edge, at top+190.
        int bookLeftPos = (screenWidth - 295) / 2;
        int bookTopPos = (screenHeight - 180) / 2;

        // 控件尺寸和间距
        int buttonWidth = 40;
        int inputBoxWidth = 40;
        int spacing = 5;
        int totalWidth = buttonWidth + spacing + inputBoxWidth + spacing + buttonWidth;
        // Three 40-wide controls with two 5-pixel gaps make a row 130 wide; (295-130)/2 = 82 puts
        // the row's left edge 82 pixels into the book area.
        int startX = bookLeftPos + (295 - totalWidth) / 2;

        // 1. 末页按钮
        long_book$lastPageButton = Button.m_253074_(Component.m_237113_("末页"), button -> {
                    long_book$jumpToLastPage();
                })
                .m_252987_(startX, bookTopPos + 190, buttonWidth, 20)
                .m_253136_();

        // 2. 页码输入框
        long_book$pageJumpBox = new EditBox(
                Minecraft.m_91087_().f_91062_,
                startX + buttonWidth + spacing,
                bookTopPos + 190,
                inputBoxWidth,
                20,
                Component.m_237113_("")
        );
        long_book$pageJumpBox.m_94199_(4);
        // The predicate accepts empty text or anything Integer.parseInt takes, so values such as
        // -5 can be typed; jumpToPage later clamps them to page 1.
        long_book$pageJumpBox.m_94153_(s -> {
            if (s.isEmpty()) return true;
            try {
                Integer.parseInt(s);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        long_book$pageJumpBox.m_94144_("");

        // 3. 跳转按钮
        long_book$jumpButton = Button.m_253074_(Component.m_237113_("跳转"), button -> {
                    long_book$jumpToPage();
                })
                .m_252987_(startX + buttonWidth + spacing + inputBoxWidth + spacing, bookTopPos + 190, buttonWidth, 20)
                .m_253136_();

        // 添加控件到屏幕（this 指向 SpreadBookEditScreen 实例，因为是 Mixin）
        SpreadBookEditScreen screen = (SpreadBookEditScreen)(Object)this;
        // The controls are added at TAIL, after the original init has run, so they join whatever
        // widgets that init already placed.
        screen.m_142416_(long_book$lastPageButton);
        screen.m_142416_(long_book$pageJumpBox);
        screen.m_142416_(long_book$jumpButton);
    }

    /**
     * 2. 页数限制：突破 100 页硬限制
     */
    @Inject(method = "appendPageToBook", at = @At("HEAD"), cancellable = true, remap = false)
    private void overrideMaxPagesWhenAppend(CallbackInfo ci) {
        // This replaces the original method entirely: one empty page is added only while below the
        // configured cap, and the original body never runs because of the cancel.
        int customMaxPages = Config.getMaxPage();
        if (this.pages.size() < customMaxPages) {
            this.pages.add("");
            // 标记书本已修改
            this.isModified = true;
        }
        ci.cancel();
    }

    /**
     * 向前翻页后保存状态到 NBT
     */
    @Inject(method = "pageBack()V", at = @At("TAIL"), remap = false)
    private void onPageBack(CallbackInfo ci) {
        // Saves only into the local stack; the server learns the spread when the screen closes.
        long_book$saveCurrentSpreadToNBT();
    }

    /**
     * 3. 翻页：向后翻页（forward）
     */
    @Inject(method = "pageForward", at = @At("HEAD"), cancellable = true, remap = false)
    protected void pageForward(CallbackInfo ci) {
        // This runs instead of the original forward turn; at the last allowed spread (99 for 200
        // pages) nothing moves, yet the original is still cancelled.
        if (this.currentSpread < Config.getMaxPage()/2-1) {
            this.currentSpread++;
            Minecraft.m_91087_()
                    .m_91106_()
                    .m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));

            // 更新页数列表
            while (this.pages.size() < (this.currentSpread + 1) * 2) {
                // Adds pages until the new spread's pair exists; for example, spread 3 needs 8
                // pages.
                this.appendPageToBook();
            }
            this.updateButtonVisibility();
            this.clearDisplayCacheAfterPageChange();

            // 保存状态到 NBT
            long_book$saveCurrentSpreadToNBT();
        }
        ci.cancel();  // 阻止原方法
    }


    /**
     * 4. 关闭屏幕：最后保存一次
     */
    @Inject(method = "m_7379_()V", at = @At("HEAD"), remap = false)
    private void onCloseScreen(CallbackInfo ci) {
        // 1. 先本地保存
        long_book$saveCurrentSpreadToNBT();

        // 2. 网络同步
        net.minecraft.client.Minecraft mc = Minecraft.m_91087_();
        // The off-hand test compares by reference, so it matches only the very stack object this
        // screen holds; without a local player, the spread stays only in the stack's data.
        if (mc.f_91074_ != null) {
            // 定位物品在物品栏的 slot 索引
            // 40 is the off hand's index, which m_36030_ does not search
            int slot = mc.f_91074_.m_21206_() == bookStack ? 40 : mc.f_91074_.m_150109_().m_36030_(bookStack);

            // 如果找到了物品 (不等于 -1)
            if (slot != -1) {
                // 发送数据包给服务器
                LongBookNetwork.CHANNEL.sendToServer(
                        new SyncBookPagePacket(slot, currentSpread)
                );
            }
        }
    }

    /**
     * 拦截 updateButtonVisibility，完全替换成自定义逻辑
     */
    @Inject(method = "updateButtonVisibility", at = @At("HEAD"), cancellable = true, remap = false)
    private void updateButtonVisibilityMixin(CallbackInfo ci) {
        // 按钮显示/隐藏逻辑（最大页数与当前配置保持一致）
        this.prevButton.f_93624_ = this.currentSpread > 0;
        // The next button hides at the same spread where pageForward stops, 99 for the default 200
        // pages.
        this.nextButton.f_93624_ = this.currentSpread < Config.getMaxPage()/2-1;

        ci.cancel();
    }

    /* -------------------- 辅助方法 -------------------- */

    @Unique
    private void long_book$saveCurrentSpreadToNBT() {
        // Writes into the stack object itself, the same object that onCloseScreen later locates by
        // reference for the server sync.
        if (bookStack == null) return;
        CompoundTag tag = bookStack.m_41784_();
        if (tag != null) {
            tag.m_128405_(long_book$lastRead, this.currentSpread);
        }
    }

    /**
     * Created in onInitScreen and null before that, which jumpToPage and jumpToLastPage check for.
     */
    @Unique private EditBox long_book$pageJumpBox;
    @Unique private Button long_book$jumpButton;
    @Unique private Button long_book$lastPageButton;


    /**
     * 跳转到指定页
     */
    @Unique
    private void long_book$jumpToPage() {
        if (long_book$pageJumpBox == null) return;
        String text = long_book$pageJumpBox.m_94155_();
        if (text.isEmpty()) return;
        try {
            int pageNumber = Integer.parseInt(text);
            int maxPages = Config.getMaxPage();
            // The page number is clamped to 1..maxPage, so 0 or -5 go to page 1 and 5000 goes to
            // the last page.
            pageNumber = Math.max(1, Math.min(pageNumber, maxPages));
            // Page 7 gives spread 3, the pair of pages 7 and 8.
            int targetSpread = (pageNumber - 1) / 2;
            int requiredPages = targetSpread * 2 + 2; // 至少需要 2 页
            // The second bound stops the loop even if appendPageToBook declines to add pages at
            // the cap.
            while (this.pages.size() < requiredPages && this.pages.size() < maxPages) {
                this.appendPageToBook();
            }
            this.currentSpread = targetSpread;
            Minecraft.m_91087_().m_91106_()
                    .m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
            updateButtonVisibility();
            clearDisplayCacheAfterPageChange();
            long_book$pageJumpBox.m_94144_("");
            long_book$saveCurrentSpreadToNBT();
        } catch (NumberFormatException e) {
            // If parsing fails, the box is cleared and the spread does not move.
            long_book$pageJumpBox.m_94144_("");
        }
    }

    /**
     * 跳转到末页（书写屏幕版本）
     */
    @Unique
    private void long_book$jumpToLastPage() {
        // Targets the spread holding the last existing page: 9 pages give spread 4 (pages 9 and
        // 10), capped at maxPage/2-1; an empty list gives (0-1)/2 = 0.
        int actualPageCount = this.pages.size();
        int lastSpread = (actualPageCount - 1) / 2;
        int maxSpread = Config.getMaxPage() / 2 - 1;
        int targetSpread = Math.min(lastSpread, maxSpread);
        this.currentSpread = targetSpread;
        int requiredPages = (this.currentSpread + 1) * 2;
        int maxPages = Config.getMaxPage();
        // Fills in the partner page when the count is odd; for example, 9 pages grow to 10.
        while (this.pages.size() < requiredPages && this.pages.size() < maxPages) {
            this.appendPageToBook();
        }
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
        updateButtonVisibility();
        clearDisplayCacheAfterPageChange();
        if (long_book$pageJumpBox != null) long_book$pageJumpBox.m_94144_("");
        long_book$saveCurrentSpreadToNBT();
    }
}
