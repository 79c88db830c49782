/*
 * Handles a player's steal attempt on one entity, sent as that entity's numeric id. On the server
 * thread the id is looked up in the sender's level. The handler quits silently unless the target
 * exists, Equal.character(player, 7) holds and m_20280_ to the target is at most 9.0. The target's
 * StolenMarkCapability then drives the outcome. An already marked target only yields a chat
 * notice. Otherwise a random roll chooses between a failure line with its matching sound and a
 * copper cash coin reward, and the target is then marked.
 */
package org.lr.ji_yue.network.character;

import com.voxelutopia.ultramarine.data.registry.ItemRegistry;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.character.capability.StolenMarkCapability;
import org.lr.ji_yue.character.character.Equal;

public class PacketStoleAction {

    /**
     * Network id of the target entity, resolved against the sender's level when handled; it is the
     * only value written to the buffer.
     */
    private final int targetEntityId;

    public PacketStoleAction(int targetEntityId) {
        this.targetEntityId = targetEntityId;
    }

    public static void encode(PacketStoleAction msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.targetEntityId);
    }

    public static PacketStoleAction decode(FriendlyByteBuf buf) {
        return new PacketStoleAction(buf.readInt());
    }

    public static void handle(PacketStoleAction msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ServerLevel level = (ServerLevel) player.m_9236_();
            Entity target = level.m_6815_(msg.targetEntityId);

            if (target == null) return;
            if (!Equal.character(player, 7)) return;
            if (player.m_20280_(target) > 9.0) return;

            // Targets without this capability are skipped entirely: no message, no roll and no
            // mark.
            target.getCapability(StolenMarkCapability.STOLEN_MARK).ifPresent(cap -> {
                if (cap.isStolen()) {
                    player.m_5661_(Component.m_237113_("这个 NPC 已经没有东西了"), false);
                    return;
                }

                Random rand = new Random();
                // roll is uniform over 0 to 99. Values 65 to 99 fail (35 in 100), 0 to 4 pay 5
                // coins (5 in 100), and 5 to 64 pay 1 to 3 coins (60 in 100).
                int roll = rand.nextInt(100);

                if (roll >= 65) {
                    // idx picks both the failure line and the case in playFailSound, so both must
                    // keep exactly three entries in the same order.
                    int idx = rand.nextInt(3);
                    String[] failMessages = {
                            "宁无瑕：害，又是个穷光蛋！",
                            "宁无瑕：出门带点钱能要命是吧！",
                            "宁无瑕：毛都没有！害老娘白忙活！"
                    };
                    player.m_5661_(Component.m_237113_(failMessages[idx]), false);
                    playFailSound(level, player, idx);
                } else {
                    playSound(level, player);
                    // Example: roll 3 gives 5 coins; roll 40 draws nextInt(3) + 1, giving 1, 2 or
                    // 3.
                    int amount = (roll < 5) ? 5 : rand.nextInt(3) + 1;
                    ItemStack coin = createCoin(amount);
                    // When m_36356_ returns false, the same stack is passed to m_36176_ instead.
                    if (!player.m_36356_(coin)) {
                        player.m_36176_(coin, false);
                    }
                    player.m_5661_(
                            Component.m_237113_("窃的" + amount + "枚铜钱！"), false);
                }

                // Set after failures as well as successes, so each target allows a single attempt.
                cap.setStolen(true);
            });
        });
        ctx.get().setPacketHandled(true);
    }

    private static ItemStack createCoin(int amount) {
        ItemStack stack = ItemRegistry.COPPER_CASH_COIN.get().m_7968_();
        stack.m_41764_(amount);
        return stack;
    }

    /**
     * The caller passes the player as target, so the sound is placed at the player's m_20183_().
     */
    private static void playSound(Level level, Entity target) {
        level.m_5594_(null, target.m_20183_(), Main.QIE_QU_SOUND.get(), SoundSource.PLAYERS, 1F, 1F);
    }

    /**
     * idx 0, 1 and 2 map to FAIL_SOUND_1, 2 and 3; any other value plays nothing.
     */
    private static void playFailSound(Level level, ServerPlayer player, int idx) {
        switch (idx) {
            case 0 -> level.m_5594_(null, player.m_20183_(), Main.FAIL_SOUND_1.get(), SoundSource.PLAYERS, 1F, 1F);
            case 1 -> level.m_5594_(null, player.m_20183_(), Main.FAIL_SOUND_2.get(), SoundSource.PLAYERS, 1F, 1F);
            case 2 -> level.m_5594_(null, player.m_20183_(), Main.FAIL_SOUND_3.get(), SoundSource.PLAYERS, 1F, 1F);
        }
    }
}
