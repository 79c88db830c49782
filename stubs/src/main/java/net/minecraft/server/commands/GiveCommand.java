// Stand-in for Minecraft 1.20.1 (not served here): the vanilla command the project's command strings run.
package net.minecraft.server.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * /give <targets> <item> [count]: each player gets the count in stacks of at most the item's
 * stack size (100 stacks at most); what does not fit is dropped at the player, free to pick up.
 */
public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("item", ItemArgument.item())
                                .executes(context -> give(context.getSource(), ItemArgument.getItem(context, "item"), EntityArgument.m_91477_(context, "targets"), 1))
                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                        .executes(context -> give(context.getSource(), ItemArgument.getItem(context, "item"), EntityArgument.m_91477_(context, "targets"),
                                                IntegerArgumentType.getInteger(context, "count")))))));
    }

    private static int give(CommandSourceStack source, ItemArgument.ItemInput item, Collection<ServerPlayer> targets, int count) throws CommandSyntaxException {
        int maxStack = item.item().m_41459_();
        String name = item.createItemStack(1).m_41786_().getString();
        if (count > maxStack * 100) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Can't give more than " + maxStack * 100 + " of " + name)).create();
        }
        for (ServerPlayer player : targets) {
            for (int left = count; left > 0; ) {
                int size = Math.min(maxStack, left);
                left -= size;
                ItemStack stack = item.createItemStack(size);
                // Unlike vanilla, a stack taken in whole plays no pickup sound and leaves no
                // short-lived fake item, and a dropped rest is not marked for this player, so
                // anyone may pick it up.
                if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                    ItemEntity drop = player.m_36176_(stack, false);
                    if (drop != null) {
                        drop.m_32010_(0);
                    }
                }
            }
        }
        String to = targets.size() == 1 ? targets.iterator().next().m_7755_().getString() : targets.size() + " players";
        source.m_288197_(() -> Component.m_237113_("Gave " + count + " [" + name + "] to " + to), true);
        return targets.size();
    }
}
