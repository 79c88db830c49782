/*
 * Decides, on the client, whether an entity should render glowing and with what outline color.
 * Both methods apply the same gate: the glow key is held (GlowingKeyHandler),
 * Equal.character(player, 8) holds, and the entity is within 64 blocks by squared distance.
 */
package org.lr.ji_yue.character;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import noppes.npcs.entity.EntityCustomNpc;

import org.lr.ji_yue.character.character.Equal;

@OnlyIn(Dist.CLIENT)
public class GlowingHandler {

    /**
     * Players never glow. Custom NPCs whose display visibility is 1 are excluded. Other entities
     * glow only while the gate holds and they are in range.
     */
    public static boolean shouldGlow(Entity entity) {
        if (entity instanceof Player) {
            return false;
        }

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return false;
        }

        if (!GlowingKeyHandler.isGlowingActive() || !Equal.character(player, 8)) {
            return false;
        }
        if (entity instanceof EntityCustomNpc npc) {
            if (npc.display.getVisible() == 1) {
                return false;
            }
        }
        // This is a squared distance, so it is compared with 64*64 = 4096; an entity 50 blocks
        // away gives 2500 and glows.
        double distance = player.m_20280_(entity);
        return distance <= 64 * 64;
    }

    /**
     * Returns gold 0xFFD700 when the key, Equal.character and range tests pass, and white
     * otherwise; unlike shouldGlow, it does not exclude custom NPCs by visibility.
     */
    public static Integer getGlow(Entity entity) {
        if (entity instanceof Player) {
            return 0xFFFFFF;
        }

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return 0xFFFFFF;
        }

        if (GlowingKeyHandler.isGlowingActive() && Equal.character(player, 8)) {
            double distance = player.m_20280_(entity);
            if (distance <= 64 * 64) {
                return 0xFFD700;
            }
        }

        return 0xFFFFFF;
    }
}
