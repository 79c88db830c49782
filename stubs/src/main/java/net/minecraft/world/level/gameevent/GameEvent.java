// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;

/** Something that happened in the level that listeners (sculk sensors, wardens) could notice. */
public class GameEvent {
    public static final GameEvent f_157772_ = new GameEvent("lightning_strike");
    public static final GameEvent f_223704_ = new GameEvent("drink");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + "}";
    }

    /** Who caused the event. */
    public record Context(Entity sourceEntity) {
        public static Context m_223717_(Entity source) {
            return new Context(source);
        }
    }
}
