// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util;

import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonHelper {
    public static JsonObject m_13859_(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static JsonObject m_13841_(JsonObject json, String key, JsonObject fallback) {
        JsonElement element = json.get(key);
        // A non-object value gives the fallback here; Minecraft throws.
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : fallback;
    }
}
