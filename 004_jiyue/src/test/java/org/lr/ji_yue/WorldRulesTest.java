/*
 * Checks 004 rules that act through the world itself. These cover block entity settings saved
 * across a restart, the spawner's nearby-mob limit, blocks set by boss deaths, and the fate and
 * puzzle commands. They also cover other mods' mobs' health, experience and drops, potions and
 * brewing, the void, knockback and weapon charging, adventure-mode movement, placing and mining,
 * and crafting. Tests drive the client as a player would, through commands, right clicks, typed
 * text, widget clicks and menu slot clicks. They then read blocks, block entities, entities or the
 * inventory.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlockEntity;
import org.lr.ji_yue.spe.block.hopper.CustomHopperBlockEntity;
import org.lr.ji_yue.spe.block.spawner.SpawnerBlockEntity;
import org.lr.ji_yue.upgrade.item.UpgradeItem;

/** 004's jobs that rest on the stand-in world: data packs, saving, vanilla commands, other mods' mobs, damage, blocks and crafting. */
class WorldRulesTest extends JiYueTest {
    /**
     * Reads the block at fixed world coordinates, which the boss and puzzle checks compare
     * against.
     */
    private Block block(int x, int y, int z) {
        return game.level().m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    /**
     * Looks blocks up by registry id, so other mods' blocks can be compared without importing
     * their classes.
     */
    private static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    /** A mob of that type two blocks from the player, joined to the level as a spawn would. */
    private LivingEntity spawn(String type) {
        return (LivingEntity) spawn(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(type)), 2, 0);
    }

    /**
     * 10000 damage from a source built from the player kills each mob these tests use in one call,
     * as a player's kill.
     */
    private void killByPlayer(LivingEntity mob) {
        mob.m_6469_(mob.m_269291_().m_269075_(player), 10000);
    }

    @Test
    void blockEntitiesKeepTheirSettingsAfterARestart() {
        player.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        BlockPos delay = player.m_20183_().m_7918_(2, 0, 0);
        BlockPos hopper = player.m_20183_().m_7918_(0, 0, 2);
        BlockPos spawner = player.m_20183_().m_7918_(-2, 0, 0);
        game.input("/setblock ~2 ~ ~ ji_yue:delayed_redstone_block");
        game.input("/setblock ~ ~ ~2 ji_yue:custom_hopper");
        game.input("/setblock ~-2 ~ ~ ji_yue:spawner_block");
        game.input("/give @s minecraft:bone 7");
        game.tick();

        rightClick(delay);
        // The five seconds typed in the delay box are stored as 100 ticks, the value checked after
        // the restart.
        type(widget(EditBox.class, 0), "5.0");
        click(widget(Button.class, 0));
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);

        rightClick(hopper);
        // Picks up the seven bones from menu slot 32 and puts them in filter slot 0.
        clickSlot(32, 0, false);
        clickSlot(0, 0, false);
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);

        rightClick(spawner);
        // The second edit box sets the spawn count to 3.
        type(widget(EditBox.class, 1), "3");
        click(widget(Button.class, 0));
        game.tick();

        // Everything asserted below is read from block entities loaded after the restart.
        restart();
        assertEquals(100, ((DelayedRedstoneBlockEntity) game.level().m_7702_(delay)).getDelayTicks());
        ItemStack filter = ((CustomHopperBlockEntity) game.level().m_7702_(hopper)).getFilterItems().getStackInSlot(0);
        assertEquals("7 bone", filter.toString());
        assertEquals(3, ((SpawnerBlockEntity) game.level().m_7702_(spawner)).getSpawnCount());
    }

    @Test
    void theSpawnersLimitCountsOnlyTheMobsNearIt() {
        player.m_143403_(GameType.CREATIVE);
        BlockPos spawner = player.m_20183_().m_7918_(-2, 0, 0);
        game.input("/setblock ~-2 ~ ~ ji_yue:spawner_block");
        game.input("/give @s ji_yue:gong_ji_egg");
        // Six gong ji are placed 60 blocks away, far from the spawner.
        for (int i = 0; i < 6; i++) {
            spawn(Main.GONG_JI.get(), 60, i * 2);
        }
        rightClick(spawner);
        clickSlot(28, 0, false);
        clickSlot(0, 0, false);
        game.tick();
        // Seven in all: the six far ones plus the one the spawner made despite them.
        assertEquals(7, game.level().m_143280_(Main.GONG_JI.get(), e -> true).size());
    }

    @Test
    void bossDeathsSetTheirBlocksAndTheEighthFateGivesTheButton() {
        // Stone is placed where the boss deaths must clear it, so the later air checks show the
        // deaths did it.
        game.input("/setblock -7 -53 53 minecraft:stone");
        game.input("/fill 1761 -40 1153 1761 -42 1153 minecraft:stone");
        assertEquals(Blocks.f_50069_, block(1761, -41, 1153));
        killByPlayer(spawn("ogres:ogre_vil_2x"));
        killByPlayer(spawn("pale_monarch:pale_monarch"));
        killByPlayer(spawn("darkdoppelganger:dark_doppelganger"));
        assertEquals(Blocks.f_50016_, block(-7, -53, 53));
        for (int y = -42; y <= -40; y++) {
            assertEquals(Blocks.f_50016_, block(1761, y, 1153));
        }
        assertEquals(block("minecraft:redstone_block"), block(403, 26, 934));

        // Without operator status the command gives nothing; with it, the button goes into
        // inventory slot 0.
        game.server().m_6846_().deop(player.m_20148_());
        game.input("/fate add 8");
        assertTrue(player.m_150109_().m_8020_(0).m_41619_(), "a player who is not an operator changes no fate");
        game.server().m_6846_().op(player.m_20148_());
        game.input("/fate add 8");
        ItemStack button = player.m_150109_().m_8020_(0);
        assertEquals("infinitybuttons:calcite_large_button", ForgeRegistries.ITEMS.getKey(button.m_41720_()).toString());
        assertEquals("minecraft:bamboo_block", button.m_41783_().m_128437_("CanPlaceOn", 8).m_128778_(0));
        assertTrue(button.m_41783_().m_128469_("display").m_128461_("Name").contains("新结局解锁"));

        game.input("/wuchong start");
        game.tick();
        var screen = game.client().f_91080_;
        // The puzzle's display order is read from the session so the slots can be clicked in order
        // of type, 0 to 4.
        int[] order = org.lr.ji_yue.spe.game.WuChongGameManager.getSession(player.m_20148_()).displayOrder;
        for (int type = 0; type < 5; type++) {
            for (int slot = 0; slot < 5; slot++) {
                // Clicking the slot whose displayed type matches the loop's type solves the puzzle
                // in type order, with slots 42 apart.
                if (order[slot] == type) {
                    click((screen.f_96543_ - 200) / 2 + slot * 42 + 16, screen.f_96544_ / 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
                }
            }
        }
        // Solving it sets the diamond button at this fixed position.
        assertEquals(block("infinitybuttons:diamond_large_button"), block(2438, 89, -1049));
        assertTrue(said("[Dev] 已解开谜题"), "the client player prints the result the server sends");
    }

    @Test
    void otherModsMobsFollow004sRules() {
        LivingEntity monarch = spawn("pale_monarch:pale_monarch");
        // The pale monarch spawns with 200 as both its maximum and its current health.
        assertEquals(200, monarch.m_21233_());
        assertEquals(200, monarch.m_21223_());

        assertInstanceOf(EnderMan.class, spawn("minecraft:enderman"));
        killByPlayer(all(EnderMan.class).get(0));
        killByPlayer(spawn("ogres:ogre_vil_2x"));
        // The enderman's kill gives no experience here, while the ogre's does.
        assertEquals(1, all(ExperienceOrb.class).size(), "the ogre's experience, none of the enderman's");

        killByPlayer(spawn("opposing_force:skyvern"));
        // The skyvern's drop lands in the first inventory slot as 004's stone.
        assertEquals(Main.stone.get(), player.m_150109_().m_8020_(0).m_41720_());

        killByPlayer(monarch);
        for (String mob : List.of("theinkarena:mob", "ophidiophobia:mob", "prehistoricexploration:mob")) {
            killByPlayer(spawn(mob));
        }
        // After the four kills, the only item entity in the world is a soul slasher.
        assertEquals(List.of("soul_slasher"), all(ItemEntity.class).stream().map(item -> item.m_32055_().m_41720_().toString()).toList());
    }

    @Test
    void aPotionTakesEffectAtOnceAndTheBrewingGameStartsWithSomethingToBrew() {
        game.input("/give @s minecraft:potion{Potion:\"minecraft:swiftness\"}");
        // A single tick of use drinks it: the effect runs 3600 ticks, within 5, and the hand is
        // empty afterwards.
        holdUse(1);
        assertEquals(3600, player.m_21124_(MobEffects.f_19596_).m_19557_(), 5);
        assertTrue(player.m_21205_().m_41619_());

        BlockPos stand = player.m_20183_().m_7918_(2, 0, 0);
        game.input("/setblock ~2 ~ ~ minecraft:brewing_stand");
        game.input("/give @s minecraft:potion{Potion:\"minecraft:water\"}");
        game.input("/give @s minecraft:nether_wart");
        game.tick();
        rightClick(stand);
        Button brew = widget(Button.class, 0);
        // The brew button stays inactive until both the water potion and the nether wart are moved
        // in from menu slots 32 and 33.
        assertFalse(brew.f_93623_);
        clickSlot(32, 0, true);
        clickSlot(33, 0, true);
        assertTrue(brew.f_93623_);
    }

    @Test
    void theVoidKillsAPlayer() {
        // Moved into the void at y −70, the player dies within one tick.
        player.m_6021_(player.m_20185_(), -70, player.m_20189_());
        game.tick();
        assertTrue(player.m_21224_());
        // The death shows in the server log as a line ending in the player's name and "died".
        assertTrue(game.output().stream().anyMatch(line -> line.endsWith("] Dev died")));
    }

    @Test
    void aMobsHitKnocksThePlayerBackAndSwitchingAwayFromAChargingSwordEndsItsSlow() {
        game.input("/give @s ji_yue_boss:great_sword_rare");
        Mob ogre = (Mob) spawn("ogres:ogre_vil_2x");
        ogre.m_7327_(player);
        // The ogre stands at +2 x, so the knockback gives a negative x velocity.
        assertTrue(player.m_20184_().f_82479_ < 0, "knocked back away from the ogre");

        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.tick(5);
        // The speed modifier the charging sword adds is found by this fixed UUID.
        UUID slow = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
        assertTrue(player.m_21051_(Attributes.f_22279_).m_22111_(slow) != null);
        // Switching to hotbar slot 1 must stop the use and remove the modifier within one tick.
        player.m_150109_().f_35977_ = 1;
        game.tick();
        assertFalse(player.m_6117_());
        assertEquals(null, player.m_21051_(Attributes.f_22279_).m_22111_(slow));
        // Releases the right button pressed above.
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
    }

    @Test
    void aCharacterThreePlayerWalksThroughTheUltramarineBlockAndTeaGoesOnTheEbonyTable() throws Exception {
        character(3);

        BlockPos at = player.m_20183_();
        // A two-high Ultramarine block one block ahead, then stone four blocks ahead.
        game.input("/fill ~1 ~ ~ ~1 ~1 ~ ultramarine:yuan_nianyuzhuang_zhaotou");
        game.input("/fill ~4 ~ ~ ~4 ~1 ~ minecraft:stone");
        for (int i = 0; i < 30; i++) {
            player.m_20334_(0.3, player.m_20184_().f_82480_, 0);
            game.tick();
        }
        // The player's centre stops 0.3 short of the stone's face at x + 4, half of a player's 0.6
        // width; getting that far shows the Ultramarine block did not stop the player.
        assertEquals(at.m_123341_() + 4 - 0.3, player.m_20185_(), 1e-6, "through the Ultramarine block, stopped by the stone");

        BlockPos table = player.m_20183_().m_7918_(0, 0, 3);
        BlockPos stone = at.m_7918_(4, 1, 0);
        game.input("/setblock ~ ~ ~3 ultramarine:small_ebony_table");
        game.input("/give @s tea_aroma:green_tea 2");
        game.tick();
        rightClick(table);
        // The tea is tried first on the table, then on top of the stone.
        rightClick(stone);

        assertEquals(block("tea_aroma:green_tea"), game.level().m_8055_(table.m_7494_()).m_60734_());
        assertEquals(Blocks.f_50016_, game.level().m_8055_(stone.m_7494_()).m_60734_(), "an adventure player may set tea only on the table");
        // Two teas were given, one was placed, and one is left.
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void inAdventureModeTheIronAxeBreaksDirtWithoutWearingButNotStone() {
        player.m_143403_(GameType.ADVENTURE);
        ItemStack axe = hold(Items.f_42386_);
        BlockPos dirt = player.m_20183_().m_7918_(0, 0, 2);
        BlockPos stone = player.m_20183_().m_7918_(2, 0, 2);
        game.level().m_46597_(dirt, Blocks.f_50493_.m_49966_());
        game.level().m_46597_(stone, Blocks.f_50069_.m_49966_());
        // 160 ticks of mining leave the stone whole in adventure mode.
        mine(stone, 160);
        assertEquals(Blocks.f_50069_, game.level().m_8055_(stone).m_60734_(), "long enough to break it in survival");
        mine(dirt, 20);
        assertTrue(game.level().m_8055_(dirt).m_60795_());
        // Breaking the dirt costs the axe no durability.
        assertEquals(0, axe.m_41773_());
    }

    @Test
    void fourScrollsCraftIntoOneOfTheNextLevelWhichCraftsIntoAnUpgradeStone() {
        game.input("/give @s irons_spellbooks:scroll{ISB_Spells:[{id:\"irons_spellbooks:pocket_dimension\",level:1}]} 4");
        game.input("/setblock ~2 ~ ~ minecraft:crafting_table");
        game.tick();
        rightClick(player.m_20183_().m_7918_(2, 0, 0));
        var menu = game.client().f_91074_.f_36096_;
        // Picks up the four scrolls, then drops one into each of grid slots 1, 2, 4 and 5 with
        // right clicks.
        clickSlot(37, 0, false);
        for (int slot : new int[] {1, 2, 4, 5}) {
            clickSlot(slot, 1, false);
        }
        // Four level-1 scrolls give one level-2 scroll.
        assertEquals(2, ISpellContainer.get(menu.f_38839_.get(0).m_7993_()).getSpellAtIndex(0).getLevel());
        clickSlot(0, 0, false);
        assertTrue(menu.f_38839_.get(1).m_7993_().m_41619_());
        // The level-2 scroll alone in grid slot 5 crafts into the upgrade stone.
        clickSlot(5, 0, false);
        assertEquals(new ItemStack(UpgradeItem.gen_ji_shi.get()).toString(), menu.f_38839_.get(0).m_7993_().toString());
        clickSlot(0, 0, true);
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick(2);
        // Exactly one upgrade stone ends up in the inventory after the shift-click and closing the
        // menu.
        assertEquals(1, count(UpgradeItem.gen_ji_shi.get()));
    }
}
