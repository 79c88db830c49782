// Stand-in for Combat Roll (not part of this project): only what this project's mixins target.
package net.combatroll.client;

import net.combatroll.network.ServerNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "combatroll", value = Dist.CLIENT)
public class CombatRollClient {
    private static final double ROLL_SPEED = 1.0;

    /** Each press of the roll key rolls the player along its look, and the server is told of the roll. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        while (Keybindings.roll.m_90859_()) {
            if (player != null) {
                Vec3 look = player.m_20154_();
                Vec3 velocity = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_().m_82490_(ROLL_SPEED);
                player.m_20256_(velocity);
                ServerNetwork.CHANNEL.sendToServer(new ServerNetwork.RollPublish(velocity));
            }
        }
    }
}
