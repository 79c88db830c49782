// Stand-in for the Scholar mod (not part of this project): only what 005's mixins shadow and target.
package io.github.mortuusars.scholar.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** A written book shown two pages (a spread) at a time. */
public class SpreadBookViewScreen extends Screen {
    protected BookAccess bookAccess;
    protected int currentSpread;
    private Button backButton;
    private Button forwardButton;

    public SpreadBookViewScreen(BookAccess bookAccess) {
        super(Component.m_237119_());
        this.bookAccess = bookAccess;
    }

    /**
     * Only the three buttons appear in this stub and the pages' text is not drawn, unlike the
     * Scholar screen, which shows the spread.
     */
    @Override
    protected void m_7856_() {
        int left = (f_96543_ - 295) / 2;
        int top = (f_96544_ - 180) / 2;
        backButton = m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> pageBack()).m_252987_(left, top + 160, 23, 13).m_253136_());
        forwardButton = m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> pageForward()).m_252987_(left + 272, top + 160, 23, 13).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> closeScreen()).m_252987_(left + 97, top + 165, 100, 20).m_253136_());
        updateButtonVisibility();
    }

    private int lastSpread() {
        return Math.max(0, (bookAccess.getPageCount() + 1) / 2 - 1);
    }

    private void updateButtonVisibility() {
        backButton.f_93624_ = currentSpread > 0;
        forwardButton.f_93624_ = currentSpread < lastSpread();
    }

    protected void pageBack() {
        if (currentSpread > 0) {
            currentSpread--;
        }
        updateButtonVisibility();
    }

    protected void pageForward() {
        if (currentSpread < lastSpread()) {
            currentSpread++;
        }
        updateButtonVisibility();
    }

    protected void closeScreen() {
        f_96541_.m_91152_(null);
    }

    /** Escape closes; page up and page down turn the pages. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        if (keyCode == 266) {
            pageBack();
            return true;
        }
        if (keyCode == 267) {
            pageForward();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    public static class BookAccess {
        private final List<String> pages = new ArrayList<>();

        public BookAccess(ItemStack book) {
            ListTag list = book.m_41783_() == null ? new ListTag() : book.m_41783_().m_128437_("pages", 8);
            for (int i = 0; i < list.size(); i++) {
                pages.add(list.get(i).m_7916_());
            }
        }

        public int getPageCount() {
            return pages.size();
        }
    }
}
