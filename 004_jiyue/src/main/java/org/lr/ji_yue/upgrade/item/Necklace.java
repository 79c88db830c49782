/*
 * Curio that shortens item cooldowns by 30 percent for players wearing it, applied once per
 * cooldown from a server-side player tick. Each END tick reads the player's cooldown map through
 * the AccessorItemCooldowns mixin, rebuilds every not-yet-shortened entry with an earlier end, and
 * records the item in processedCooldowns so later ticks leave it alone. An item loses its mark
 * once its cooldown leaves the map, and a player's whole entry is dropped once the necklace is no
 * longer worn.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.mixin.accessor.AccessorCooldownInstance;
import org.lr.ji_yue.mixin.accessor.AccessorItemCooldowns;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Necklace extends Item {
    /**
     * Per player UUID, the items whose current cooldown has already been shortened; shared by all
     * players and touched only from onPlayerTick.
     */
    private static final Map<UUID, Set<Item>> processedCooldowns = new HashMap<>();
    /**
     * Fraction removed from each remaining cooldown; the tooltip percentage is derived from it
     * too.
     */
    private static final float COOLDOWN = 0.3F;

    public Necklace(Properties pProperties) {
        super(pProperties
                .m_41487_(1)
        );
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // (int)(0.3F * 100) gives 30, so the line shows 30%.
        int percent = (int) (COOLDOWN * 100);
        pTooltipComponents.add(Component.m_237113_("减少物品" + percent + "%的冷却").m_130940_(ChatFormatting.WHITE));
    }


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase proceeds, so the body runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // Cooldowns are changed only where f_46443_ is false.
        if (player.m_9236_().f_46443_) return;

        boolean isOK = UpgradeUtil.hasCurio(player, UpgradeItem.necklace.get());
        UUID playerId = player.m_20148_();

        if (isOK) {
            Set<Item> processed = processedCooldowns.computeIfAbsent(playerId, k -> new HashSet<>());
            ItemCooldowns cooldowns = player.m_36335_();
            AccessorItemCooldowns accessor = (AccessorItemCooldowns) cooldowns;

            Map<Item, ItemCooldowns.CooldownInstance> map = accessor.getCooldowns();
            int currentTick = accessor.getTickCount();

            // Unmarking items whose cooldown has ended lets a later cooldown on the same item be
            // shortened again.
            processed.removeIf(item -> !map.containsKey(item));

            // Iterating a copy of the keys keeps the loop independent of the map.put calls below.
            List<Item> itemsToCheck = new ArrayList<>(map.keySet());

            for (Item item : itemsToCheck) {
                if (processed.contains(item)) {
                    continue;
                }

                ItemCooldowns.CooldownInstance instance = map.get(item);
                if (instance == null) {
                    continue;
                }

                AccessorCooldownInstance accessorInstance = (AccessorCooldownInstance) instance;
                // Ticks left, measured from the accessor's tick count to the stored end time.
                int remaining = accessorInstance.getEndTime() - currentTick;

                // Cooldowns with one tick or less are skipped and stay unmarked. Example:
                // remaining 100 becomes (int)(100 * 0.7) = 70; remaining 2 gives 1.4, truncated to
                // 1, which Math.max keeps as the floor.
                if (remaining > 1) {
                    int newRemaining = Math.max(1, (int) (remaining * (1 - COOLDOWN)));
                    // Start and end are both rebased on the current tick, so the entry spans just
                    // the shortened remainder; marking the item stops it shrinking again next
                    // tick.
                    map.put(item, new ItemCooldowns.CooldownInstance(currentTick, currentTick + newRemaining));
                    processed.add(item);
                }
            }
        } else {
            // Without the necklace the player's marks are discarded and the cooldown map is left
            // as it is.
            processedCooldowns.remove(playerId);
        }
    }

}
