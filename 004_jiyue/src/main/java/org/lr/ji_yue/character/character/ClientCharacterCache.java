package org.lr.ji_yue.character.character;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Selected character id per player as known on this side; a missing entry and a player with no
 * character read the same.
 */
public class ClientCharacterCache {
    private static final Map<UUID, String> CACHE = new ConcurrentHashMap<>();

    /**
     * 更新指定玩家的角色缓存
     *
     * @param playerUUID 玩家UUID
     * @param characterId 角色ID（null 表示移除缓存）
     */
    public static void update(UUID playerUUID, String characterId) {
        // ConcurrentHashMap rejects null values, so a null id has to become a removal.
        if (characterId == null) {
            CACHE.remove(playerUUID);
        } else {
            CACHE.put(playerUUID, characterId);
        }
    }

    /**
     * 获取指定玩家当前缓存中所选的角色ID
     *
     * @param playerUUID 玩家UUID
     * @return 角色ID，如果未同步或未选中任何角色，则返回null
     */
    public static String getCharacterId(UUID playerUUID) {
        return CACHE.get(playerUUID);
    }

    /**
     * 检查某个角色是否被指定的玩家选中
     *
     * @param playerUUID 玩家UUID
     * @param characterId 要检查的角色ID
     * @return 是否选中
     */
    public static boolean isCharacterSelected(UUID playerUUID, String characterId) {
        if (characterId == null) {
            return false;
        }
        String cachedId = getCharacterId(playerUUID);
        // Calling equals on the non-null argument makes a missing cache entry a plain false.
        return characterId.equals(cachedId);
    }

    /**
     * 清空所有缓存
     */
    public static void clear() {
        CACHE.clear();
    }
}
