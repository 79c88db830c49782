// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** A creative player builds instantly; an adventure or spectator player may not build. */
    public void m_46398_(net.minecraft.world.entity.player.Abilities abilities) {
        abilities.f_35937_ = this == CREATIVE;
        abilities.f_35938_ = this != ADVENTURE && this != SPECTATOR;
    }

    public int m_46392_() {
        return ordinal();
    }

    public static GameType m_46393_(int id) {
        return id >= 0 && id < values().length ? values()[id] : SURVIVAL;
    }
}
