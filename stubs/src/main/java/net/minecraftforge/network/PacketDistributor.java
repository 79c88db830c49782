// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Which connections a message goes to; the server itself is the target of SERVER. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> new ArrayList<>(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(PacketDistributor::tracking);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(null);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    /** Players in the entity's level track it; a player tracks itself. */
    private static List<ServerPlayer> tracking(Entity entity) {
        // Forge's TRACKING_ENTITY_AND_SELF reaches the players whose clients track the entity,
        // plus the entity if it is a player; this stub takes every player in the entity's level.
        return entity.m_9236_() instanceof ServerLevel level ? new ArrayList<>(level.m_6907_()) : List.of();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, players == null ? null : () -> players.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, players == null ? null : () -> players.apply(null));
    }

    public static class PacketTarget {
        final PacketDistributor<?> distributor;
        final Supplier<List<ServerPlayer>> players;

        PacketTarget(PacketDistributor<?> distributor, Supplier<List<ServerPlayer>> players) {
            this.distributor = distributor;
            this.players = players;
        }

        public List<Connection> connections() {
            List<Connection> out = new ArrayList<>();
            for (ServerPlayer player : players.get()) {
                if (player.f_8906_ != null) {
                    out.add(player.f_8906_.connection());
                }
            }
            return out;
        }

        public boolean toServer() {
            return players == null;
        }
    }
}
