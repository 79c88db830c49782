/*
 * Consumable item that grants one upgrade point. Using it where level.m_5776_() is false shows an
 * action-bar message, plays the mod's upgrade sound to that player alone, removes one item from
 * the held stack and calls UpgradeUtil.addPoint. Its name is drawn in color 0x00FFFF, its tooltip
 * gains one white hint line, and the constructor sets the rarity to RARE over whatever the passed
 * properties held.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class GenJi extends Item {
    public GenJi(Properties pProperties) {
        super(pProperties
                .m_41497_(Rarity.RARE));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Keeps the inherited name text and only overrides its color with 0x00FFFF.
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0x00FFFF));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // All effects run only when m_5776_ is false; otherwise the held stack is returned
        // untouched.
        if (!level.m_5776_()) {
            UpgradeUtil.sendActionBarToPlayer(player, "你获得一个根基点！按O查看「根基」", false);
            // The packet goes through this player's own connection only; it is centred on the
            // player's position at volume and pitch 1, with a seed from the level's random source.
            if (player instanceof ServerPlayer serverPlayer) {
                ClientboundSoundPacket soundPacket = new ClientboundSoundPacket(
                        Holder.m_205709_(Main.UPGRADE_SOUND.get()),
                        SoundSource.PLAYERS,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        1.0F, 1.0F,
                        player.m_9236_().m_213780_().m_188505_()
                );
                serverPlayer.f_8906_.m_9829_(soundPacket);
            }
            // The stack is shrunk before the point is added; with one item left the stack becomes
            // empty.
            itemStack.m_41774_(1);
            UpgradeUtil.addPoint(player, 1);
        }
        // The boolean passed is level.m_5776_(), the same flag that gated the effects above.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("右键后获得一个根基点").m_130940_(ChatFormatting.WHITE));
    }
}
