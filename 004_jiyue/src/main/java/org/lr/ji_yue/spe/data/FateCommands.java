/*
 * Keeps a server-wide "fate" counter and exposes it through a `/fate` command for sources that
 * pass a level-2 check. Plain `/fate` adds 1 and `/fate add <amount>` adds more; both go through
 * `increaseFate`, which reads and writes the shared `FateData` counter, caps it at `MAX_FATE`,
 * shows every online player a title and a sound, and hands out a reward item once the cap is
 * reached. `/fate reset` puts the counter back to 0 so the cycle can run again.
 */
package org.lr.ji_yue.spe.data;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

import org.lr.ji_yue.Main;

public class FateCommands {
    /**
     * Upper bound for the stored count; the title text in `sendTitleToAll` uses the literal 8, the
     * same value.
     */
    private static final int MAX_FATE = 8;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The final `executes` on the root node makes a bare `/fate` behave like `/fate add 1`.
        dispatcher.register(Commands.m_82127_("fate")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                    .executes(ctx -> {
                        // The argument type rejects values below 1, so `amount` is always positive
                        // here.
                        int amount = IntegerArgumentType.getInteger(ctx, "amount");
                        return increaseFate(ctx, amount);
                    })
                )
            )
            .then(Commands.m_82127_("reset")
                .executes(FateCommands::resetFate)
            )
            .executes(ctx -> increaseFate(ctx, 1))
        );
    }

    /**
     * Returns 1 when the counter moved and 0 when it was already full; the counter lives in
     * overworld saved data, so every caller shares it.
     */
    private static int increaseFate(CommandContext<CommandSourceStack> ctx, int amount) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        FateData data = FateData.get(server);
        int current = data.getCount();

        // Once full, the command changes nothing and only tells the source to reset first.
        if (current >= MAX_FATE) {
            source.m_288197_(() -> Component.m_237113_("你已经完成了8次机缘！使用 /fate reset 重置。"), false);
            return 0;
        }

        // 增加但不超过最大值
        int newCount = current + Math.min(amount, MAX_FATE - current);
        // Example: current 6 and amount 5 gives min(5, 8 - 6) = 2, so the new count is 8.
        data.setCount(newCount);

        // Titles are sent before the reward so players see the final count even on the step that
        // completes it.
        sendTitleToAll(server, newCount);

        // The reward fires only on the call that lands exactly on the cap; further calls stop at
        // the check above, so it is given once per cycle.
        if (newCount == MAX_FATE) {
            executeGiveCommand(server);
        }

        return 1;
    }

    /**
     * Unconditionally writes 0 and marks the data dirty, with no check on the current value.
     */
    private static int resetFate(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        FateData data = FateData.get(server);
        data.setCount(0);
        // The second flag is true here and false on the "already full" message.
        source.m_288197_(() -> Component.m_237113_("机缘计数已重置为0"), true);
        return 1;
    }

    /**
     * Builds one set of packets and sends it to each online player, along with a sound at that
     * player's position.
     */
    private static void sendTitleToAll(MinecraftServer server, int count) {
        Component title;
        if (count < 8) {
            title = Component.m_237113_("已幸会机缘 (" + count + "/8)");
        } else {
            // Only the completed count is drawn in blue.
            title = Component.m_237113_("已幸会机缘 (" + count + "/8)").m_130940_(ChatFormatting.BLUE);
        }

        // Fade-in, stay and fade-out times in ticks: 10, 70 and 20.
        ClientboundSetTitlesAnimationPacket timesPacket = new ClientboundSetTitlesAnimationPacket(10, 70, 20);
        ClientboundSetTitleTextPacket titlePacket = new ClientboundSetTitleTextPacket(title);

        ClientboundSetSubtitleTextPacket subtitlePacket = null;
        // A subtitle exists only on completion and tells players the reward item was given.
        if (count == 8) {
            Component subtitle = Component.m_237113_("已给予你一个按钮");
            subtitlePacket = new ClientboundSetSubtitleTextPacket(subtitle);
        }

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.f_8906_.m_9829_(timesPacket);
            // The subtitle is sent before the title packet so it is already set when the title
            // appears.
            if (subtitlePacket != null) {
                player.f_8906_.m_9829_(subtitlePacket);
            }
            player.f_8906_.m_9829_(titlePacket);
            player.m_9236_().m_247517_(null, player.m_20183_(), Main.FATE_SOUND.get(), SoundSource.PLAYERS);
        }
    }

    private static void executeGiveCommand(MinecraftServer server) {
        String command = "give @a infinitybuttons:calcite_large_button{CanPlaceOn:[\"minecraft:bamboo_block\"],display:{Lore:['{\"italic\":false,\"color\":\"white\",\"extra\":[{\"text\":\"\"},{\"text\":\"放置在\"},{\"color\":\"aqua\",\"text\":\"猛毒\"},{\"text\":\"旁边\"},{\"color\":\"aqua\",\"text\":\"竹块\"},{\"text\":\"上\"}],\"text\":\"\"}'],Name:'{\"italic\":false,\"extra\":[{\"text\":\"\"},{\"text\":\"新结局解锁\"}],\"text\":\"\"}'}} 1";
        server.m_129892_().m_230957_(
            server.m_129893_(),
            command
        );
    }
}
