// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/** A translation key and its arguments; no language is loaded, so the key itself is the pattern. */
public record TranslatableContents(String key, Object[] args) implements ComponentContents {
    @Override
    public String contentsText() {
        if (args.length == 0 || !key.contains("%")) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(key, shown);
        } catch (java.util.IllegalFormatException e) {
            return key;
        }
    }
}
