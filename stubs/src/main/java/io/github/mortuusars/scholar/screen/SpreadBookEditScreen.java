// Stand-in for the Scholar mod (not part of this project): only what 005's mixins shadow and target.
package io.github.mortuusars.scholar.screen;

import java.util.List;
import java.util.Optional;

import com.google.common.collect.Lists;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A book and quill edited two pages (a spread) at a time; on close, a changed book is sent to the server. */
public class SpreadBookEditScreen extends Screen {
    protected final Player owner;
    protected final ItemStack bookStack;
    protected final InteractionHand hand;
    protected final List<String> pages = Lists.newArrayList();
    protected int currentSpread;
    protected boolean isModified;
    protected Button prevButton;
    protected Button nextButton;
    private List<String> displayCache;

    public SpreadBookEditScreen(Player owner, ItemStack bookStack, InteractionHand hand) {
        super(Component.m_237119_());
        this.owner = owner;
        this.bookStack = bookStack;
        this.hand = hand;
        ListTag list = bookStack.m_41783_() == null ? new ListTag() : bookStack.m_41783_().m_128437_("pages", 8);
        for (int i = 0; i < list.size(); i++) {
            pages.add(list.get(i).m_7916_());
        }
        while (pages.size() < 2) {
            pages.add("");
        }
    }

    /**
     * This stub adds only the three buttons, with no way to type into a page and nothing drawn,
     * unlike the Scholar screen, where the spread's text is edited on screen; pages here stay as
     * loaded or blank.
     */
    @Override
    protected void m_7856_() {
        int left = (f_96543_ - 295) / 2;
        int top = (f_96544_ - 180) / 2;
        prevButton = m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> pageBack()).m_252987_(left, top + 160, 23, 13).m_253136_());
        nextButton = m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> pageForward()).m_252987_(left + 272, top + 160, 23, 13).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_()).m_252987_(left + 97, top + 165, 100, 20).m_253136_());
        updateButtonVisibility();
    }

    private void appendPageToBook() {
        if (pages.size() < 100) {
            pages.add("");
            isModified = true;
        }
    }

    private void updateButtonVisibility() {
        prevButton.f_93624_ = currentSpread > 0;
        nextButton.f_93624_ = true;
    }

    private void clearDisplayCacheAfterPageChange() {
        displayCache = null;
    }

    protected void pageBack() {
        if (currentSpread > 0) {
            currentSpread--;
        }
        updateButtonVisibility();
        clearDisplayCacheAfterPageChange();
    }

    protected void pageForward() {
        if (currentSpread < 49) {
            currentSpread++;
            while (pages.size() < (currentSpread + 1) * 2) {
                appendPageToBook();
            }
        }
        updateButtonVisibility();
        clearDisplayCacheAfterPageChange();
    }

    @Override
    public void m_7379_() {
        saveChanges();
        super.m_7379_();
    }

    private void saveChanges() {
        if (!isModified) {
            return;
        }
        ListTag list = new ListTag();
        pages.forEach(page -> list.add(StringTag.m_129297_(page)));
        bookStack.m_41784_().m_128365_("pages", list);
        int slot = hand == InteractionHand.MAIN_HAND ? owner.m_150109_().f_35977_ : 40;
        f_96541_.m_91403_().m_104955_(new ServerboundEditBookPacket(slot, List.copyOf(pages), Optional.empty()));
    }
}
