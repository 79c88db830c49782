// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The client's side of the player's block breaking and clicks: what the player does is sent to the
 * server, whose player does it too, as the game's packets do, and is mostly done here as well.
 */
public class MultiPlayerGameMode {
    private boolean isDestroying;
    private BlockPos destroyBlockPos;
    private float destroyProgress;
    private int destroyDelay;

    public boolean m_105296_() {
        return isDestroying;
    }

    /** The block being broken is let go; the server is told to forget it, and the attack strength starts over. */
    public void m_105276_() {
        if (isDestroying) {
            sendBreakAction(ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK, destroyBlockPos);
            isDestroying = false;
            destroyProgress = 0.0F;
            Minecraft.m_91087_().f_91074_.m_36334_();
        }
    }

    private static void sendBreakAction(ServerboundPlayerActionPacket.Action action, BlockPos pos) {
        Minecraft.m_91087_().m_91403_().m_104955_(new ServerboundPlayerActionPacket(action, pos, Direction.DOWN));
    }

    /**
     * The attack key pressed on a block: not where the player may not break it. A creative player
     * breaks it at once; otherwise a block the player breaks in one tick goes at once, and any other
     * starts being broken (another one being broken is let go first).
     */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player.blockActionRestricted(player.m_9236_(), pos)) {
            return false;
        }
        if (player.m_7500_()) {
            sendBreakAction(ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, pos);
            destroyDelay = 5;
        } else if (!isDestroying || !pos.equals(destroyBlockPos)) {
            if (isDestroying) {
                sendBreakAction(ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK, destroyBlockPos);
            }
            sendBreakAction(ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, pos);
            BlockState state = player.m_9236_().m_8055_(pos);
            if (state.m_60795_() || state.m_60625_(player, player.m_9236_(), pos) < 1.0F) {
                isDestroying = true;
                destroyBlockPos = pos;
                destroyProgress = 0.0F;
            }
        }
        return true;
    }

    /**
     * The attack key held on a block, each tick: a break in progress adds the block's progress for
     * the tick and, once whole, tells the server it is done; on another block a new break starts.
     * After a break, 5 ticks pass before the next.
     */
    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (destroyDelay > 0) {
            destroyDelay--;
            return true;
        }
        if (player.m_7500_() || !isDestroying || !pos.equals(destroyBlockPos)) {
            return startDestroyBlock(pos, face);
        }
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_()) {
            isDestroying = false;
            return false;
        }
        destroyProgress += state.m_60625_(player, player.m_9236_(), pos);
        if (destroyProgress >= 1.0F) {
            isDestroying = false;
            sendBreakAction(ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, pos);
            destroyProgress = 0.0F;
            destroyDelay = 5;
        }
        return true;
    }

    private static Connection link() {
        return Minecraft.m_91087_().m_91403_().m_104910_();
    }

    /** A right click on a block: the server uses it on its level, and the client on its own. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        Connection link = link();
        link.toServer(() -> link.player.useItemOn(hand, hit));
        return player.useItemOn(hand, hit);
    }

    /** A right click with the item in that hand: the server uses it, and the client uses it on its own player and level. */
    public InteractionResult useItem(LocalPlayer player, InteractionHand hand) {
        if (player.m_5833_()) {
            return InteractionResult.PASS;
        }
        Connection link = link();
        link.toServer(() -> link.player.useItem(hand));
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.m_19095_() != stack) {
            player.m_21008_(hand, result.m_19095_());
        }
        return result.m_19089_();
    }

    /** The use key is let go: the item in use is released on both sides. */
    public void releaseUsingItem(LocalPlayer player) {
        Connection link = link();
        link.toServer(() -> link.player.m_21253_());
        player.m_21253_();
    }

    /** A right click on an entity: the server's player interacts with the server's own entity, and the client's with its copy. */
    public InteractionResult interact(LocalPlayer player, Entity target, InteractionHand hand) {
        onServersCopy(target, (server, entity) -> server.interactOn(entity, hand));
        return player.interactOn(target, hand);
    }

    /** The server player attacks the server's own entity; here the attack strength starts over. */
    public void attack(LocalPlayer player, Entity target) {
        onServersCopy(target, ServerPlayer::m_5706_);
        player.m_36334_();
    }

    /** Sent to the server, as the entity packets carry the entity's id: its player acts on its own entity of that id, if it still has one. */
    private static void onServersCopy(Entity target, BiConsumer<ServerPlayer, Entity> action) {
        Connection link = link();
        int id = target.m_19879_();
        link.toServer(() -> {
            Entity entity = link.player.m_9236_().m_6815_(id);
            if (entity != null) {
                action.accept(link.player, entity);
            }
        });
    }

    /** A click on a slot goes to the server's open menu, as the click packet does; its changes, the cursor stack too, come back. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, LocalPlayer player) {
        Connection link = link();
        link.toServer(() -> {
            ServerPlayer server = link.player;
            if (server.f_36096_ != null && server.f_36096_.f_38840_ == containerId) {
                server.f_36096_.m_150399_(slotId, button, type, server);
                server.f_36096_.m_38946_();
            }
        });
    }
}
