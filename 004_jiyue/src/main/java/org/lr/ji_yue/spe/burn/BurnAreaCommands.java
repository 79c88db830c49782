/*
 * Registers the /burnarea command tree for sources at permission level 2 or above, with add, list
 * and remove subcommands. All three read and write the shared BurnAreaSavedData. Players see
 * one-based area numbers: list prints each list position plus one, and remove subtracts one before
 * calling the store, so the two stay consistent. Each handler fetches the store through
 * BurnAreaSavedData.get, which resolves to the overworld's data whichever level the source is in.
 */
package org.lr.ji_yue.spe.burn;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class BurnAreaCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("burnarea")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_())
                            .executes(ctx -> addArea(
                                ctx.getSource(),
                                BlockPosArgument.m_264582_(ctx, "pos1"),
                                BlockPosArgument.m_264582_(ctx, "pos2")
                            ))
                        )
                    )
                )
                .then(Commands.m_82127_("list")
                    .executes(ctx -> listAreas(ctx.getSource()))
                )
                .then(Commands.m_82127_("remove")
                    .then(Commands.m_82129_("index", IntegerArgumentType.integer(1))
                        .executes(ctx -> removeArea(
                            ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "index") - 1
                        ))
                    )
                )
        );
    }

    private static int addArea(CommandSourceStack source, BlockPos pos1, BlockPos pos2) {
        ServerLevel level = source.m_81372_();
        BurnAreaSavedData data = BurnAreaSavedData.get(level);
        
        // The area is bound to the source's current dimension, so running add from the nether
        // marks a nether box even though the data is kept in overworld storage.
        ResourceLocation dimension = level.m_46472_().m_135782_();
        BurnArea area = new BurnArea(dimension, pos1, pos2);
        data.addArea(area);
        
        // The count is read after addArea, so it already includes the new area.
        source.m_288197_(
            () -> Component.m_237113_("燃烧区域已添加，当前区域数量: " + data.getAllAreas().size()),
            true
        );
        
        return 1;
    }

    private static int listAreas(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        BurnAreaSavedData data = BurnAreaSavedData.get(level);
        
        List<BurnArea> areas = data.getAllAreas();
        if (areas.isEmpty()) {
            source.m_288197_(
                () -> Component.m_237113_("当前没有定义任何燃烧区域"),
                false
            );
            return 1;
        }
        
        source.m_288197_(
            () -> Component.m_237113_("燃烧区域列表:"),
            false
        );
        
        // One message is sent per area, each numbered i + 1, so the number shown is the one remove
        // accepts.
        for (int i = 0; i < areas.size(); i++) {
            int displayIndex = i + 1;

            // The lambda needs an effectively final copy of the loop counter, hence finalI;
            // displayIndex plays the same role for the printed number.
            int finalI = i;
            source.m_288197_(
                () -> Component.m_237113_(areas.get(finalI).getDescription(displayIndex)),
                false
            );
        }
        
        return 1;
    }

    private static int removeArea(CommandSourceStack source, int index) {
        ServerLevel level = source.m_81372_();
        BurnAreaSavedData data = BurnAreaSavedData.get(level);
        
        // removeArea returns false for an out-of-range index: remove 5 with three areas becomes
        // index 4 and fails its size check.
        if (data.removeArea(index)) {
            source.m_288197_(
                () -> Component.m_237113_("已移除区域 #" + (index + 1)),
                true
            );
            return 1;
        } else {
            source.m_81352_(
                Component.m_237113_("无效的区域索引，当前区域总数: " + data.getAllAreas().size())
            );
            // Returning 0 marks this case as a failure, unlike every other path in this class,
            // which returns 1.
            return 0;
        }
    }
}
