/*
 * Registers two operator commands that edit the single box region stored for the command source's
 * level. setregion stores two corner positions and removeregion clears them. Both need permission
 * level 2 and write through RegionData.get, so the change is saved and RegionEffectHandler sees
 * it. Each reports back with feedback that is also broadcast to other operators.
 */
package org.lr.ji_yue.spe.region;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class RegionCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("setregion")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_())
                                .executes(ctx -> {
                                    // Corners may be given in any order, since RegionData.isWithin
                                    // sorts them per axis.
                                    BlockPos pos1 = BlockPosArgument.m_264582_(ctx, "pos1");
                                    BlockPos pos2 = BlockPosArgument.m_264582_(ctx, "pos2");
                                    ServerLevel level = ctx.getSource().m_81372_();
                                    // The region belongs to the source's level, so running this in
                                    // another dimension sets a separate region.
                                    RegionData data = RegionData.get(level);
                                    data.setRegion(pos1, pos2);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("区域已设置为: " + pos1 + " 到 " + pos2), true);
                                    return 1;
                                }))));

        dispatcher.register(Commands.m_82127_("removeregion")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> {
                    ServerLevel level = ctx.getSource().m_81372_();
                    RegionData data = RegionData.get(level);
                    // Two nulls make isWithin false everywhere and also stop the corners from
                    // being saved.
                    data.setRegion(null, null);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("区域已移除"), true);
                    return 1;
                }));
    }
}
