// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

/** Chat text: literal or translatable contents, a style and sibling components. */
public interface Component extends Message, FormattedText {
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, new Object[0]));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, args));
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The text as a literal, or an empty component for null. */
    static Component m_237117_(String text) {
        return text != null ? m_237113_(text) : m_237119_();
    }

    Style m_7383_();

    ComponentContents m_214077_();

    List<Component> m_7360_();

    /** The characters in order, each with its style (the parents' styles underneath). */
    FormattedCharSequence m_7532_();

    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(m_214077_().contentsText());
        for (Component sibling : m_7360_()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    /** A new mutable component with the same contents, style and (copied) siblings. */
    default MutableComponent m_6881_() {
        MutableComponent copy = MutableComponent.m_237204_(m_214077_());
        copy.m_6270_(m_7383_());
        for (Component sibling : m_7360_()) {
            // Copies each sibling too; Minecraft's copy puts the same sibling objects into a new
            // list.
            copy.m_7220_(sibling.m_6881_());
        }
        return copy;
    }

    /** Components to and from the JSON form vanilla stores in NBT ("text"/"translate", style keys, "extra"). */
    class Serializer {
        public static MutableComponent m_130701_(String json) {
            return json == null ? null : fromJson(JsonParser.parseString(json));
        }

        public static String m_130703_(Component component) {
            return toJson(component).toString();
        }

        private static MutableComponent fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return m_237113_(json.getAsString());
            }
            if (json.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    MutableComponent part = fromJson(element);
                    if (first == null) {
                        first = part;
                    } else {
                        first.m_7220_(part);
                    }
                }
                // An empty array gives an empty component here; Minecraft throws a
                // JsonParseException.
                return first == null ? m_237119_() : first;
            }
            JsonObject object = json.getAsJsonObject();
            MutableComponent component;
            if (object.has("translate")) {
                JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = fromJson(with.get(i));
                }
                component = m_237110_(object.get("translate").getAsString(), args);
            } else {
                // An object with neither key becomes empty text; Minecraft also reads score,
                // selector, keybind and nbt contents and throws on anything else.
                component = m_237113_(object.has("text") ? object.get("text").getAsString() : "");
            }
            Style style = Style.f_131099_;
            if (object.has("color")) {
                String color = object.get("color").getAsString();
                if (color.startsWith("#")) {
                    style = style.m_178520_(Integer.parseInt(color.substring(1), 16));
                } else {
                    for (net.minecraft.ChatFormatting format : net.minecraft.ChatFormatting.values()) {
                        if (format.name().equalsIgnoreCase(color)) {
                            style = style.m_131140_(format);
                        }
                    }
                }
            }
            if (object.has("bold")) {
                style = style.m_131136_(object.get("bold").getAsBoolean());
            }
            if (object.has("italic")) {
                style = style.m_131155_(object.get("italic").getAsBoolean());
            }
            if (object.has("underlined")) {
                style = style.m_131162_(object.get("underlined").getAsBoolean());
            }
            component.m_6270_(style);
            if (object.has("extra")) {
                for (JsonElement element : object.getAsJsonArray("extra")) {
                    component.m_7220_(fromJson(element));
                }
            }
            return component;
        }

        private static JsonElement toJson(Component component) {
            JsonObject object = new JsonObject();
            if (component.m_214077_() instanceof TranslatableContents translatable) {
                object.addProperty("translate", translatable.key());
                if (translatable.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translatable.args()) {
                        with.add(arg instanceof Component c ? toJson(c) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                    }
                    object.add("with", with);
                }
            } else {
                object.addProperty("text", component.m_214077_().contentsText());
            }
            Style style = component.m_7383_();
            if (style.m_131135_() != null) {
                // Always a #RRGGBB hex colour; Minecraft writes a named colour, such as red, by
                // its name.
                object.addProperty("color", String.format("#%06X", style.m_131135_().m_131265_()));
            }
            if (style.bold() != null) {
                object.addProperty("bold", style.bold());
            }
            if (style.italic() != null) {
                object.addProperty("italic", style.italic());
            }
            if (style.underlined() != null) {
                object.addProperty("underlined", style.underlined());
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.m_7360_().forEach(sibling -> extra.add(toJson(sibling)));
                object.add("extra", extra);
            }
            return object;
        }
    }
}
