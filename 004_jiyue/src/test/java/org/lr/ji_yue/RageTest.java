/*
 * Checks that the rage capability counts one for a hit dealt and one for a hit taken. Also checks
 * that the Han Lian boss has 300 health, regenerates, heals fully when a nearby player dies,
 * speaks on death and drops its sword.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.spe.entity.HanLianEntity;
import org.lr.ji_yue.spe.rage.RageCapability;

class RageTest extends JiYueTest {
    @Test
    void hittingAndBeingHitEachAddOneRage() {
        RageCapability.IRage rage = player.getCapability(RageCapability.RAGE).resolve().get();
        PathfinderMob npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        player.m_5706_(npc);
        assertEquals(1, rage.getRage());
        // Damage from a source built from the NPC is aimed at the player, so being hit is counted
        // too.
        player.m_6469_(player.m_269291_().m_269333_(npc), 1);
        assertEquals(2, rage.getRage());
    }

    @Test
    void hanLianHasThreeHundredHealthRegeneratesAndDropsXiuChun() {
        HanLianEntity hanLian = spawn(Main.HAN_LIAN.get(), 20, 0);
        assertEquals(300, hanLian.m_21223_());
        assertTrue(hanLian.m_21205_().m_150930_(Main.xiu_chun_1.get()));
        hanLian.m_6469_(player.m_269291_().m_269075_(player), 10);
        game.tick(20);
        // 300 − 10 = 290, then one point is regenerated over the 20 ticks.
        assertEquals(291, hanLian.m_21223_());
        player.m_6074_();
        assertEquals(300, hanLian.m_21223_(), "a player's death near it heals it fully");

        // The dead player object is replaced by the respawned one before it deals damage again.
        player = game.respawn(player);
        // 1000 is far above 300, so this single hit kills.
        hanLian.m_6469_(player.m_269291_().m_269075_(player), 1000);
        assertTrue(said("[Dev] 韩炼：你这小贼还真有点本事！"));
        assertTrue(all(ItemEntity.class).stream().anyMatch(item -> item.m_32055_().m_150930_(Main.xiu_chun_1.get())));
    }
}
