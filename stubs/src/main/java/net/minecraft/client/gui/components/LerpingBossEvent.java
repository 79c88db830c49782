// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** The client's copy of a boss bar the server shows it. */
public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name) {
        super(id, name, BossBarColor.PURPLE, BossBarOverlay.PROGRESS);
    }
}
