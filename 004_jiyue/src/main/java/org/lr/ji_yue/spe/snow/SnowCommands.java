/*
 * Registers the operator-only snowzone command with add, list and remove subcommands over the snow
 * zones of the source's level. Each branch goes through ZoneManager, which changes both the
 * in-memory list and the saved data. The indices shown by list are 1-based positions in that
 * in-memory list, and remove uses the same positions. A removal therefore shifts every later zone
 * down by one.
 */
package org.lr.ji_yue.spe.snow;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class SnowCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("snowzone")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_())
                                        .executes(ctx -> addZone(ctx.getSource(),
                                                BlockPosArgument.m_264582_(ctx, "pos1"),
                                                BlockPosArgument.m_264582_(ctx, "pos2"))))))
                .then(Commands.m_82127_("list")
                        .executes(ctx -> listZones(ctx.getSource())))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("index", IntegerArgumentType.integer(1))
                                .executes(ctx -> removeZone(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "index"))))));
    }

    private static int addZone(CommandSourceStack source, BlockPos pos1, BlockPos pos2) {
        ServerLevel level = source.m_81372_();
        // Zone sorts the corners per axis and gives the new zone a random id.
        Zone zone = new Zone(pos1, pos2);
        ZoneManager.addZone(level, zone);
        // The true flag also broadcasts this feedback to other operators.
        source.m_288197_(() -> Component.m_237113_(
                String.format("已创建永久雪域区域：从 %s 到 %s", pos1.m_123344_(), pos2.m_123344_())), true);
        return 1;
    }

    private static int listZones(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        List<Zone> zones = ZoneManager.getZones(level);
        // Returning 0 makes the command report no result when the level has no zones.
        if (zones.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前维度没有雪域区域。"), false);
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("§6=== 雪域区域列表 ==="), false);
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = zones.get(i);
            // Values are copied into final locals because the message lambda can only capture
            // effectively final variables. The index is shown 1-based.
            final int index = i + 1;
            // Only the first 8 characters of the UUID are printed, which keeps each line short.
            final String idShort = zone.getId().toString().substring(0, 8) + "...";
            final String pos1 = zone.getPos1().m_123344_();
            final String pos2 = zone.getPos2().m_123344_();
            source.m_288197_(() -> Component.m_237113_(
                    String.format("§e%d. §f[%s] §7从 %s 到 %s", index, idShort, pos1, pos2)), false);
        }
        // The command result is the number of zones listed.
        return zones.size();
    }

    private static int removeZone(CommandSourceStack source, int index) {
        ServerLevel level = source.m_81372_();
        List<Zone> zones = ZoneManager.getZones(level);
        // Catches an index above the count, such as 4 when three zones exist. The error goes only
        // to the sender.
        if (index < 1 || index > zones.size()) {
            source.m_81352_(Component.m_237113_("索引超出范围，使用 /snowzone list 查看有效索引。"));
            return 0;
        }
        // Converts the 1-based index to a list position. After removing zone 2 of 3, the old zone
        // 3 is listed as 2.
        Zone zone = zones.get(index - 1);
        ZoneManager.removeZone(level, zone);
        source.m_288197_(() -> Component.m_237113_(
                String.format("已移除区域 [%s] (从 %s 到 %s)", zone.getId().toString().substring(0, 8), zone.getPos1().m_123344_(), zone.getPos2().m_123344_())), true);
        return 1;
    }
}
