/*
 * Curio item that its owner always keeps on death and that, for players UpgradeUtil.isSpecial
 * accepts, removes every item cooldown on each server-side player tick. The name is the
 * translation key item.ji_yue.charm whatever the stack holds, and the durability hooks report it
 * as not damageable. clearAllCooldowns works on the cooldown map reached through the
 * AccessorItemCooldowns mixin and can also be called directly.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.mixin.accessor.AccessorItemCooldowns;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Ring extends Item implements ICurioItem {

    public Ring() {
        super(new Properties()
                .m_41487_(1)
        );
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Ignores the stack, so every Ring stack shows this one translated name.
        return Component.m_237115_("item.ji_yue.charm");
    }

    @Override
    public ICurio.DropRule getDropRule(SlotContext slotContext, DamageSource source, int lootingLevel, boolean recentlyHit, ItemStack stack) {
        // ALWAYS_KEEP applies whatever the damage source, looting level or hit state.
        return ICurio.DropRule.ALWAYS_KEEP;
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        // True for every stack.
        return true;
    }

    /**
     * Together with the next three overrides this gives the same set LongYJ uses: m_41475_ true,
     * m_41465_ false, isDamageable false, m_41386_ false.
     */
    @Override
    public boolean m_41475_() {
        return true;
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_41386_(DamageSource pDamageSource) {
        return false;
    }

    /**
     * Returns true unconditionally, boxed as Boolean.
     */
    public static Boolean lock() {
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Because the clear repeats every tick, any cooldown started before a tick's END phase is
        // removed during that phase.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        if (UpgradeUtil.isSpecial(player)) {
            clearAllCooldowns(player);
        }
    }

    public static void clearAllCooldowns(Player player) {
        // The check is repeated here because the method is public and can be reached without going
        // through onPlayerTick.
        if (player.m_9236_().f_46443_) return;

        ItemCooldowns cooldowns = player.m_36335_();
        AccessorItemCooldowns accessor = (AccessorItemCooldowns) cooldowns;

        Map<Item, ItemCooldowns.CooldownInstance> map = accessor.getCooldowns();

        // The keys are copied first so removing entries inside the loop does not disturb the
        // iteration.
        List<Item> itemsToClear = new ArrayList<>(map.keySet());

        for (Item item : itemsToClear) {
            map.remove(item);

            // invokeOnCooldownEnded is called once per item, after its entry has already been
            // removed.
            accessor.invokeOnCooldownEnded(item);
        }
    }


}
