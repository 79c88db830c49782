// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: its id, name, colour and style. */
public abstract class BossEvent {
    private final UUID id;
    private Component name;
    private final BossBarColor color;
    private final BossBarOverlay overlay;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID m_18860_() {
        return id;
    }

    public Component m_18861_() {
        return name;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }

    public enum BossBarColor { PURPLE }

    public enum BossBarOverlay { PROGRESS }
}
