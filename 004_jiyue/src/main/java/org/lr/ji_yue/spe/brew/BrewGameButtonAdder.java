/*
 * Client event handlers that add a button under the brewing stand screen to start the brewing
 * mini-game for the stand the player last right-clicked. A right-click on a brewing stand records
 * the stand under the player's UUID and as the current stand. Screen init looks up the local
 * player's entry and builds a button that sends StartBrewProcessPacket with that stand's position.
 * Each render pass recomputes the button's f_93623_ flag from the stand's persistent NBT and the
 * m_155294_ check. Closing the screen clears the player's entry and both static fields.
 */
package org.lr.ji_yue.spe.brew;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.brew.StartBrewProcessPacket;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class BrewGameButtonAdder {
    private static final String BREWABLE_TAG = "ji_yue:brewable";
    /**
     * Entries are keyed by player UUID and are removed only when a brewing stand screen closes.
     */
    private static final Map<UUID, BrewingStandBlockEntity> PLAYER_BREWING_STANDS = new ConcurrentHashMap<>();
    /**
     * These two fields hold the state of one open screen at a time and are reset to null in
     * onScreenClose.
     */
    private static Button CACHED_BREW_GAME_BUTTON = null;
    private static BrewingStandBlockEntity CURRENT_BREWING_STAND = null;

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Nothing is recorded unless m_5776_ holds for the event's level. The stand is stored both
        // per player and as the single current stand.
        if (event.getLevel().m_5776_() && event.getLevel().m_7702_(event.getPos()) instanceof BrewingStandBlockEntity brewingStand) {
            PLAYER_BREWING_STANDS.put(event.getEntity().m_20148_(), brewingStand);
            CURRENT_BREWING_STAND = brewingStand;
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof BrewingStandScreen brewingScreen) {
            int buttonWidth = 100;
            int buttonHeight = 20;
            // The button is centred under the GUI. For example, with guiLeft 100 and xSize 176,
            // buttonX = 100 + 88 - 50 = 138; buttonY sits 5 pixels below the GUI's bottom edge.
            int buttonX = brewingScreen.getGuiLeft() + brewingScreen.getXSize() / 2 - buttonWidth / 2;
            int buttonY = brewingScreen.getGuiTop() + brewingScreen.getYSize() + 5;

            Player player = Minecraft.m_91087_().f_91074_;
            BrewingStandBlockEntity currentStand = null;
            if (player != null) {
                currentStand = PLAYER_BREWING_STANDS.get(player.m_20148_());
            }
            // This is an effectively final copy so the lambda can capture it; the button stays
            // bound to the stand found at init time.
            BrewingStandBlockEntity finalStand = currentStand;

            Button brewGameButton = Button.m_253074_(Component.m_237113_("开始炼制"), button -> {
                if (finalStand != null) {
                    NetworkHandler.INSTANCE.sendToServer(new StartBrewProcessPacket(finalStand.m_58899_()));
                    // After sending, the button calls m_93692_(false). A press with no stand only
                    // shows a chat message to the player.
                    button.m_93692_(false);
                } else if (player != null) {
                    player.m_5661_(Component.m_237113_("§c无法找到酿造台！"), false);
                }
            }).m_252987_(buttonX, buttonY, buttonWidth, buttonHeight).m_253136_();

            // This is set once at init. onScreenRender then recomputes it every frame from
            // CURRENT_BREWING_STAND, which may be a different stand from the one the lambda
            // captured.
            brewGameButton.f_93623_ = getButtonActiveState(finalStand);

            event.addListener(brewGameButton);
            CACHED_BREW_GAME_BUTTON = brewGameButton;
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        if (event.getScreen() instanceof BrewingStandScreen && CACHED_BREW_GAME_BUTTON != null) {
            // With no current stand, the cached button keeps its last state.
            if (CURRENT_BREWING_STAND != null) {
                CACHED_BREW_GAME_BUTTON.f_93623_ = getButtonActiveState(CURRENT_BREWING_STAND);
                CACHED_BREW_GAME_BUTTON.m_93692_(false);
            }
        }
    }

    /**
     * True only when a stand exists, neither BREWABLE_TAG nor ji_yue:gameActive reads true in its
     * persistent data, and canBrew passes.
     */
    private static boolean getButtonActiveState(BrewingStandBlockEntity stand) {
        if (stand == null) return false;
        CompoundTag nbt = stand.getPersistentData();
        return !nbt.m_128471_(BREWABLE_TAG) && !nbt.m_128471_("ji_yue:gameActive") && canBrew(stand);
    }

    private static boolean canBrew(BrewingStandBlockEntity brewingStandBlockEntity) {
        // Passes the stand's f_58975_ field to the static m_155294_ of BrewingStandBlockEntity and
        // returns that answer unchanged.
        return BrewingStandBlockEntity.m_155294_(brewingStandBlockEntity.f_58975_);
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof BrewingStandScreen) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                PLAYER_BREWING_STANDS.remove(player.m_20148_());
            }
            // Clearing the cached button stops onScreenRender from changing a button that belonged
            // to a closed screen.
            CACHED_BREW_GAME_BUTTON = null;
            CURRENT_BREWING_STAND = null;
        }
    }
}
