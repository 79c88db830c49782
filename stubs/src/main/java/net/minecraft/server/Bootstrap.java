// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Registers vanilla's own content before any mod loads. */
public class Bootstrap {
    private static boolean done;

    public static synchronized void m_135870_() {
        if (done) {
            return;
        }
        done = true;
        // Here only each class's static setup runs; Minecraft's bootstrap also fills fire, compost
        // and dispenser tables.
        Blocks.f_50016_.m_49966_();
        Items.f_41852_.m_5456_();
        CreativeModeTabs.f_256797_.m_135782_();
        MobEffects.f_19605_.m_19483_();
        SoundEvents.f_11713_.m_11660_();
        DefaultAttributes.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        DefaultAttributes.put(EntityType.ENDERMAN, net.minecraft.world.entity.monster.EnderMan.createAttributes().m_22265_());
    }
}
