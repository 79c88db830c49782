/*
 * Heals a player by a share of the damage they deal while UpgradeUtil.hasCurio finds this item on
 * them. A static LivingDamageEvent handler does the work for any damage whose m_7639_ entity is a
 * player.
 */
package org.lr.ji_yue.item.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Shears extends Item {

    /**
     * Fraction of each damage amount passed on; the tooltip's 10.0% is literal text and must be
     * changed by hand to match.
     */
    private static final float NUMBER = 0.1f;

    public Shears(Properties pProperties) {
        super(pProperties.m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("每次攻击恢复当前伤害10.0%的血量"));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            // Skips when the player's level has f_46443_ set.
            if(player.m_9236_().f_46443_) return;
            if (UpgradeUtil.hasCurio(player, Main.shears.get())) {
                // Scales the amount the LivingDamageEvent carries, e.g. 8 damage gives 0.8 passed
                // to m_5634_.
                player.m_5634_(event.getAmount() * NUMBER);
            }
        }
    }
}
