/*
 * Wires the rage capability into Forge events on the server. A Provider is attached to every
 * Player, and 1 rage is added when a player is the source entity of an attack or is hurt. Each
 * player's capability is ticked at the end of the player tick. While battle spirit is active, that
 * tick also removes item cooldowns for the exclusive items of the player's current character found
 * in two of their inventory lists. Login and dimension changes push the current values to clients.
 */
package org.lr.ji_yue.spe.rage;

import com.galrenex.ji_yue_boss.character.CharacterManager;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.rage.SyncRagePacket;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RageEvents {
    /**
     * Index i is the character number tested by Equal.character(player, i). The lookup starts at
     * 1, so index 0 is never returned.
     */
    private static final String[] CHARACTER_IDS = {
            "",
            "ting_wan",
            "liu_chen_xiang",
            "ji_xiang",
            "xuan_ming",
            "shao_li",
            "shen_luo_qi",
            "su_bai_zhi",
            "jiang_xian"
    };


    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {

        if(event.getObject() instanceof Player player) {
            var provider = new RageCapability.Provider(player);
            event.addCapability(ResourceLocation.fromNamespaceAndPath("ji_yue", "rage"), provider);
            // Ties the provider's LazyOptional to the lifetime of the attached capabilities.
            event.addListener(provider::invalidate);
        }
    }


    @SubscribeEvent
    public static void onPlayerAttack(LivingAttackEvent event) {

        // Client-side events return early, so rage only changes on the server, which then syncs it
        // out.
        if(event.getEntity().m_9236_().f_46443_) {

            return;
        }

        // One hit can raise two players' rage: the attacking player here and the hurt player in
        // onPlayerHurt. Each gets 1, and each gain is dropped while that player's battle spirit is
        // active.
        if(event.getSource().m_7639_() instanceof Player player) {

            getRage(player).ifPresent(rage -> {

                rage.addRage(1);
            });
        }
    }


    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {

        if(event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {

            getRage(player).ifPresent(rage -> {

                rage.addRage(1);
            });
        }
    }

    private static LazyOptional<RageCapability.IRage> getRage(Player player) {

        return player.getCapability(RageCapability.RAGE);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        // Handling only the END phase on the server means RageImpl.tick runs once per player tick,
        // so the 140-tick countdown spans 140 such ticks.
        if(event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {

            return;
        }

        Player player = event.player;
        player.getCapability(RageCapability.RAGE).ifPresent(rage -> {

            rage.tick();

            // This is checked after tick, so on the tick the timer reaches 0 the mode is already
            // off and cooldowns are not cleared.
            if(rage.isBattleSpiritActive()) {

                clearExclusiveCooldowns(player);
            }
        });
    }

    /**
     * Finds the player's character id, fetches that Character and removes the cooldown of each of
     * its exclusive items held in the two scanned lists. Any missing link along the way returns
     * without effect.
     */
    public static void clearExclusiveCooldowns(Player player) {

        if(!(player instanceof ServerPlayer serverPlayer)) {

            return;
        }

        String characterId = getSelectedCharacterId(serverPlayer);
        if(characterId == null || characterId.isEmpty()) {

            return;
        }

        com.galrenex.ji_yue_boss.character.Character character = CharacterManager.getInstance().getCharacter(characterId);
        if(character == null) {

            return;
        }

        List<Item> exclusiveItems = character.exclusiveItems();
        if(exclusiveItems == null || exclusiveItems.isEmpty()) {

            return;
        }

        // Empty stacks are skipped. Only exclusive items the player actually holds in these lists
        // are affected, not every exclusive item of the character.
        serverPlayer.m_150109_().f_35974_.forEach(stack -> {

            if(!stack.m_41619_() && exclusiveItems.contains(stack.m_41720_())) {

                serverPlayer.m_36335_().m_41527_(stack.m_41720_());
            }
        });
        serverPlayer.m_150109_().f_35976_.forEach(stack -> {

            if(!stack.m_41619_() && exclusiveItems.contains(stack.m_41720_())) {

                serverPlayer.m_36335_().m_41527_(stack.m_41720_());
            }
        });
    }

    private static String getSelectedCharacterId(ServerPlayer player) {

        // Returns the id for the lowest number that Equal.character accepts, or null when none
        // does.
        for(int i = 1; i < CHARACTER_IDS.length; i++) {

            if(Equal.character(player, i)) {

                return CHARACTER_IDS[i];
            }
        }
        return null;
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {

        if(event.getEntity() instanceof ServerPlayer serverPlayer) {

            syncRageToClient(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {

        if(event.getEntity() instanceof ServerPlayer serverPlayer) {

            // Queued on the server's task executor instead of being sent directly inside the event
            // handler.
            serverPlayer.f_8924_.execute(() -> syncRageToClient(serverPlayer));
        }
    }

    /**
     * Sends the current state even when nothing has changed. Without this, a client that has just
     * joined or changed dimension would only get values at the next setRage or active tick.
     */
    private static void syncRageToClient(ServerPlayer player) {

        player.getCapability(RageCapability.RAGE).ifPresent(rage -> {

            NetworkHandler.sendToTracking(new SyncRagePacket(
                    player.m_20148_(),
                    rage.getRage(),
                    rage.isBattleSpiritActive(),
                    rage.getBattleSpiritTimer()
            ), player);
        });
    }
}
