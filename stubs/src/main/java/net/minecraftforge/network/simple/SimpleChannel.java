// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages are encoded to bytes when sent and decoded and handled by the other side at its next tick. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {}

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
        add(new Message<>(index, type, encoder, decoder, consumer, Optional.empty()));
    }

    private synchronized void add(Message<?> message) {
        if (byIndex.containsKey(message.index())) {
            throw new IllegalArgumentException("Duplicate message index " + message.index() + " on channel " + name);
        }
        byIndex.put(message.index(), message);
        byClass.put(message.type(), message);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, Optional.of(direction));
    }

    public boolean isRegistered(Class<?> type) {
        return byClass.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    private <M> Message<M> message(M msg) {
        Message<M> message = (Message<M>) byClass.get(msg.getClass());
        if (message == null) {
            throw new IllegalArgumentException("Invalid message " + msg.getClass().getName() + " on channel " + name);
        }
        return message;
    }

    private static <M> byte[] encode(Message<M> message, M msg) {
        // Forge writes the message index as a byte ahead of the body and picks the decoder by that
        // index on arrival; these bytes hold only the body, and the receiver reuses the Message
        // found at send time.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        message.encoder().accept(msg, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    private static <M> M decode(Message<M> message, byte[] bytes) {
        return message.decoder().apply(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
    }

    private <M> void handle(Message<M> message, M msg, NetworkEvent.Context context) {
        if (message.direction().isPresent() && message.direction().get() != context.getDirection()) {
            System.err.println("[" + name + "] dropped " + msg.getClass().getSimpleName() + ": it is not a " + context.getDirection() + " message");
            return;
        }
        message.consumer().accept(msg, () -> context);
    }

    public <M> void sendToServer(M msg) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.m_91403_() == null) {
            throw new IllegalStateException("No connection to a server to send " + msg.getClass().getSimpleName() + " on");
        }
        sendToServer(minecraft.m_91403_().m_104910_(), msg);
    }

    /** Sends on that player's connection; this is how a dedicated server's remote client sends. */
    public <M> void sendToServer(Connection connection, M msg) {
        Message<M> message = message(msg);
        byte[] bytes = encode(message, msg);
        connection.toServer(() -> handle(message, decode(message, bytes), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, connection.player)));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        if (target.toServer()) {
            sendToServer(msg);
            return;
        }
        Message<M> message = message(msg);
        byte[] bytes = encode(message, msg);
        for (Connection connection : target.connections()) {
            connection.toClient(() -> decode(message, bytes), decoded -> () -> handle(message, decoded, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)));
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs as enqueued work, and the message is marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, context) -> {
                context.get().enqueueWork(() -> handler.accept(msg, context));
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.add(new Message<>(index, type, encoder, decoder, consumer, direction));
        }
    }
}
