/*
 * Sets a server player's rage to 100 through RageCapability and pushes a SyncRagePacket to
 * tracking clients; on the client it only returns the held stack.
 */
package org.lr.ji_yue.item.item;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.rage.SyncRagePacket;
import org.lr.ji_yue.spe.rage.RageCapability;

/**
 * 充满怒气物品
 * 使用后立即将怒气条填充至100点
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class FullRageItem extends Item {

    public FullRageItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // The ServerPlayer pattern binding supplies the typed player that
        // NetworkHandler.sendToTracking takes.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // 使用Capability设置怒气值为100
            serverPlayer.getCapability(RageCapability.RAGE).ifPresent(cap -> {
                // While battle spirit is active, rage is left alone and no packet is sent, so
                // using the item then changes nothing.
                if (!cap.isBattleSpiritActive()) {
                    cap.setRage(100);
                    // 同步到客户端
                    NetworkHandler.sendToTracking(
                            new SyncRagePacket(player.m_20148_(), 100, cap.isBattleSpiritActive(), cap.getBattleSpiritTimer()),
                            serverPlayer);
                }
            });
        }
        
        // The held stack is returned without being shrunk, so nothing here uses up the item. The
        // result kind depends on the same f_46443_ flag tested above.
        return InteractionResultHolder.m_19092_(itemStack, level.f_46443_);
    }
}
