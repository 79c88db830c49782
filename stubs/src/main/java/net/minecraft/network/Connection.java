// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * One player's link between a client and the server. What is sent is encoded at once and read
 * on the other side at its next tick. A remote client (a dedicated server's player) keeps what it
 * receives, decoded, without running it.
 */
public class Connection {
    private final Deque<Runnable> serverbound = new ArrayDeque<>();
    private final Deque<Runnable> clientbound = new ArrayDeque<>();
    private final boolean localClient;
    /** The server side of this link. */
    public net.minecraft.server.level.ServerPlayer player;
    private final List<Object> receivedByRemoteClient = new ArrayList<>();

    public Connection(boolean localClient) {
        this.localClient = localClient;
    }

    public boolean hasLocalClient() {
        return localClient;
    }

    public synchronized void toServer(Runnable handling) {
        serverbound.add(handling);
    }

    /** Queues the handling of a message for the client; a remote client only records the decoded message. */
    public synchronized <T> void toClient(Supplier<T> decode, Function<T, Runnable> handling) {
        if (localClient) {
            clientbound.add(() -> handling.apply(decode.get()).run());
        } else {
            receivedByRemoteClient.add(decode.get());
        }
    }

    public List<Object> receivedByRemoteClient() {
        return receivedByRemoteClient;
    }

    public void processServerbound() {
        process(serverbound);
    }

    public void processClientbound() {
        process(clientbound);
    }

    private void process(Deque<Runnable> queue) {
        for (int n = queue.size(); n > 0; n--) {
            Runnable task;
            synchronized (this) {
                task = queue.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }
}
