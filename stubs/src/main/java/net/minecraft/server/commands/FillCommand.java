// Stand-in for Minecraft 1.20.1 (not served here): the vanilla command the project's command strings run.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/** /fill <from> <to> <block>: each block of the box is set as /setblock sets one (at most 32768), then the changed ones' neighbours are told. */
public class FillCommand {
    private static final int MAX_BLOCKS = 32768;
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(new LiteralMessage("No blocks were filled"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the plain form is registered here; vanilla /fill also takes an optional mode
        // (replace, destroy, keep, hollow, outline) and, with replace, a block filter, and neither
        // exists in this stub.
        dispatcher.register(Commands.m_82127_("fill").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("from", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("to", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("block", BlockStateArgument.block())
                                        .executes(context -> fill(context.getSource(), BlockPosArgument.m_264582_(context, "from"),
                                                BlockPosArgument.m_264582_(context, "to"), BlockStateArgument.getBlock(context, "block")))))));
    }

    private static int fill(CommandSourceStack source, BlockPos from, BlockPos to, BlockStateArgument.BlockInput block) throws CommandSyntaxException {
        ServerLevel level = source.m_81372_();
        if (!level.m_46749_(from) || !level.m_46749_(to)) {
            throw SetBlockCommand.OUT_OF_WORLD.create();
        }
        int minX = Math.min(from.m_123341_(), to.m_123341_());
        int minY = Math.min(from.m_123342_(), to.m_123342_());
        int minZ = Math.min(from.m_123343_(), to.m_123343_());
        int maxX = Math.max(from.m_123341_(), to.m_123341_());
        int maxY = Math.max(from.m_123342_(), to.m_123342_());
        int maxZ = Math.max(from.m_123343_(), to.m_123343_());
        long volume = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        if (volume > MAX_BLOCKS) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Too many blocks in the specified area (maximum " + MAX_BLOCKS + ", specified " + volume + ")")).create();
        }
        List<BlockPos> changed = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (SetBlockCommand.place(level, pos, block)) {
                        changed.add(pos);
                    }
                }
            }
        }
        for (BlockPos pos : changed) {
            level.m_46672_(pos, block.state().m_60734_());
        }
        if (changed.isEmpty()) {
            throw FAILED.create();
        }
        source.m_288197_(() -> Component.m_237113_("Successfully filled " + changed.size() + " block(s)"), true);
        return changed.size();
    }
}
