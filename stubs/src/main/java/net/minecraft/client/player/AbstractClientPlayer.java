// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/**
 * Creative and spectator checks read a field that defaults to survival, not vanilla's player-list
 * entry.
 */
public abstract class AbstractClientPlayer extends Player {
    GameType gameMode = GameType.SURVIVAL;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }
}
