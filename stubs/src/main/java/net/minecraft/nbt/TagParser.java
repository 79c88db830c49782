// Stand-in for Minecraft 1.20.1 (not served here): the SNBT reader the host's commands use.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Text NBT as commands write it: {key: value, ...}, [value, ...], [I; 1, 2], quoted or plain
 * strings, numbers with an optional b, s, l, f or d suffix (a plain decimal is a double), and
 * true/false as bytes.
 */
public class TagParser {
    private static final SimpleCommandExceptionType EXPECTED_KEY = new SimpleCommandExceptionType(new LiteralMessage("Expected key"));
    private static final SimpleCommandExceptionType EXPECTED_VALUE = new SimpleCommandExceptionType(new LiteralMessage("Expected value"));
    /**
     * The message is fixed here; Minecraft's mixed-list error names both tag types.
     */
    private static final SimpleCommandExceptionType MIXED_LIST = new SimpleCommandExceptionType(new LiteralMessage("Can't insert a tag of another type into a list"));
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE_SUFFIXED = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final StringReader reader;

    public TagParser(StringReader reader) {
        this.reader = reader;
    }

    public CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = reader.readString();
            if (key.isEmpty()) {
                reader.setCursor(start);
                throw EXPECTED_KEY.createWithContext(reader);
            }
            expect(':');
            tag.m_128365_(key, readValue());
            if (!hasElementSeparator()) {
                break;
            }
        }
        expect('}');
        return tag;
    }

    public Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) {
            throw EXPECTED_VALUE.createWithContext(reader);
        }
        char c = reader.peek();
        if (c == '{') {
            return readStruct();
        }
        if (c == '[') {
            return readList();
        }
        if (StringReader.isQuotedStringStart(c)) {
            return StringTag.m_129297_(reader.readQuotedString());
        }
        int start = reader.getCursor();
        String text = reader.readUnquotedString();
        if (text.isEmpty()) {
            reader.setCursor(start);
            throw EXPECTED_VALUE.createWithContext(reader);
        }
        return type(text);
    }

    private Tag type(String text) {
        try {
            if (FLOAT.matcher(text).matches()) {
                return FloatTag.m_128566_(Float.parseFloat(text.substring(0, text.length() - 1)));
            }
            if (BYTE.matcher(text).matches()) {
                return ByteTag.m_128266_(Byte.parseByte(text.substring(0, text.length() - 1)));
            }
            if (LONG.matcher(text).matches()) {
                return LongTag.m_128882_(Long.parseLong(text.substring(0, text.length() - 1)));
            }
            if (SHORT.matcher(text).matches()) {
                return ShortTag.m_129258_(Short.parseShort(text.substring(0, text.length() - 1)));
            }
            if (INT.matcher(text).matches()) {
                return IntTag.m_128679_(Integer.parseInt(text));
            }
            if (DOUBLE_SUFFIXED.matcher(text).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(text.substring(0, text.length() - 1)));
            }
            if (DOUBLE.matcher(text).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(text));
            }
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(text);
        }
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return ByteTag.m_128266_((byte) (text.equalsIgnoreCase("true") ? 1 : 0));
        }
        return StringTag.m_129297_(text);
    }

    private Tag readList() throws CommandSyntaxException {
        expect('[');
        reader.skipWhitespace();
        // Only int arrays are recognised; Minecraft also reads [B; ...] byte and [L; ...] long
        // arrays, which here fail at the ';' while expecting ']'.
        if (reader.canRead(2) && reader.peek() == 'I' && reader.peek(1) == ';') {
            reader.skip();
            reader.skip();
            List<Integer> values = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                reader.skipWhitespace();
                // Reads a bare Brigadier integer; Minecraft parses each element as a tag value and
                // rejects a non-int one with a mixed-array error.
                values.add(reader.readInt());
                if (!hasElementSeparator()) {
                    break;
                }
            }
            expect(']');
            return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        while (reader.canRead() && reader.peek() != ']') {
            int start = reader.getCursor();
            Tag element = readValue();
            if (!list.isEmpty() && list.get(0).m_7060_() != element.m_7060_()) {
                reader.setCursor(start);
                throw MIXED_LIST.createWithContext(reader);
            }
            list.add(element);
            if (!hasElementSeparator()) {
                break;
            }
        }
        expect(']');
        return list;
    }

    private boolean hasElementSeparator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect(c);
    }
}
