/*
 * Full-screen view of the timing mini-game for one brewing stand position. Each m_86600_ call
 * advances every client session through BrewGameClient.updateAllGames. Each frame draws a 200 by
 * 20 bar centred on screen, with a pointer placed from the session's position. A left click on an
 * active session passes the click to it, posts a coloured chat line with the result and calls
 * m_7379_. The override of m_7379_ calls BrewGameClient.stopGame first, so a session left
 * unfinished is reported as a failure.
 */
package org.lr.ji_yue.spe.brew;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

@ParametersAreNonnullByDefault
public class BrewGameScreen extends Screen {
    private static final ResourceLocation PROGRESS_BAR = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/progress_bar.png");
    private static final ResourceLocation POINTER = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/pointer.png");

    private final BlockPos brewingStandPos;
    private int barX;
    private int barY;
    private final int barWidth = 200;
    private final int barHeight = 20;

    public BrewGameScreen(BlockPos brewingStandPos) {
        super(Component.m_237113_("炼丹小游戏"));
        this.brewingStandPos = brewingStandPos;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The bar is centred here from f_96543_ and f_96544_. For example, 480 by 270 gives barX =
        // 140 and barY = 125.
        this.barX = (this.f_96543_ - barWidth) / 2;
        this.barY = (this.f_96544_ - barHeight) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderTransparentBackground(guiGraphics);

        guiGraphics.m_280163_(PROGRESS_BAR, barX, barY, 0, 0, barWidth, barHeight, barWidth, barHeight);

        int pointerPos = BrewGameClient.getPointerPos(brewingStandPos);
        // The position is clamped to 0..100 before it is mapped onto the bar. A missing session
        // reads as 0, which puts the pointer at the left end.
        pointerPos = Math.max(0, Math.min(100, pointerPos));

        // Maps 0..100 onto the 200-pixel bar and subtracts 8, half the 16-pixel pointer, to centre
        // it. For example, position 50 gives barX + 100 - 8 = barX + 92.
        int pointerX = barX + (pointerPos * barWidth / 100) - 8;
        guiGraphics.m_280163_(POINTER, pointerX, barY - 10, 0, 0, 16, 30, 16, 30);

        guiGraphics.m_280137_(this.f_96547_, "当蒲扇落到中心处时单击左键！", this.f_96543_ / 2, barY + barHeight + 10, 0xFFFFFF);

        // Once the session is gone or inactive, the screen calls m_7379_ from inside its own
        // render.
        if (!BrewGameClient.isGameActive(brewingStandPos)) {
            this.m_7379_();
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            BrewGameClient.ClientGameSession game = BrewGameClient.getGame(brewingStandPos);
            if (game != null && game.isActive()) {
                boolean success = game.handleClick();

                if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    if (success) {
                        this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§a已开始炼制！"), false);
                    } else {
                        this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§c火候未能把握！"), false);
                    }
                }

                this.m_7379_();
            }
            // A left click is always consumed, even with no active session, so it never reaches
            // the superclass handler.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // stopGame runs before the superclass call. After a click it finds the session already
        // inactive and sends nothing more.
        BrewGameClient.stopGame(brewingStandPos);
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // This advances every session, not only the one for this screen's position.
        BrewGameClient.updateAllGames();
    }

    private void renderTransparentBackground(GuiGraphics guiGraphics) {
        guiGraphics.m_280024_(
                0, 0,
                this.f_96543_, this.f_96544_,
                0xC0101010,
                0xD0101010
        );
    }
}
