package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneScreen;
import org.lwjgl.glfw.GLFW;

class BlocksTest extends JiYueTest {
    @Test
    void theDelayedRedstoneBlockSignalsAfterTheDelaySetInItsScreen() {
        BlockPos pos = player.m_20183_().m_7918_(2, 0, 0);
        BlockState delayed = ModBlock.DELAYED_REDSTONE_BLOCK.get().m_49966_();
        game.level().m_46597_(pos, delayed);
        game.tick();
        game.client().useItemOn(InteractionHand.MAIN_HAND, pos);
        DelayedRedstoneScreen screen = (DelayedRedstoneScreen) game.client().f_91080_;
        EditBox field = (EditBox) screen.widgets().stream().filter(EditBox.class::isInstance).findFirst().get();
        assertEquals("2.0", field.m_94155_());
        field.m_94144_("1.5");
        game.client().keyPress(GLFW.GLFW_KEY_ENTER, 1);
        game.tick();

        game.level().m_46597_(pos.m_7918_(1, 0, 0), delayed.m_61124_(DelayedRedstoneBlock.ACTIVE, true));
        game.tick(25);
        assertEquals(0, game.level().getSignal(pos, Direction.WEST));
        game.tick(10);
        assertEquals(15, game.level().getSignal(pos, Direction.WEST));
    }
}
