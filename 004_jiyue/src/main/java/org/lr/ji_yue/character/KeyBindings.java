/*
 * Creates and registers the mod's key mappings during the mod-bus RegisterKeyMappingsEvent and
 * stores them in static fields that the tick and input handlers read. The fields stay null until
 * that event runs, which is why KeyInputHandler null-checks MUSIC_KEY and UP_KEY before use.
 * Registration also passes the event to ClientRKeyHandler, so its R mapping joins the same
 * category.
 */
package org.lr.ji_yue.character;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.capability.ClientRKeyHandler;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    /**
     * Translation keys; KEY_CATEGORY groups every mapping here under one heading in the controls
     * menu.
     */
    public static final String KEY_CATEGORY = "key.category.ji_yue";
    public static final String KEY_GLOW = "key.ji_yue.glow_key";
    public static final String KEY_MUSIC = "key.ji_yue.music_key";
    public static final String KEY_UP = "key.ji_yue.up_key";
    public static final String KEY_SCROLL = "key.ji_yue.scroll_key";
    /**
     * Supplies the translation key for RAGE_KEY.
     */
    public static final String KEY_GAGE = "key.ji_yue.rage";
    public static final String KEY_INLAY = "key.ji_yue.inlay";

    /**
     * These stay null until registerKeyMappings runs; code reading them earlier must handle null.
     */
    public static KeyMapping MUSIC_KEY = null;
    public static KeyMapping UP_KEY = null;
    public static KeyMapping GLOW_KEY = null;
    public static KeyMapping SCROLL_KEY = null;
    public static KeyMapping RAGE_KEY = null;
    public static KeyMapping INLAY_KEY = null;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Default keys are C for music, O for upgrade, left control for glow, Z for scroll, V for
        // rage and X for inlay; players can rebind any of them.
        MUSIC_KEY = new KeyMapping(KEY_MUSIC, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, KEY_CATEGORY);
        UP_KEY = new KeyMapping(KEY_UP, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, KEY_CATEGORY);
        // Only this mapping sets the in-game conflict context explicitly; the others use the
        // constructor's default context.
        GLOW_KEY = new KeyMapping(KEY_GLOW, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_CONTROL, KEY_CATEGORY);
        SCROLL_KEY = new KeyMapping(KEY_SCROLL, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, KEY_CATEGORY);
        RAGE_KEY = new KeyMapping(KEY_GAGE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, KEY_CATEGORY);
        INLAY_KEY = new KeyMapping(KEY_INLAY, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, KEY_CATEGORY);

        event.register(MUSIC_KEY);
        event.register(UP_KEY);
        event.register(GLOW_KEY);
        event.register(SCROLL_KEY);
        event.register(RAGE_KEY);
        event.register(INLAY_KEY);
        // The R mapping is owned by ClientRKeyHandler and registered through it in the same event.
        ClientRKeyHandler.register(event);
    }
}
