// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.resources.language;

/** Translation on the client. No language file is loaded here, so a key stands for itself (formatted with the arguments). */
public class I18n {
    public static String m_118938_(String key, Object... args) {
        return args.length == 0 ? key : String.format(key, args);
    }
}
