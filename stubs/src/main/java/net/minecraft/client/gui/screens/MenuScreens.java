// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.NetworkHooks;

/** The screen each menu type opens on the client. */
public class MenuScreens {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        m_96206_(MenuType.BREWING_STAND, BrewingStandScreen::new);
        m_96206_(MenuType.CRAFTING, net.minecraft.client.gui.screens.inventory.CraftingScreen::new);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /**
     * The client's side of an open menu: its copy of the menu, made by the menu type (from the
     * extra data), becomes the player's open menu and gets its screen. In single-player the
     * server's menu then sends that copy every slot and int. A type with no screen opens nothing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(NetworkHooks.OpenScreen message) {
        Minecraft minecraft = Minecraft.m_91087_();
        ScreenConstructor constructor = SCREENS.get(message.type());
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", message.type());
            return;
        }
        if (minecraft.f_91074_ == null) {
            return;
        }
        ServerPlayer serverPlayer = minecraft.serverPlayer();
        if (serverPlayer != null && minecraft.f_91073_ != null) {
            minecraft.f_91073_.copyBlockEntitiesFrom(serverPlayer.m_284548_());
        }
        Inventory inventory = minecraft.f_91074_.m_150109_();
        FriendlyByteBuf extraData = message.extraData() == null ? null : new FriendlyByteBuf(Unpooled.wrappedBuffer(message.extraData()));
        AbstractContainerMenu menu = message.type().create(message.containerId(), inventory, extraData);
        Screen screen = constructor.create(menu, inventory, message.title());
        minecraft.f_91074_.f_36096_ = menu;
        if (menu != null && message.serverMenu() != null) {
            message.serverMenu().linkRemote(menu);
        }
        minecraft.m_91152_(screen);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
