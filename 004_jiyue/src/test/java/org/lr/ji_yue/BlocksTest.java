/*
 * Drives the delayed redstone block through client input from end to end. The player right-clicks
 * the block beneath it, finds the delay field in DelayedRedstoneScreen showing 2.0, replaces it
 * with 1.5 and confirms. An active copy is then placed beside it, and the signal is checked before
 * and after the expected delay.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneScreen;
import org.lwjgl.glfw.GLFW;

class BlocksTest extends JiYueTest {
    /** The player looks down at the block under its feet, right-clicks it, and types the delay into the screen's field. */
    @Test
    void theDelayedRedstoneBlockSignalsAfterTheDelaySetInItsScreen() {
        BlockPos pos = player.m_20183_().m_7495_();
        BlockState delayed = ModBlock.DELAYED_REDSTONE_BLOCK.get().m_49966_();
        game.level().m_46597_(pos, delayed);
        // A pitch of 90 points the view straight down, so the following right-click lands on the
        // block at pos.
        player.m_146926_(90);
        // Ticks around press and release let the client pick the target and process the click
        // before the button goes up.
        game.tick();
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.tick();
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        DelayedRedstoneScreen screen = (DelayedRedstoneScreen) game.client().f_91080_;
        EditBox field = (EditBox) screen.widgets().stream().filter(EditBox.class::isInstance).findFirst().get();
        assertEquals("2.0", field.m_94155_());
        // GUI coordinates are doubled to window pixels, matching the scale of 2 the test assumes;
        // the offsets of 50 and 10 aim inside the box rather than at its corner.
        game.client().mouseMove(2 * (field.m_252754_() + 50), 2 * (field.m_252907_() + 10));
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0);
        // Three backspaces erase the three characters of "2.0" before the new value is typed.
        for (int i = 0; i < 3; i++) {
            game.client().keyPress(GLFW.GLFW_KEY_BACKSPACE, 1);
        }
        "1.5".chars().forEach(c -> game.client().charTyped((char) c));
        game.client().keyPress(GLFW.GLFW_KEY_ENTER, 1);
        game.tick();

        // The active neighbour sits one block along +x, and the block at pos is read from its west
        // side.
        game.level().m_46597_(pos.m_7918_(1, 0, 0), delayed.m_61124_(DelayedRedstoneBlock.ACTIVE, true));
        // A signal of 0 after 25 ticks and 15 after 35 ticks puts the switch between them, around
        // the 30 ticks that 1.5 seconds make at 20 ticks per second.
        game.tick(25);
        assertEquals(0, game.level().getSignal(pos, Direction.WEST));
        game.tick(10);
        assertEquals(15, game.level().getSignal(pos, Direction.WEST));
    }
}
