/*
 * Server-side listeners that cancel a great sword charge. When a player holding a GreatSwordItem
 * is attacked while m_6117_ holds, m_5810_ stops the charge unless the unbreakable effect is
 * active. When the main-hand item changes away from a great sword, any charge is stopped as well.
 * Each cancellation sends ChargeSyncPacket(0, 0) to the player and to everyone tracking them, and
 * removeSlow strips the speed modifier keyed by SLOW_ID.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.item.GreatSwordItem;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.charge.ChargeSyncPacket;

/**
 * ⚡打断监听器：处理切换物品、攻击打断、移除速降
 */
@Mod.EventBusSubscriber
public class InterruptHandler {

    // 减速修饰符的 UUID
    private static final UUID SLOW_ID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    @SubscribeEvent
    public static void onPlayerAttacked(LivingAttackEvent event) {
        // 仅处理服务端的玩家受击
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack main = player.m_21205_();
        if (!(main.m_41720_() instanceof GreatSwordItem)) return;

        if (player.m_6117_()) {
            // 🌟核心判断：如果处于 Unbreakable 状态，取消打断逻辑！
            if (player.m_21023_(Main.unbreakable.get())) {
                // Returning here keeps both the charge and the modifier in place, so the
                // unbreakable effect granted by MidClickSkill lets a charge survive hits.
                return;
            }

            // 打断充能
            player.m_5810_();
            removeSlow(player);
            // 同步给前端
            NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new ChargeSyncPacket(0, 0));
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 确保：只检测主手武器的改变
        if (event.getSlot() != EquipmentSlot.MAINHAND) return;

        ItemStack old = event.getFrom(), newStack = event.getTo();

        // 逻辑 A：如果离开巨剑，打断充能
        if (old.m_41720_() instanceof GreatSwordItem) {
            // The charge is stopped and synced only while m_6117_ holds, but the modifier below is
            // removed either way.
            if (player.m_6117_()) {
                player.m_5810_();
                // 同步取消充能给客户端
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new ChargeSyncPacket(0, 0)
                );
            }
            // 彻底移除 Modifier，防止切走后残留速降
            removeSlow(player);
        }

        // 逻辑 B：如果新物品不是巨剑（或者是从其他武器切过来），确保 Modifier 被移除
        if (!(newStack.m_41720_() instanceof GreatSwordItem)) {
            // This also covers switching between two non-sword items. When leaving a sword for a
            // non-sword, removeSlow runs twice, and the second call finds nothing to remove.
            removeSlow(player);
        }
    }

    private static void removeSlow(Player player) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
        // Removal is keyed by SLOW_ID alone, so other speed modifiers stay untouched; the
        // existence check makes the call a no-op when the modifier is absent.
        if (attr != null && attr.m_22111_(SLOW_ID) != null) {
            attr.m_22120_(SLOW_ID);
        }
    }

}
