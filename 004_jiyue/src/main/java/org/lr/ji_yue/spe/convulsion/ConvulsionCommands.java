/*
 * Registers the convulsion_region command with add, remove and list subcommands that edit and show
 * the RegionData of the command source's current level. Regions are given as two block corners.
 * Indexes are 1-based for users and 0-based in storage, and every handler returns 1.
 */
package org.lr.ji_yue.spe.convulsion;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class ConvulsionCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The m_6761_(2) requirement sits on the root node, so it gates all three subcommands.
        dispatcher.register(Commands.m_82127_("convulsion_region")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_())
                                        .executes(ConvulsionCommands::addRegion))))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("index", IntegerArgumentType.integer(1))
                                .executes(ConvulsionCommands::removeRegion)))
                .then(Commands.m_82127_("list")
                        .executes(ConvulsionCommands::listRegions)));
    }

    /**
     * Corner order does not matter because Region stores the per-axis min and max; the region goes
     * only into the source's current level.
     */
    private static int addRegion(CommandContext<CommandSourceStack> context) {
        BlockPos pos1 = BlockPosArgument.m_264582_(context, "pos1");
        BlockPos pos2 = BlockPosArgument.m_264582_(context, "pos2");
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        RegionData regionData = RegionData.get(level);

        regionData.addRegion(
                pos1.m_123341_(), pos1.m_123342_(), pos1.m_123343_(),
                pos2.m_123341_(), pos2.m_123342_(), pos2.m_123343_()
        );

        source.m_288197_(() -> Component.m_237113_("区域已添加"), true);
        return 1;
    }

    private static int removeRegion(CommandContext<CommandSourceStack> context) {
        // Input is at least 1 because of IntegerArgumentType.integer(1), and subtracting 1 maps it
        // to the list position; for example, "remove 2" deletes the second listed region.
        int index = IntegerArgumentType.getInteger(context, "index") - 1;
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        RegionData regionData = RegionData.get(level);

        // An index past the end gives an error message, yet the command still returns 1.
        if (regionData.removeRegion(index)) {
            source.m_288197_(() -> Component.m_237113_("区域已移除"), true);
        } else {
            source.m_81352_(Component.m_237113_("无效的索引"));
        }
        return 1;
    }

    /**
     * Numbers start at 1 so they match what remove expects, and each line uses Region.toString.
     */
    private static int listRegions(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        RegionData regionData = RegionData.get(level);

        List<RegionData.Region> regions = regionData.getRegions();
        if (regions.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前维度没有定义任何区域"), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("已定义区域列表："), false);
            for (int i = 0; i < regions.size(); i++) {
                // Copied into a final local because the message supplier lambda captures it.
                final int index = i;
                source.m_288197_(() -> Component.m_237113_(
                        String.format("%d. %s", index + 1, regions.get(index))
                ), false);
            }
        }
        return 1;
    }
}
