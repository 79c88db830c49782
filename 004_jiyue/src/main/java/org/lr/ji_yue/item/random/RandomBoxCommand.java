/*
 * Registers the randombox command, whose four subcommands work on the UUID-to-item-list storage in
 * RandomBoxWorldData. get hands out a new locked box that points at an existing entry; list prints
 * every stored UUID with its stack count; remove deletes an entry; view prints one entry's stacks.
 * Each handler reaches the world data the same way, through the source's server and m_129783_.
 * get, remove and view throw UUID_NOT_FOUND before doing anything else when the UUID is absent.
 */
package org.lr.ji_yue.item.random;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.Main;

public class RandomBoxCommand {
    /**
     * This error is shared by get, remove and view; throwing it ends the command with no changes
     * made.
     */
    private static final SimpleCommandExceptionType UUID_NOT_FOUND =
            new SimpleCommandExceptionType(Component.m_237113_("UUID 不存在于世界数据中"));

    /**
     * The requires check sits on the root literal, so the level-2 gate covers all four
     * subcommands. get has no suggestions attached, so its UUID must be typed in full.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("randombox")
                .requires(source -> source.m_6761_(2)) // 需要管理员权限
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                                .executes(RandomBoxCommand::executeGet))
                )
                .then(Commands.m_82127_("list")
                        .executes(RandomBoxCommand::executeList)
                )
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                                .suggests(UUID_SUGGESTION)
                                .executes(RandomBoxCommand::executeRemove)
                        )
                )
                .then(Commands.m_82127_("view")
                        .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                                .suggests(UUID_SUGGESTION)
                                .executes(RandomBoxCommand::executeView)
                        )
                )
        );
    }

    // 自动补全建议提供者
    private static final SuggestionProvider<CommandSourceStack> UUID_SUGGESTION = (context, builder) -> {
        // Suggestions are rebuilt from world data on every request, so newly stored and removed
        // UUIDs show up without registering again. Although this field is written below register,
        // it is set during class initialization, which finishes before register can run, so
        // .suggests never receives null.
        ServerLevel level = context.getSource().m_81377_().m_129783_();
        RandomBoxWorldData data = RandomBoxWorldData.get(level);
        return SharedSuggestionProvider.m_82981_(
                data.getAllUUIDs().stream().map(UUID::toString),
                builder
        );
    };

    // 子命令实现
    private static int executeGet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        UUID uuid = context.getArgument("uuid", UUID.class);
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        ServerLevel level = source.m_81377_().m_129783_();
        RandomBoxWorldData data = RandomBoxWorldData.get(level);

        if (!data.contains(uuid)) {
            throw UUID_NOT_FOUND.create();
        }

        // The new box gets the existing UUID, Locked and an ItemCount equal to the stored list
        // size: the same tags saveAndLock leaves behind. Using it therefore draws from the stored
        // list, and no Inventory tag is written.
        ItemStack box = new ItemStack(Main.random_box.get());
        // 直接设置UUID
        box.m_41784_().m_128362_("BoxUUID", uuid);
        box.m_41783_().m_128379_("Locked", true);
        List<ItemStack> items = data.get(uuid);
        box.m_41783_().m_128405_("ItemCount", items.size());

        // If m_36356_ reports false, the box goes to m_36176_ as the fallback.
        if (!player.m_36356_(box)) {
            player.m_36176_(box, false);
        }

        source.m_288197_(() -> Component.m_237113_("已获得 UUID 为 " + uuid + " 的随机盒子"), true);
        return 1;
    }

    /**
     * The return value is the number of stored UUIDs, 0 when there are none. Each printed count is
     * the number of stacks in the list, not the total items: two stacks of 64 show 2.
     */
    private static int executeList(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81377_().m_129783_();
        RandomBoxWorldData data = RandomBoxWorldData.get(level);
        Set<UUID> uuids = data.getAllUUIDs();

        if (uuids.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("没有存储任何随机盒子数据"), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("存储的 UUID 列表:"), false);
            for (UUID uuid : uuids) {
                // count is taken into a local so that each message lambda captures a fixed value
                // for its own iteration.
                int count = data.get(uuid).size();
                source.m_288197_(() -> Component.m_237113_(" - " + uuid + " (物品数: " + count + ")"), false);
            }
        }
        return uuids.size();
    }

    /**
     * Only the world entry is deleted. Box items that still carry this UUID find no list
     * afterwards and, when used, report that the box is empty.
     */
    private static int executeRemove(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        UUID uuid = context.getArgument("uuid", UUID.class);
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81377_().m_129783_();
        RandomBoxWorldData data = RandomBoxWorldData.get(level);

        if (!data.contains(uuid)) {
            throw UUID_NOT_FOUND.create();
        }

        data.remove(uuid);
        source.m_288197_(() -> Component.m_237113_("已移除 UUID " + uuid), true);
        return 1;
    }

    /**
     * Lines are numbered from 1: index 0 prints " 1. " followed by the stack's name with " x" and
     * its count appended. The return value is the number of stacks, which is 0 when the list is
     * empty.
     */
    private static int executeView(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        UUID uuid = context.getArgument("uuid", UUID.class);
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81377_().m_129783_();
        RandomBoxWorldData data = RandomBoxWorldData.get(level);

        if (!data.contains(uuid)) {
            throw UUID_NOT_FOUND.create();
        }

        List<ItemStack> items = data.get(uuid);
        source.m_288197_(() -> Component.m_237113_("UUID " + uuid + " 的物品列表:"), false);

        if (items.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_(" - 空"), false);
        } else {
            for (int i = 0; i < items.size(); i++) {
                ItemStack stack = items.get(i);
                Component display = stack.m_41786_().m_6881_().m_130946_(" x" + stack.m_41613_());
                // finalI copies the loop index because a lambda can only capture effectively final
                // locals.
                final int finalI = i;
                source.m_288197_(() -> Component.m_237113_(" " + (finalI + 1) + ". ").m_7220_(display), false);
            }
        }
        return items.size();
    }
}
