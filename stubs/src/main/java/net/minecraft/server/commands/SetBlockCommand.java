// Stand-in for Minecraft 1.20.1 (not served here): the vanilla command the project's command strings run.
package net.minecraft.server.commands;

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
import net.minecraft.world.Container;

/** /setblock <pos> <block>: the block replaces what is there (a container's contents go with it), then its neighbours are told. */
public class SetBlockCommand {
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(new LiteralMessage("Could not set the block"));
    static final SimpleCommandExceptionType OUT_OF_WORLD = new SimpleCommandExceptionType(new LiteralMessage("That position is out of this world!"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("setblock").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("block", BlockStateArgument.block())
                                .executes(context -> setBlock(context.getSource(), BlockPosArgument.m_264582_(context, "pos"),
                                        BlockStateArgument.getBlock(context, "block"))))));
    }

    private static int setBlock(CommandSourceStack source, BlockPos pos, BlockStateArgument.BlockInput block) throws CommandSyntaxException {
        ServerLevel level = source.m_81372_();
        if (!level.m_46749_(pos)) {
            throw OUT_OF_WORLD.create();
        }
        if (!place(level, pos, block)) {
            throw FAILED.create();
        }
        level.m_46672_(pos, block.state().m_60734_());
        source.m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        return 1;
    }

    /** A container there is emptied first, so its contents are not dropped; then the block is set without telling the neighbours. */
    static boolean place(ServerLevel level, BlockPos pos, BlockStateArgument.BlockInput block) {
        if (level.m_7702_(pos) instanceof Container container) {
            container.m_6211_();
        }
        return block.place(level, pos, 2);
    }
}
