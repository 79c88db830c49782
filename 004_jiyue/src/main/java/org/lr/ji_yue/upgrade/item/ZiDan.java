/*
 * Defines a food-backed item whose m_5922_ override, for a ServerPlayer, sets every ModAttributes
 * level to 0 and refunds the removed levels as points. It then plays ZI_DAN_SOUND at the player's
 * position, and the player is told the result on the action bar.
 */
package org.lr.ji_yue.upgrade.item;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.upgrade.UpgradeEvent;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

/**
 * 子弹物品类
 * 功能：重置玩家的所有属性并返还点数
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ZiDan extends Item {
    /**
     * Food properties built with zero values and shared by every ZiDan instance.
     */
    private static final FoodProperties FOOD_PROPS = new FoodProperties.Builder()
            .m_38760_(0)
            .m_38758_(0f)
            .m_38765_()
            .m_38767_();

    public ZiDan(Item.Properties pProperties) {
        super(pProperties.m_41487_(16).m_41489_(FOOD_PROPS).m_41497_(Rarity.EPIC));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The superclass result is taken first and returned unchanged on every path, so the reset
        // adds to the normal use outcome and does not replace it.
        ItemStack result = super.m_5922_(stack, level, entity);

        if (level.f_46443_) {
            return result;
        }

        if (entity instanceof Player player) {
            if (player instanceof ServerPlayer serverPlayer) {
                resetAttributesAndRefundPoints(serverPlayer);
                level.m_247517_(null, player.m_20183_(), Main.ZI_DAN_SOUND.get(), SoundSource.PLAYERS);
            }
        }

        return result;
    }

    /**
     * 重置玩家的所有属性等级并返还点数
     * @param player 目标玩家
     */
    private void resetAttributesAndRefundPoints(ServerPlayer player) {
        // One point is refunded per level removed, and levels of 0 or below are skipped. With
        // levels 3 and 2 and 4 points held, 5 points come back and the message reports 9.
        int totalRefundedPoints = 0;
        // Read before addPoint so the message can add the refund to it itself.
        int currentPoints = UpgradeUtil.getPoint(player);

        for (ModAttributes attribute : ModAttributes.values()) {
            int currentLevel = UpgradeUtil.getLevel(player, attribute);
            if (currentLevel > 0) {
                totalRefundedPoints += currentLevel;
                UpgradeUtil.setLevel(player, attribute, 0);
            }
        }

        if (totalRefundedPoints > 0) {
            UpgradeUtil.addPoint(player, totalRefundedPoints);
            
            String message = String.format(
                    "§6已重置所有属性！返还 §a%d §6个根基点，当前共有 §a%d §6个根基点",
                    totalRefundedPoints, currentPoints + totalRefundedPoints
            );
            UpgradeUtil.sendActionBarToPlayer(player, message, false);

            // setUp runs after the levels and points have changed, and syncDataToClient follows it
            // so the client receives the updated data.
            UpgradeEvent.setUp(player);
            UpgradeUtil.syncDataToClient(player);
        } else {
            UpgradeUtil.sendActionBarToPlayer(player, "§c没有已分配的属性可以重置！", false);
        }
    }
}
