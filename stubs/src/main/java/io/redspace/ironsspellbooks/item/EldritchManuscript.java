// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.gui.EldritchResearchScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The manuscript whose right click opens the eldritch research screen on the player's client. */
public class EldritchManuscript extends Item {
    public EldritchManuscript() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            ClientHandler.openResearchScreen();
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    /** Client classes, loaded only where the screen opens. */
    private static final class ClientHandler {
        static void openResearchScreen() {
            Minecraft.m_91087_().m_91152_(new EldritchResearchScreen(Component.m_237119_()));
        }
    }
}
