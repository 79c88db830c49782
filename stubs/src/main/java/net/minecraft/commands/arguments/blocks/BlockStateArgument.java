// Stand-in for Minecraft 1.20.1 (not served here): the block argument of the vanilla commands the project runs.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** A block state as commands write it: id[property=value,...]{block entity NBT}. */
public class BlockStateArgument implements ArgumentType<BlockStateArgument.BlockInput> {
    private static final DynamicCommandExceptionType UNKNOWN_BLOCK = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown block type '" + id + "'"));
    private static final DynamicCommandExceptionType UNKNOWN_PROPERTY = new DynamicCommandExceptionType(name -> new LiteralMessage("Unknown block property '" + name + "'"));
    private static final DynamicCommandExceptionType INVALID_VALUE = new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid property value '" + value + "'"));

    public static BlockStateArgument block() {
        return new BlockStateArgument();
    }

    public static BlockInput getBlock(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocation.read(reader);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) {
            reader.setCursor(start);
            throw UNKNOWN_BLOCK.createWithContext(reader, id);
        }
        BlockState state = block.m_49966_();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                int at = reader.getCursor();
                String name = reader.readString();
                Property<?> property = block.m_49965_().properties().stream().filter(p -> p.m_61708_().equals(name)).findFirst().orElse(null);
                if (property == null) {
                    reader.setCursor(at);
                    throw UNKNOWN_PROPERTY.createWithContext(reader, name);
                }
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                // A property given twice is set again here, and the last value wins; Minecraft
                // rejects a property set more than once.
                state = with(state, property, reader);
                reader.skipWhitespace();
                // A missing comma is accepted here, so facing=north powered=true reads as two
                // properties; Minecraft needs a comma or closing bracket after each value.
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                    reader.skipWhitespace();
                }
            }
            reader.expect(']');
        }
        CompoundTag tag = reader.canRead() && reader.peek() == '{' ? new TagParser(reader).readStruct() : null;
        return new BlockInput(state, tag);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, StringReader reader) throws CommandSyntaxException {
        int at = reader.getCursor();
        String value = reader.readString();
        T parsed = property.getValue(value).orElse(null);
        if (parsed == null) {
            reader.setCursor(at);
            throw INVALID_VALUE.createWithContext(reader, value);
        }
        return state.m_61124_(property, parsed);
    }

    /** The state to set, and the NBT its block entity then loads. */
    public record BlockInput(BlockState state, CompoundTag tag) {
        public boolean place(ServerLevel level, BlockPos pos, int flags) {
            // The parsed state is set as it stands; Minecraft first updates it from the
            // neighbouring blocks' shapes, so connecting blocks such as fences can differ here.
            if (!level.m_7731_(pos, state, flags)) {
                return false;
            }
            BlockEntity blockEntity = level.m_7702_(pos);
            if (tag != null && blockEntity != null) {
                CompoundTag data = tag.m_6426_();
                data.m_128405_("x", pos.m_123341_());
                data.m_128405_("y", pos.m_123342_());
                data.m_128405_("z", pos.m_123343_());
                blockEntity.m_142466_(data);
                blockEntity.m_6596_();
            }
            return true;
        }
    }
}
