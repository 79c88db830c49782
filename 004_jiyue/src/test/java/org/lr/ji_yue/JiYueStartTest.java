/*
 * Starts a single-player game and checks registration. It checks every DeferredRegister entry,
 * each Packet class in the network package against NetworkHandler, command roots, menu screens,
 * entity and block entity renderers and the mixin audit. Last it checks that a restart's reload
 * listener replaces the stackable weapon set. It uses JiYueTest's game folder.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.character.weapon.WeaponStackConfig;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.spe.cloud.ModEntities;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lr.ji_yue.upgrade.spell.CSpell;

class JiYueStartTest {
    private static final Path gameDir = JiYueTest.GAME_DIR;

    @Test
    void singlePlayerStartsWithEverythingRegisteredAndJoined() throws Exception {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        for (DeferredRegister<?> register : List.of(Main.ITEMS, Main.SOUND_EVENTS, Main.CONTAINERS, Main.ENTITIES, Main.EFFECTS,
                UpgradeItem.ITEMS, GemItem.ITEMS, ModBlock.BLOCKS, ModBlock.ITEMS, ModBlock.BLOCK_ENTITIES, ModBlock.MENUS,
                CSpell.RECIPE_SERIALIZERS, ModEntities.ENTITIES)) {
            // A register with no entries fails, and each entry must resolve to a non-null object.
            assertFalse(register.getEntries().isEmpty());
            register.getEntries().forEach(entry -> assertNotNull(((RegistryObject<?>) entry).get()));
        }

        // The packet classes are found by walking the folder that NetworkHandler's class was
        // loaded from.
        Path classes = Path.of(NetworkHandler.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes.resolve("org/lr/ji_yue/network"))) {
            List<String> packets = files.map(file -> classes.relativize(file).toString())
                    .filter(name -> name.matches(".*/[^/$]*Packet[^/$]*\\.class")).toList();
            // The count is pinned at 39, so adding a packet class means registering it and
            // changing this number.
            assertEquals(39, packets.size());
            for (String packet : packets) {
                // A path such as org/lr/ji_yue/network/X.class becomes the class name
                // org.lr.ji_yue.network.X before the lookup.
                assertTrue(NetworkHandler.INSTANCE.isRegistered(Class.forName(packet.replace('/', '.').replace(".class", ""))), packet);
            }
        }

        for (String root : List.of("upgrade", "wuchong", "fate", "task", "randombox", "snowzone", "convulsion_region", "burnarea",
                "platform", "setregion", "removeregion")) {
            // Each name must be a direct child of the command dispatcher's root.
            assertNotNull(game.server().m_129892_().m_82094_().getRoot().getChild(root), root);
        }

        for (var menu : List.of(Main.RANDOM_BOX, Main.INLAY_MENU, ModBlock.FILTER_HOPPER_MENU, ModBlock.SPAWNER_MENU)) {
            assertTrue(MenuScreens.SCREENS.containsKey(menu.get()), menu.getId().toString());
        }
        for (var type : List.of(Main.GONG_JI, Main.HAN_LIAN, Main.FALLING_ROCK, ModEntities.PLATFORM)) {
            assertTrue(EntityRenderers.PROVIDERS.containsKey(type.get()), type.getId().toString());
        }
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlock.SPAWNER_BLOCK_ENTITY.get()));

        // The audit applies every pending mixin now, so one that cannot apply fails this test.
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();

        WeaponStackConfig.addStackableWeapon("ji_yue:probe");
        game.stop();
        game = Launch.start(gameDir, "world", "Dev");
        // The probe was added before the restart and is gone after it, so the reload replaced the
        // set rather than adding to it.
        assertFalse(WeaponStackConfig.getStackableWeapons().contains("ji_yue:probe"), "the reload listener replaced the set");
        game.stop();
    }
}
