package com.galrenex.timeless_moonglow_custom_modifications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import com.aqutheseal.celestisynth.api.animation.player.AnimationManager;
import net.mcreator.theinkarena.item.InkstainedGrimoireItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 003's mixins reached by the player's mouse and keys through the client. */
class ClientInputTest {
    @TempDir
    Path gameDir;
    private Launch.Game game;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        game = Launch.start(gameDir, "world", "Dev");
        player = game.player();
        game.tick(2);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private void hold(Item item) {
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(item));
        game.tick();
    }

    @Test
    void aLeftClickWithTheGrimoireSwingsTheArmOnBothSides() {
        hold(new InkstainedGrimoireItem(new Item.Properties()));
        game.client().mouseButton(0, 1);
        game.client().mouseButton(0, 0);
        game.tick(2);
        assertEquals(InteractionHand.MAIN_HAND, game.client().f_91074_.swingingArm());
        assertEquals(InteractionHand.MAIN_HAND, player.swingingArm());
    }

    @Test
    void theSpaceBarJumpsWithTheBreezebreakerNoHigherThanAPlainJump() {
        hold(ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", "breezebreaker")));
        double ground = player.m_20186_();
        game.client().keyPress(32, 1);
        game.tick(2);
        game.client().keyPress(32, 0);
        assertEquals(ground + 0.42, player.m_20186_(), 1.0E-6);
        assertNull(AnimationManager.playing);
    }
}
