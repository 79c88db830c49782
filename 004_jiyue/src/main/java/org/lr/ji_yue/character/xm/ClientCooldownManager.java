/*
 * Client-side record of the tick at which each player's middle-click cooldown ends. A player with
 * no entry reads as ending at tick 0, so any later tick counts as off cooldown.
 */
package org.lr.ji_yue.character.xm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientCooldownManager {
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static void setCooldown(UUID playerId, long endTick) {
        cooldowns.put(playerId, endTick);
    }

    public static long getCooldownEnd(UUID playerId) {
        return cooldowns.getOrDefault(playerId, 0L);
    }

    public static boolean isOnCooldown(UUID playerId, long currentTick) {
        long end = getCooldownEnd(playerId);
        return currentTick < end;
    }
}
