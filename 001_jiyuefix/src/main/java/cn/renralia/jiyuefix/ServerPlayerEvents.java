/*
 * Handles server-side player events that place each player on first login and carry a per-player
 * data compound across entity clones. Both handlers go through getPersistedData, which returns a
 * compound nested under PERSISTED_TAG in the player's persistent data and creates that compound
 * first if it is absent. The login handler writes FIRST_JOIN_FLAG into it after the first-join
 * steps. The clone handler copies it from the old entity to the new one, so the flag survives and
 * later logins skip those steps.
 */
package cn.renralia.jiyuefix;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ServerPlayerEvents {
    private static final String PERSISTED_TAG = "PlayerPersisted";
    /**
     * Set to true inside the persisted compound once the first-join steps have run; any later
     * login with it present returns early.
     */
    private static final String FIRST_JOIN_FLAG = "jiyuefix.first_join_spawned";
    private static final double FIRST_SPAWN_X = -5.186;
    private static final double FIRST_SPAWN_Y = -61.0;
    private static final double FIRST_SPAWN_Z = 0.3;

    private ServerPlayerEvents() {}

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Called with GameType.ADVENTURE on every login and placed before the first-join check, so
        // returning players get it as well as new ones.
        player.m_143403_(GameType.ADVENTURE);

        CompoundTag persistedData = getPersistedData(player);
        if (persistedData.m_128471_(FIRST_JOIN_FLAG)) {
            return;
        }

        // First join: teleport to the fixed spawn point and make it the player's respawn position.
        ServerLevel level = player.m_284548_();
        player.m_264318_(level, FIRST_SPAWN_X, FIRST_SPAWN_Y, FIRST_SPAWN_Z, Set.of(), player.m_146908_(), player.m_146909_());
        player.m_9158_(level.m_46472_(), BlockPos.m_274561_(FIRST_SPAWN_X, FIRST_SPAWN_Y, FIRST_SPAWN_Z), 0.0F, true, false);
        // The flag is written only after both calls above, so if either throws, the next login
        // retries the first-join steps.
        persistedData.m_128379_(FIRST_JOIN_FLAG, true);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // If the original's compound is empty there is nothing to carry over, so the new entity's
        // data is left untouched.
        CompoundTag originalData = getPersistedData(event.getOriginal());
        if (originalData.m_128456_()) {
            return;
        }

        getPersistedData(event.getEntity()).m_128391_(originalData.m_6426_());
    }

    private static CompoundTag getPersistedData(Player player) {
        CompoundTag entityData = player.getPersistentData();
        // When no compound-typed entry (NBT type id 10) sits under PERSISTED_TAG, a fresh one is
        // stored first, so callers always get a compound back.
        if (!entityData.m_128425_(PERSISTED_TAG, 10)) {
            entityData.m_128365_(PERSISTED_TAG, new CompoundTag());
        }
        return entityData.m_128469_(PERSISTED_TAG);
    }
}
