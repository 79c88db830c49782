/*
 * Client state for the timing mini-game, kept as one session per brewing stand position in a
 * concurrent map. A session moves a pointer back and forth between 0 and 100 in steps of 5
 * whenever update runs at least 16 ms after the last move. A click ends the session and sends a
 * success packet if the pointer is between 44 and 56, or a fail packet otherwise. stopGame removes
 * a session and sends a fail packet only if the session had not already ended, so each session
 * reports at most one result.
 */
package org.lr.ji_yue.spe.brew;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.brew.BrewGameFailPacket;
import org.lr.ji_yue.network.brew.BrewGameSuccessPacket;

public class BrewGameClient {
    private static final Map<BlockPos, ClientGameSession> ACTIVE_GAMES = new ConcurrentHashMap<>();

    public static class ClientGameSession {
        private BlockPos standPos;
        private int pointerPos = 0;
        private int direction = 1;
        private boolean isActive = true;
        private long lastUpdateTime;

        public ClientGameSession(BlockPos standPos) {
            this.standPos = standPos;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        public void update() {
            if (!isActive) return;

            long currentTime = System.currentTimeMillis();
            // Movement follows wall-clock time, not how often update is called. Calls closer than
            // 16 ms apart do nothing, and a long gap still moves the pointer only one step.
            if (currentTime - lastUpdateTime >= 16) { // ~60FPS
                int speed = 5;
                int newPos = pointerPos + direction * speed;

                // The pointer bounces at the ends. From 95 moving up it reaches 100 and turns
                // down; from 5 moving down it reaches 0 and turns up.
                if (newPos >= 100) {
                    newPos = 100;
                    direction = -1;
                } else if (newPos <= 0) {
                    newPos = 0;
                    direction = 1;
                }

                pointerPos = newPos;
                lastUpdateTime = currentTime;
            }
        }

        public boolean handleClick() {

            if (!isActive) return false;

            // The window is 44 to 56 inclusive, but positions are always multiples of 5, so only
            // 45, 50 and 55 count as a hit.
            boolean success = pointerPos >= 44 && pointerPos <= 56;

            // The session is marked inactive before sending, so a second click returns false
            // without sending a second packet.
            isActive = false;

            if (success) {
                NetworkHandler.INSTANCE.sendToServer(new BrewGameSuccessPacket(standPos));
            } else {
                NetworkHandler.INSTANCE.sendToServer(new BrewGameFailPacket(standPos));
            }

            return success;
        }

        public int getPointerPos() {
            return pointerPos;
        }

        public boolean isActive() {
            return isActive;
        }

        public BlockPos getStandPos() {
            return standPos;
        }

        public void stop() {
            this.isActive = false;
        }
    }

    public static void startGame(BlockPos standPos) {
        ClientGameSession session = new ClientGameSession(standPos);
        // Starting again at the same position replaces the old session without stopping it or
        // reporting anything for it.
        ACTIVE_GAMES.put(standPos, session);
    }

    public static void stopGame(BlockPos standPos) {
        ClientGameSession session = ACTIVE_GAMES.remove(standPos);
        if (session != null) {
            // a finished game has already reported its result
            boolean wasActive = session.isActive();
            session.stop();
            if (wasActive) {
                NetworkHandler.INSTANCE.sendToServer(new BrewGameFailPacket(standPos));
            }
        }
    }

    public static ClientGameSession getGame(BlockPos standPos) {
        return ACTIVE_GAMES.get(standPos);
    }

    public static int getPointerPos(BlockPos standPos) {
        ClientGameSession session = ACTIVE_GAMES.get(standPos);
        return session != null ? session.getPointerPos() : 0;
    }

    public static boolean isGameActive(BlockPos standPos) {
        ClientGameSession session = ACTIVE_GAMES.get(standPos);
        return session != null && session.isActive();
    }

    public static void updateAllGames() {
        // Iterating the values of a ConcurrentHashMap does not throw if sessions are added or
        // removed during the loop.
        for (ClientGameSession session : ACTIVE_GAMES.values()) {
            session.update();
        }
    }
}
