// Stand-in for Minecraft 1.20.1 (not served here): the item argument of the vanilla commands the project runs.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** An item as commands write it: id{stack NBT}. */
public class ItemArgument implements ArgumentType<ItemArgument.ItemInput> {
    private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));

    /**
     * Minecraft's item() takes a CommandBuildContext to look items up; this one takes no argument.
     */
    public static ItemArgument item() {
        return new ItemArgument();
    }

    public static ItemInput getItem(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocation.read(reader);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            reader.setCursor(start);
            throw UNKNOWN_ITEM.createWithContext(reader, id);
        }
        CompoundTag tag = reader.canRead() && reader.peek() == '{' ? new TagParser(reader).readStruct() : null;
        return new ItemInput(item, tag);
    }

    /** The item and the tag each stack made from it gets. */
    public record ItemInput(Item item, CompoundTag tag) {
        /**
         * Takes no oversize flag and never throws; Minecraft's version rejects a count above the
         * item's stack limit unless oversize is allowed.
         */
        public ItemStack createItemStack(int count) {
            ItemStack stack = new ItemStack(item, count);
            if (tag != null) {
                stack.m_41751_(tag.m_6426_());
            }
            return stack;
        }
    }
}
