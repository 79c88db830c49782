/*
 * Client screen for the inlay menu. It draws a scaled background, the menu's weapon enlarged with
 * a short fade-in, one gem-slot frame per slot the weapon allows, and the player's inventory and
 * hotbar frames at normal scale. Each tick it compares every GemSet's current combo level (0, 2 or
 * 3) with the last one kept in lastComboLevels. When a set changes to level 2 or more, it stores a
 * bold title, its colour and a 60-tick timer, and plays the combo sound. The render pass then
 * draws that title large above everything else, fading in and out with the timer.
 */
package org.lr.ji_yue.inlay.inlay.base;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.inlay.inlay.InlayHelper;

@ParametersAreNonnullByDefault
public class InlayScreen extends AbstractContainerScreen<InlayMenu> {
    // 资源定义
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/inlay_background.png");
    private static final ResourceLocation WEAPON_SLOT_BG = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/weapon_slot_bg.png");
    private static final ResourceLocation GEM_SLOT = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/gem_slot.png");

    /**
     * The weapon stays invisible until ticksOpen passes WEAPON_FADE_DELAY, then becomes opaque
     * over FADE_DURATION more counts. ticksOpen stops at their sum, 20.
     */
    private static final int FADE_DURATION = 10;
    private static final int WEAPON_FADE_DELAY = 10;
    /**
     * Advanced by updateFadeIn from the background render, so it counts background draws rather
     * than game ticks.
     */
    private int ticksOpen = 0;

    // 标题显示相关变量
    private Component titleText = null;
    private int titleTime = 0; // 剩余时间（tick）
    private static final int TITLE_DURATION = 60; // 3秒*20tick
    private static final int TITLE_FADE_IN = 10;  // 淡入时长
    private static final int TITLE_FADE_OUT = 10; // 淡出时长
    private int titleColor = 0xFFFFFF; // 当前显示标题的颜色
    // 记录上一次每种宝石的共鸣等级（0=无，2=对，3=全）
    private final Map<GemSet, Integer> lastComboLevels = new HashMap<>();

    public InlayScreen(InlayMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // 调整窗口大小
        this.f_97726_ = InlayMenu.SCALED_BG_WIDTH;
        this.f_97727_ = InlayMenu.SCALED_BG_HEIGHT + 5 + 76;
        // 调整标题位置
        this.f_97730_ = InlayMenu.PLAYER_INV_START_X;
        this.f_97731_ = InlayMenu.PLAYER_INV_START_Y - 6;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Seeds the recorded levels from the weapon already present, so sets that are complete
        // when the screen opens do not pop a title.
        resetComboTracking();
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        // The check runs before the countdown, so a title started here is already at 59 when it is
        // first rendered.
        checkComboAndShowTitle();
        // 标题显示倒计时
        if (titleTime > 0) {
            titleTime--;
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        updateFadeIn();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 背景渲染
        PoseStack pose = guiGraphics.m_280168_();
        // Until the pop after the gem slots, every coordinate is in unscaled background-texture
        // pixels (a 546 by 260 region), offset to the screen's left and top position.
        pose.m_85836_();
        pose.m_252880_(f_97735_, f_97736_, 0);
        pose.m_85841_(0.5294118F, 0.5294118F, 1);
        // 渲染背景
        guiGraphics.m_280163_(BACKGROUND, 0, 0, 0, 0, 546, 260, 546, 260);

        // 武器槽位背景
        guiGraphics.m_280163_(WEAPON_SLOT_BG, 149, 40, 0, 0, 148, 148, 148, 148);

        // 渲染武器
        ItemStack weapon = this.f_97732_.getWeaponStack();
        if (!weapon.m_41619_()) {
            float scale = 8f;
            int iconSize = 16;
            int scaledSize = (int)(iconSize * scale);
            // Centers the enlarged icon in the 148-pixel frame: scaledSize is 128, so drawX = 149
            // + (148 - 128) / 2 = 159 and drawY = 40 + 10 = 50.
            int drawX = 149 + (148 - scaledSize) / 2;
            int drawY = 40 + (148 - scaledSize) / 2;

            pose.m_85836_();
            // ===== 只对武器物品设置透明度 =====
            int weaponFadeTicks = Math.max(0, ticksOpen - WEAPON_FADE_DELAY);
            // Example: ticksOpen 15 gives weaponFadeTicks 5 and alpha 0.5, while any ticksOpen of
            // 10 or less gives 0.
            float alpha = Math.min(1.0f, weaponFadeTicks / (float) FADE_DURATION);
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            pose.m_252880_(drawX, drawY, 0);
            pose.m_85841_(scale, scale, 1f);
            guiGraphics.m_280480_(weapon, 0, 0);
            // Restores full opacity so the slot frames and inventory drawn afterwards are not
            // faded too.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            pose.m_85849_();
        }

        // 渲染宝石槽位
        int maxSlots = weapon.m_41619_() ? 0 : InlayHelper.getMaxSlots(weapon);
        final int COLS = 3;
        final int ROWS = 3;
        for (int i = 0; i < maxSlots; i++) {
            // Slots fill columns top to bottom. For example, i = 4 gives col 1 and row 1, so the
            // frame sits at (394, 98).
            int col = i / COLS;
            int row = i % ROWS;
            int bgX = 330 + col * 64;
            int bgY = 60 + row * 38;
            guiGraphics.m_280163_(GEM_SLOT, bgX, bgY, 0, 0, 34, 34, 34, 34);
        }

        // Pops the background transform so the inventory frames below use plain screen
        // coordinates.
        pose.m_85849_();

        // 渲染玩家物品栏（单独部分，不受缩放影响）
        ResourceLocation invTex = InventoryScreen.f_97725_;
        // 渲染背包主区域（三行九列）
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Each slot reuses the 18 by 18 tile at (7, 83) of the vanilla inventory texture.
                int x = f_97735_ + InlayMenu.PLAYER_INV_START_X + col * 18;
                int y = f_97736_ + InlayMenu.PLAYER_INV_START_Y + row * 18;
                guiGraphics.m_280163_(invTex, x, y, 7, 83, 18, 18, 256, 256);
            }
        }
        // 渲染快捷栏
        for (int col = 0; col < 9; col++) {
            int x = f_97735_ + InlayMenu.PLAYER_INV_START_X + col * 18;
            int y = f_97736_ + InlayMenu.PLAYER_HOTBAR_Y;
            guiGraphics.m_280163_(invTex, x, y, 7, 83, 18, 18, 256, 256);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The title is drawn after the normal screen pass so it sits on top, and the final call
        // comes after it so its output sits above the title.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // 渲染共鸣标题（放大居中，透明度动画）
        renderComboTitle(guiGraphics, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 完全跳过标题渲染
    }

    /**
     * 渲染共鸣标题动画
     */
    private void renderComboTitle(GuiGraphics guiGraphics, float partialTick) {
        if (titleText == null || titleTime <= 0) return;
        // Subtracting partialTick makes the fade move smoothly between ticks. Once the time left
        // reaches 0, the title is dropped.
        float timeLeft = titleTime - partialTick;
        if (timeLeft <= 0) { titleText = null; return; }

        float alpha = 1.0f;
        // 淡入淡出动画
        if (timeLeft > TITLE_DURATION - TITLE_FADE_IN) {
            float elapsed = TITLE_DURATION - timeLeft;
            alpha = elapsed / TITLE_FADE_IN;
        } else if (timeLeft < TITLE_FADE_OUT) {
            alpha = timeLeft / TITLE_FADE_OUT;
        }
        alpha = Math.min(alpha, 1.0f);

        // 放大并居中
        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // 居中放大
        int screenCenterX = this.f_96543_ / 2;
        // The title is centered 20 pixels above the middle of the screen.
        int screenCenterY = this.f_96544_ / 2 - 20;
        pose.m_252880_(screenCenterX, screenCenterY, 0);
        float scale = 4.0f;
        pose.m_85841_(scale, scale, 1.0f);

        int textWidth = this.f_96547_.m_92852_(titleText);
        // The offsets center the text on the translated origin, so the 4x scale grows it evenly
        // around the screen center.
        float x = -textWidth / 2f; // 居中
        float y = -this.f_96547_.f_92710_ / 2f;

        // 渲染描边（黑色）
        Component shadowComponent = titleText.m_6881_();
        // 渲染主标题（带当前颜色，半透明）
        int mainColor = titleColor;
        Component mainComponent = titleText.m_6881_().m_130938_(style -> style.m_131148_(TextColor.m_131266_(mainColor)));
        // Example: alpha 0.5 gives shadowAlpha 100 and mainAlpha 127. The shadow never exceeds
        // 200, so it stays partly see-through.
        int shadowAlpha = Math.min(255, (int)(200 * alpha));
        int shadowColor = (shadowAlpha << 24) | 0x000000;
        int mainAlpha = Math.min(255, (int)(255 * alpha));
        // Keeps the RGB of titleColor and replaces only the alpha byte.
        int mainAlphaColor = (mainAlpha << 24) | (mainColor & 0x00FFFFFF);
        // Each pass is skipped when its alpha byte is under 4. The black copy goes first at a (1,
        // 1) offset, so the coloured text lies over it.
        if (shadowAlpha >= 4) {
            this.f_96547_.m_272077_(shadowComponent, x + 1, y + 1, shadowColor, false, pose.m_85850_().m_252922_(),
                    guiGraphics.m_280091_(), Font.DisplayMode.NORMAL, 0, 15728880);
        }
        if (mainAlpha >= 4) {
            this.f_96547_.m_272077_(mainComponent, x, y, mainAlphaColor, false, pose.m_85850_().m_252922_(),
                    guiGraphics.m_280091_(), Font.DisplayMode.NORMAL, 0, 15728880);
        }

        pose.m_85849_();
    }

    private void resetComboTracking() {
        lastComboLevels.clear();
        for (GemSet set : GemSet.values()) {
            lastComboLevels.put(set, getCurrentComboLevel(set));
        }
    }

    /**
     * Maps a set count to a level: 0 or 1 gives 0, 2 gives 2, and 3 or more gives 3 (so 4 gems
     * also give 3).
     */
    private int getCurrentComboLevel(GemSet set) {
        ItemStack weapon = this.f_97732_.getWeaponStack();
        if (weapon.m_41619_()) return 0;
        int count = InlayHelper.getSetNum(weapon, set);
        if (count >= 3) return 3;
        if (count >= 2) return 2;
        return 0;
    }

    private void checkComboAndShowTitle() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        ItemStack weapon = this.f_97732_.getWeaponStack();
        // Returning here leaves the recorded levels untouched while no weapon is present. A weapon
        // that comes back with the same levels shows no title.
        if (weapon.m_41619_()) return;
        for (GemSet set : GemSet.values()) {
            int lastLevel = lastComboLevels.getOrDefault(set, 0);
            int curLevel = getCurrentComboLevel(set);
            if (curLevel != lastLevel) {
                // 共鸣等级变化且达到2以上时弹窗
                if (curLevel >= 2) {
                    // 获取共鸣标题文字
                    String name;
                    switch (set) {
                        case HUO: name = curLevel == 3 ? "\u7131" : "炎"; break;
                        case MU: name = curLevel == 3 ? "森" : "林"; break;
                        case SHUI: name = curLevel == 3 ? "淼" : "沝"; break;
                        case TU: name = curLevel == 3 ? "垚" : "圭"; break;
                        case JIN: name = curLevel == 3 ? "鑫" : "\u9342"; break;
                        default: name = ""; break;
                    }
                    // 加粗
                    Component style = Component.m_237113_(name).m_130940_(ChatFormatting.BOLD);
                    // 获取颜色（用ChatFormatting的颜色）
                    int color;
                    switch (set) {
                        // The literal fallbacks apply only when ChatFormatting yields no colour.
                        // TU always uses a fixed brown.
                        case HUO: color = ChatFormatting.RED.m_126665_() != null ? ChatFormatting.RED.m_126665_() : 0xFF0000; break;
                        case MU: color = ChatFormatting.GREEN.m_126665_() != null ? ChatFormatting.GREEN.m_126665_() : 0x00FF00; break;
                        case SHUI: color = ChatFormatting.AQUA.m_126665_() != null ? ChatFormatting.AQUA.m_126665_() : 0x55FFFF; break;
                        case TU: color = 0x8B4513; break; // 褐色
                        case JIN: color = ChatFormatting.GOLD.m_126665_() != null ? ChatFormatting.GOLD.m_126665_() : 0xFFD700; break;
                        default: color = 0xFFFFFF; break;
                    }
                    titleText = style;
                    // A later change replaces a title that is still showing and restarts the full
                    // 60-tick timer.
                    titleTime = TITLE_DURATION;
                    titleColor = color;
                    // 播放音效
                    if (f_96541_.f_91074_ != null) {
                        f_96541_.f_91074_.m_9236_().m_5594_(f_96541_.f_91074_, f_96541_.f_91074_.m_20183_(), Main.GEM_COMBO.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
                // Recorded whether or not a title was shown, so the next tick compares against
                // this level.
                lastComboLevels.put(set, curLevel);
            }
        }
    }
    private void updateFadeIn() {
        // Counting stops at 20, after which the weapon stays fully opaque.
        if (ticksOpen < FADE_DURATION + WEAPON_FADE_DELAY) {
            ticksOpen++;
        }
    }
}
