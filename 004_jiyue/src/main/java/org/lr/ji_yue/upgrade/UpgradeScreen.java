/*
 * Client screen for spending attribute points on eight attributes and for requesting a spell draw.
 * m_7856_ computes every on-screen position once from the screen size, and m_88315_ uses those
 * positions each time it draws. m_88315_ also re-reads levels, points and the special flag through
 * UpgradeUtil on every call, draws icons, hover borders, the long-press progress bar and the info
 * rows, and completes long presses. m_6375_ either upgrades at once (special mode) or starts a
 * timed press, and m_6348_ cancels that press. Upgrades, removals and draws are only sent as
 * packets; the displayed numbers change once UpgradeUtil reports new values.
 */
package org.lr.ji_yue.upgrade;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.spell.RequestSpellDrawPacket;
import org.lr.ji_yue.network.upgrade.AddAttributePointPacket;
import org.lr.ji_yue.network.upgrade.RemoveAttributePointPacket;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@ParametersAreNonnullByDefault
public class UpgradeScreen extends Screen {
    /**
     * Source for every UpgradeUtil query and for the Equal.character check that picks the spell
     * pool.
     */
    private final Player player;
    /**
     * Positions in this array are the indices used by cachedLevels, iconPositions, the packets and
     * the index switches below, so reordering the enum changes what each icon sends.
     */
    private final ModAttributes[] displayAttributes = ModAttributes.values();

    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/upgrade_background.png");
    /**
     * An attribute with no entry here is drawn without an icon but can still be hovered and
     * clicked, because the draw loop skips only the blit.
     */
    private static final Map<ModAttributes, ResourceLocation> ATTRIBUTE_ICONS = new EnumMap<>(ModAttributes.class);
    static {
        ATTRIBUTE_ICONS.put(ModAttributes.SHOU_YUAN, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/shou_yuan.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.SHOU_SHI, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/shou_shi.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.JI_XING, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/ji_xing.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.SU_ZHOU, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/su_zhou.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.ZHAN_SHANG, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/zhan_shang.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.JU_YUAN, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/ju_yuan.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.PO_JI, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/po_ji.png"));
        ATTRIBUTE_ICONS.put(ModAttributes.NING_YUAN, ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/ning_yuan.png"));
    }

    private static final ResourceLocation PROGRESS_FRAME = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/progress_bar_frame.png");
    private static final ResourceLocation PROGRESS_FILL = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/progress_bar_fill.png");
    private static final ResourceLocation BORDER_OVERLAY = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/attribute_border.png");
    private static final ResourceLocation BUTTON_BG = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/button_background.png");

    /**
     * Looked up once when the class initialises, through get(), rather than on each play.
     */
    private static final SoundEvent SOUND_LOOP = Main.UPGRADE_LOOP.get();
    private static final SoundEvent SOUND_SUCCESS = Main.UPGRADE_SUCCESS.get();
    private static final SoundEvent SOUND_DRAW = Main.SPELL_DRAW.get();

    /**
     * Added to every computed position at the end of m_7856_ and to the hint's X when it is drawn.
     */
    private static final int CONTENT_OFFSET_X = 8;
    private static final int CONTENT_OFFSET_Y = 21;

    /**
     * Refreshed by updateCacheFromCapability. totalLevel is the sum of these slots and is shown as
     * the total.
     */
    private final int[] cachedLevels = new int[8];
    private int totalLevel = 0;
    private int availablePoints = 0;
    /**
     * True when the player is special or END. It makes left clicks upgrade instantly, enables
     * right-click removal and turns off the long-press path.
     */
    private boolean isSpecial = false;

    private static final int ICON_SIZE = 30;
    private static final int BG_WIDTH = 230;
    private static final int BG_HEIGHT = 186;
    private static final int PROGRESS_BAR_WIDTH = 150;
    private static final int PROGRESS_BAR_HEIGHT = 6;
    private static final int PROGRESS_INNER_WIDTH = 148;
    private static final int PROGRESS_INNER_HEIGHT = 4;
    private static final int TEXT_BG_WIDTH = 150;
    private static final int TEXT_BG_HEIGHT = 14;

    /**
     * All filled in by m_7856_. They stay zero until it runs.
     */
    private int bgX, bgY;
    private final int[][] iconPositions = new int[8][2];
    private int progressBarX, progressBarY;
    private int hintTextY;
    private int infoBgX, infoBgY;
    private int drawButtonX, drawButtonY;

    /**
     * -1 means no icon is being held. pressStartTime is the millisecond clock value when the hold
     * began.
     */
    private int pressingIndex = -1;
    private long pressStartTime = 0L;
    private boolean longPressTriggered = false;
    /**
     * Kept so the exact looping instance can be stopped later. It is null whenever no loop is
     * playing.
     */
    private SoundInstance loopSoundInstance;

    /**
     * Recomputed on every draw and read by the tooltip block at the end of m_88315_.
     */
    private int hoveredIndex = -1;

    public UpgradeScreen(Player player) {
        super(Component.m_237113_("「根基」"));
        this.player = player;
        // Filled here so the cached values exist before the first draw or click.
        updateCacheFromCapability();
    }

    /**
     * Resets the total and then re-sums it. For example, levels 3, 0 and 2 with the rest zero give
     * totalLevel 5.
     */
    private void updateCacheFromCapability() {
        totalLevel = 0;
        for (int i = 0; i < displayAttributes.length; i++) {
            cachedLevels[i] = UpgradeUtil.getLevel(player, displayAttributes[i]);
            totalLevel += cachedLevels[i];
        }
        availablePoints = UpgradeUtil.getPoint(player);
        isSpecial = UpgradeUtil.isSpecial(player) || UpgradeUtil.isEND(player);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the background. With f_96543_ of 430, bgX is (430 - 230) / 2 = 100.
        bgX = (this.f_96543_ - BG_WIDTH) / 2;
        bgY = (this.f_96544_ - BG_HEIGHT) / 2;

        int topMargin = 8;
        int rowSpacing = 4;
        int padX = 4;

        int firstRowY = bgY + topMargin;
        // Rows are 34 px apart: a 30 px icon plus 4 px of spacing.
        int secondRowY = firstRowY + ICON_SIZE + rowSpacing;

        // Four icons plus three gaps give 4*30 + 3*4 = 132 px. startX is then bgX + (230 - 132) /
        // 2 = bgX + 49.
        int iconsTotalWidth = 4 * ICON_SIZE + 3 * padX;
        int startX = bgX + (BG_WIDTH - iconsTotalWidth) / 2;

        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                // Row-major numbering: row 1, col 2 is index 6. With bgX 100, its x is 149 + 2*34
                // = 217 before the offset and 225 after it.
                int index = row * 4 + col;
                int y = row == 0 ? firstRowY : secondRowY;
                int x = startX + col * (ICON_SIZE + padX);
                iconPositions[index][0] = x;
                iconPositions[index][1] = y;
            }
        }

        // The icons end 72 px below bgY, so the bar sits at bgY + 77 and is centred at bgX + 40
        // (150 px wide) before the offset.
        int iconsBottomY = secondRowY + ICON_SIZE;
        progressBarX = bgX + (BG_WIDTH - PROGRESS_BAR_WIDTH) / 2;
        progressBarY = iconsBottomY + 5;

        // The hint sits 2 px under the 6 px bar. The info row is 12 px lower, and the draw button
        // is 22 px below the info row (14 px high plus 8).
        hintTextY = progressBarY + PROGRESS_BAR_HEIGHT + 2;
        infoBgX = bgX + (BG_WIDTH - TEXT_BG_WIDTH) / 2;
        infoBgY = hintTextY + 12;

        drawButtonX = bgX + (BG_WIDTH - TEXT_BG_WIDTH) / 2;
        drawButtonY = infoBgY + TEXT_BG_HEIGHT + 8;

        // Shift all content to line up with the background texture's inner area
        for (int i = 0; i < iconPositions.length; i++) {
            iconPositions[i][0] += CONTENT_OFFSET_X;
            iconPositions[i][1] += CONTENT_OFFSET_Y;
        }
        progressBarX += CONTENT_OFFSET_X;
        progressBarY += CONTENT_OFFSET_Y;
        // Only the hint's Y is shifted here. Its X depends on the text width, so the X offset is
        // added when it is drawn.
        hintTextY += CONTENT_OFFSET_Y;
        infoBgX += CONTENT_OFFSET_X;
        infoBgY += CONTENT_OFFSET_Y;
        drawButtonX += CONTENT_OFFSET_X;
        drawButtonY += CONTENT_OFFSET_Y;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        // Re-read on every draw so that changes applied by the server after a packet appear
        // without reopening the screen.
        updateCacheFromCapability();

        // Texture size equals the drawn size, so the whole background is blitted once at 1:1.
        guiGraphics.m_280163_(BACKGROUND, bgX, bgY, 0.0F, 0.0F, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);

        // Cleared first so that moving off every icon removes the border and the tooltip.
        hoveredIndex = -1;

        for (int i = 0; i < displayAttributes.length; i++) {
            int x = iconPositions[i][0];
            int y = iconPositions[i][1];
            ModAttributes attr = displayAttributes[i];
            ResourceLocation icon = ATTRIBUTE_ICONS.get(attr);
            if (icon != null) {
                guiGraphics.m_280163_(icon, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }

            // Bounds are inclusive, so each hit box is 31 px wide. The 34 px spacing keeps
            // neighbouring boxes from overlapping.
            if (mouseX >= x && mouseX <= x + ICON_SIZE && mouseY >= y && mouseY <= y + ICON_SIZE) {
                hoveredIndex = i;
            }

            if (hoveredIndex == i) {
                // The border is 32 px, drawn 1 px outside the icon on each side.
                guiGraphics.m_280163_(BORDER_OVERLAY, x - 1, y - 1, 0.0F, 0.0F, ICON_SIZE + 2, ICON_SIZE + 2, ICON_SIZE + 2, ICON_SIZE + 2);
            }
        }

        // Long press: upgrade once the button has been held for 1.5 seconds
        if (!isSpecial && pressingIndex != -1 && !longPressTriggered) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - pressStartTime;
            if (elapsed >= 1500) {
                // Checked again at completion because points or caps may have changed during the
                // hold. The state below is reset either way, so one hold gives at most one
                // upgrade.
                if (isAttributeCanUpgrade(pressingIndex)) {
                    NetworkHandler.INSTANCE.sendToServer(new AddAttributePointPacket(pressingIndex));
                    playSuccessSound();
                }
                stopLoopSound();
                pressingIndex = -1;
                pressStartTime = 0L;
                longPressTriggered = false;
            } else {
                // Example: 750 ms held gives progress 0.5, which fills 74 of the 148 inner pixels.
                float progress = (float) elapsed / 1500.0f;
                drawProgressBar(guiGraphics, progress);
            }
        }

        // Cancel the press when the cursor leaves the icon
        if (pressingIndex != -1) {
            int x = iconPositions[pressingIndex][0];
            int y = iconPositions[pressingIndex][1];
            // This runs after the completion check, so a press that just finished is already
            // cleared and is not cancelled twice.
            if (mouseX < x || mouseX > x + ICON_SIZE || mouseY < y || mouseY > y + ICON_SIZE) {
                stopLoopSound();
                pressingIndex = -1;
                pressStartTime = 0L;
                longPressTriggered = false;
            }
        }

        Component hint = Component.m_237113_("长按上方图案，消耗1根基点提高该项一级");
        // Measured so the hint is centred inside the background.
        int hintWidth = this.f_96547_.m_92852_(hint);
        int hintX = bgX + (BG_WIDTH - hintWidth) / 2 + CONTENT_OFFSET_X;
        guiGraphics.m_280430_(this.f_96547_, hint, hintX, hintTextY, getBreathingColor());

        guiGraphics.m_280163_(BUTTON_BG, infoBgX, infoBgY, 0.0F, 0.0F, TEXT_BG_WIDTH, TEXT_BG_HEIGHT, TEXT_BG_WIDTH, TEXT_BG_HEIGHT);
        Component totalComp = Component.m_237113_("总等级: " + totalLevel);
        int totalTextX = infoBgX + 5;
        int textY = infoBgY + 3;
        guiGraphics.m_280430_(this.f_96547_, totalComp, totalTextX, textY, 0xFFFFFF);

        Component pointsComp = Component.m_237113_("可用点数: " + availablePoints);
        int pointsTextWidth = this.f_96547_.m_92852_(pointsComp);
        // Right-aligned so the text ends 5 px before the right edge of the 150 px strip.
        int pointsTextX = infoBgX + TEXT_BG_WIDTH - pointsTextWidth - 5;
        // Green when a point is available, red when the count is zero or below.
        int pointsColor = availablePoints > 0 ? 0xFF55FF55 : 0xFFAA0000;
        guiGraphics.m_280430_(this.f_96547_, pointsComp, pointsTextX, textY, pointsColor);

        guiGraphics.m_280163_(BUTTON_BG, drawButtonX, drawButtonY, 0.0F, 0.0F, TEXT_BG_WIDTH, TEXT_BG_HEIGHT, TEXT_BG_WIDTH, TEXT_BG_HEIGHT);
        boolean hasCharacter = getPlayerCharacterIndex() != -1;
        // Only changes the text colour and the tooltip. m_6375_ repeats the same checks before
        // sending.
        boolean canUse = availablePoints > 0 && hasCharacter;
        String btnText = "点击此按钮消耗1根基点抽取一个法术典籍";
        int btnTextColor = canUse ? 0xFFFFFF : 0xAAAAAA;
        int btnTextX = drawButtonX + (TEXT_BG_WIDTH - this.f_96547_.m_92895_(btnText)) / 2;
        int btnTextY = drawButtonY + 3;
        guiGraphics.m_280488_(this.f_96547_, btnText, btnTextX, btnTextY, btnTextColor);

        if (canUse && isMouseOver(mouseX, mouseY, drawButtonX, drawButtonY, TEXT_BG_WIDTH, TEXT_BG_HEIGHT)) {
            guiGraphics.m_280557_(this.f_96547_,
                    Component.m_237113_("消耗1根基点，从角色对应法术池中抽取3个法术"),
                    mouseX, mouseY);
        }

        if (hoveredIndex != -1) {
            ModAttributes attr = displayAttributes[hoveredIndex];
            String name = attr.getName();
            int level = cachedLevels[hoveredIndex];
            int temp = UpgradeUtil.getTemLevel(player, attr);
            // A temporary bonus is appended only when positive, so level 3 with temp 2 reads "3
            // (+2)".
            String levelStr = level + (temp > 0 ? " (+" + temp + ")" : "");
            String desc = getAttributeDescription(hoveredIndex);
            String detail = getAttributeDetail(hoveredIndex);
            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237113_(name + " Lv." + levelStr));
            lines.add(Component.m_237113_(desc));
            lines.add(Component.m_237113_(detail));
            guiGraphics.m_280677_(this.f_96547_, lines, Optional.empty(), mouseX, mouseY);
        }

        // Called last so anything the base screen draws goes on top of the custom content.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void drawProgressBar(GuiGraphics guiGraphics, float progress) {
        guiGraphics.m_280163_(PROGRESS_FRAME, progressBarX, progressBarY, 0.0F, 0.0F, PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT, PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT);
        // Clamped to 1.0 so the fill never passes the inner width. A width of 0 is skipped. The
        // texture width stays 148, so a partial fill shows the left part of the texture instead of
        // stretching it.
        int fillWidth = (int) (PROGRESS_INNER_WIDTH * Math.min(1.0f, progress));
        if (fillWidth > 0) {
            guiGraphics.m_280163_(PROGRESS_FILL, progressBarX + 1, progressBarY + 1, 0.0F, 0.0F, fillWidth, PROGRESS_INNER_HEIGHT, PROGRESS_INNER_WIDTH, PROGRESS_INNER_HEIGHT);
        }
    }

    private int getBreathingColor() {
        long time = System.currentTimeMillis();
        // A 2000 ms cycle. At 500 ms the phase is pi/2, factor is 1 and alpha is 255. At 1500 ms
        // factor is 0 and alpha is 128.
        double phase = (time % 2000) / 2000.0 * 2 * Math.PI;
        double factor = (Math.sin(phase) + 1) / 2.0;
        int alpha = 128 + (int) (factor * 127);
        // Alpha goes in the top byte over white, so only the hint's transparency pulses.
        return (alpha << 24) | 0xFFFFFF;
    }

    private void playLoopSound() {
        // Stops any earlier instance first so that at most one loop is playing.
        stopLoopSound();
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        // Flagged to repeat with no attenuation, so it plays until stopLoopSound removes it.
        loopSoundInstance = new SimpleSoundInstance(
                SOUND_LOOP.m_11660_(),
                SoundSource.MASTER,
                1.0F, 1.0F,
                SoundInstance.m_235150_(),
                true,
                0,
                SoundInstance.Attenuation.NONE,
                0.0, 0.0, 0.0,
                true
        );
        soundManager.m_120367_(loopSoundInstance);
    }

    private void stopLoopSound() {
        // The null check lets release, cancel, completion and close all call this without tracking
        // whether a loop is playing.
        if (loopSoundInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(loopSoundInstance);
            loopSoundInstance = null;
        }
    }

    private void playSuccessSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SOUND_SUCCESS, 1.0f, 1.0f));
    }

    private void playDrawSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SOUND_DRAW, 1.0f, 1.0f));
    }

    /**
     * Icons are checked before the draw button. A left click on an icon returns true even when
     * nothing is sent, so that click is consumed.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (int i = 0; i < displayAttributes.length; i++) {
            int ix = iconPositions[i][0];
            int iy = iconPositions[i][1];
            if (mouseX >= ix && mouseX <= ix + ICON_SIZE && mouseY >= iy && mouseY <= iy + ICON_SIZE) {
                if (button == 0) {
                    if (isSpecial) {
                        if (isAttributeCanUpgrade(i)) {
                            NetworkHandler.INSTANCE.sendToServer(new AddAttributePointPacket(i));
                            playSuccessSound();
                        }
                    } else {
                        // A press starts only if the upgrade is possible at that moment, so an
                        // unaffordable or capped icon plays no loop and shows no bar.
                        if (isAttributeCanUpgrade(i)) {
                            pressingIndex = i;
                            pressStartTime = System.currentTimeMillis();
                            longPressTriggered = false;
                            playLoopSound();
                        }
                    }
                    return true;
                } else if (button == 1 && isSpecial) {
                    // Removal is only requested for a level above zero. Right clicks outside
                    // special mode are not handled by the icons and fall through.
                    if (cachedLevels[i] > 0) {
                        NetworkHandler.INSTANCE.sendToServer(new RemoveAttributePointPacket(i));
                    }
                    return true;
                }
            }
        }

        // Clicks on the greyed button also land here, so points and character are checked again.
        // On failure the click goes to the base screen.
        if (button == 0 && isMouseOver((int) mouseX, (int) mouseY, drawButtonX, drawButtonY, TEXT_BG_WIDTH, TEXT_BG_HEIGHT)) {
            int characterIndex = getPlayerCharacterIndex();
            if (availablePoints > 0 && characterIndex != -1) {
                NetworkHandler.INSTANCE.sendToServer(new RequestSpellDrawPacket(characterIndex));
                playDrawSound();
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any left release clears the press wherever the cursor is, so the button must stay down
        // until 1500 ms pass in m_88315_.
        if (button == 0) {
            stopLoopSound();
            pressingIndex = -1;
            pressStartTime = 0L;
            longPressTriggered = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
        // Stops the loop so it does not keep playing after the screen closes mid-press.
        stopLoopSound();
    }

    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Inclusive on both edges, so a region of width w accepts w + 1 pixel columns.
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    private int getPlayerCharacterIndex() {
        // Returns the first of 1 to 8 for which Equal.character is true. That number picks the
        // pool in RequestSpellDrawPacket, and -1 means none matched.
        for (int i = 1; i <= 8; i++) {
            if (Equal.character(player, i)) return i;
        }
        return -1;
    }

    private boolean isAttributeCanUpgrade(int index) {
        // Only indices 4 and 1 are capped, by the max levels of ZHAN_SHANG and SHOU_SHI. For
        // example, level 10 against a max of 10 blocks the upgrade even with points left. Other
        // indices need only a point.
        if (index == 4 && cachedLevels[4] >= getZhanShangMaxLevel()) return false;
        if (index == 1 && cachedLevels[1] >= getShouShiMaxLevel()) return false;
        return availablePoints > 0;
    }

    private int getZhanShangMaxLevel() {
        return UpgradeUtil.getMaxLevel(player, ModAttributes.ZHAN_SHANG);
    }

    private int getShouShiMaxLevel() {
        return UpgradeUtil.getMaxLevel(player, ModAttributes.SHOU_SHI);
    }

    private String getAttributeDescription(int index) {
        ModAttributes attr = displayAttributes[index];
        // Uses the per-level value. Cases 2 to 5 show it as a percentage, so 0.05 prints as
        // "5.0%".
        double base = UpgradeUtil.getValue(player, attr);
        return switch (index) {
            case 0 -> String.format("每级增加 %.1f 点最大生命值", base);
            case 1 -> String.format("每级额外减少 %.2f 点受到的伤害", base);
            case 2 -> String.format("每级增加 %.1f%% 移动速度", base * 100);
            case 3 -> String.format("每级增加 %.1f%% 攻击速度", base * 100);
            case 4 -> String.format("每级增加 %.1f%% 概率使伤害翻倍", base * 100);
            case 5 -> String.format("每级额外获得 %.1f%% 经验值", base * 100);
            case 6 -> String.format("每级增加 %.2f 点攻击伤害", base);
            case 7 -> String.format("每级增加 %.2f 点最大法力值", base);
            default -> "";
        };
    }

    private String getAttributeDetail(int index) {
        ModAttributes attr = displayAttributes[index];
        // Uses the current total. Case 4 clamps the percentage at 100, and cases 1 and 4 also
        // print their cap.
        double total = UpgradeUtil.getTotal(player, attr);
        return switch (index) {
            case 0 -> String.format("当前增加 %.1f 点最大生命值", total);
            case 1 -> String.format("当前额外减少 %.2f 点受到的伤害（最大%d级）", total, getShouShiMaxLevel());
            case 2 -> String.format("当前增加 %.1f%% 移动速度", total * 100);
            case 3 -> String.format("当前增加 %.1f%% 攻击速度", total * 100);
            case 4 -> String.format("当前有 %.1f%% 概率使伤害翻倍（最大%d级）", Math.min(100, total * 100), getZhanShangMaxLevel());
            case 5 -> String.format("当前额外获得 %.1f%% 经验值", total * 100);
            case 6 -> String.format("当前增加 %.2f 点攻击伤害", total);
            case 7 -> String.format("当前增加 %.2f 点最大法力值", total);
            default -> "";
        };
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
