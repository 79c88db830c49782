// Stand-in for Useful Backpacks (not part of this project): only what this project's mixins target.
package info.u_team.useful_backpacks.item;

import info.u_team.useful_backpacks.menu.BackpackMenu;
import info.u_team.useful_backpacks.type.BackpackType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** A backpack of one type; using it opens its container, whose items the stack keeps. */
public class BackpackItem extends Item {
    private final BackpackType type;

    public BackpackItem(BackpackType type) {
        super(new Item.Properties().m_41487_(1));
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id, inventory, p) -> new BackpackMenu(id, inventory, stack, type),
                    stack.m_41786_()), buf -> buf.m_130068_(type));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
