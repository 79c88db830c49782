/*
 * Single-use container. On the server each use consumes one item and, with about a 10% chance,
 * gives one fish item. Otherwise it gives copper cash coins, announces the count and plays
 * TREASURE_SOUND. On the client the held stack is returned untouched.
 */
package org.lr.ji_yue.item.item;

import com.voxelutopia.ultramarine.data.registry.ItemRegistry;

import java.util.Random;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Treasure extends Item {

    public Treasure(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack itemStack = pPlayer.m_21120_(pUsedHand);
        if (!pLevel.f_46443_) {
            // nextFloat lies in [0, 1), so values up to 0.1 take this branch, roughly one use in
            // ten. A fresh Random is made per use, while the coin count uses the player's
            // m_217043_ source.
            if (new Random().nextFloat() <= 0.1) {
                ItemStack fishStack = Main.fish.get().m_7968_();
                if (!pPlayer.m_36356_(fishStack)) {
                    pPlayer.m_36176_(fishStack, false);
                }
                pPlayer.m_5661_(Component.m_237113_("箱子里竟有美食？"), false);
                // This branch shrinks and returns on its own, so the shrink at the end of the
                // block is only reached from the coin branch; each server use consumes exactly
                // one.
                itemStack.m_41774_(1);
                return InteractionResultHolder.m_19090_(itemStack);
            } else {
                // The count is m_188503_(8) plus 3, e.g. a draw of 4 gives 7 coins. The same
                // number goes into the stack and the message.
                int coins = pPlayer.m_217043_().m_188503_(8) + 3;
                ItemStack coinStack = new ItemStack(ItemRegistry.COPPER_CASH_COIN.get(), coins);

                // Same fallback as the fish branch: m_36176_ runs only when m_36356_ returns
                // false.
                if (!pPlayer.m_36356_(coinStack)) {
                    pPlayer.m_36176_(coinStack, false);
                }
                pPlayer.m_5661_(Component.m_237113_("你获得了 " + coins + " 个铜币！"), false);
                // Played only in the coin branch; the fish branch sends a message but no sound.
                pLevel.m_5594_(null, pPlayer.m_20183_(), Main.TREASURE_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }

            itemStack.m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(itemStack);
    }

}
