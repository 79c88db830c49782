/*
 * Checks rules 004 enforces through game events on vanilla items and other mods' content. Dropped
 * bones vanish, the iron axe loses its attack damage, eating kao_leng_mian refills health, food
 * and mana, rainfall_serenity heals the player it hits, Hadean mobs leave a successor on death,
 * and base health and mana are set at login and again at respawn.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import vzling.hadean.breathe.HadeanBreathe;
import vzling.hadean.breathe.entity.HadeanEnforcerEntity;
import vzling.hadean.breathe.entity.HadeanSmasherEntity;

class EventRulesTest extends JiYueTest {
    @Test
    void aDroppedBoneIsRemovedAndOtherItemsStay() {
        // Of the two drops, the first vanishes at once and only the stone remains as an item
        // entity.
        player.m_36176_(new ItemStack(Items.f_42500_), false);
        player.m_36176_(new ItemStack(Main.stone.get()), false);
        assertEquals(1, all(ItemEntity.class).size());
        assertTrue(all(ItemEntity.class).get(0).m_32055_().m_150930_(Main.stone.get()));
    }

    @Test
    void theIronAxeLosesItsAttackDamage() {
        hold(Items.f_42386_);
        // After 30 ticks with the axe held, the attack attribute reads 1, and one hit takes a
        // single point from the NPC, leaving 19 of its 20.
        game.tick(30);
        assertEquals(1, player.m_21133_(Attributes.f_22281_));
        LivingEntity npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        player.m_5706_(npc);
        assertEquals(19, npc.m_21223_());
    }

    @Test
    void aLevelUpFromKaoLengMianRefillsHealthFoodAndMana() {
        // Health, food and mana are drained first so the refill to 30, 20 and 150 is visible; 30
        // and 150 match the base values set at login.
        player.m_21153_(5);
        player.m_36324_().m_38705_(5);
        MagicData.getPlayerMagicData(player).setMana(0);
        hold(Main.kao_leng_mian.get());
        // Use is held for 33 ticks, enough to finish eating; no kao_leng_mian is left afterwards.
        holdUse(33);
        assertEquals(30, player.m_21223_());
        assertEquals(20, player.m_36324_().m_38702_());
        assertEquals(150, MagicData.getPlayerMagicData(player).getMana());
        assertEquals(0, count(Main.kao_leng_mian.get()));
    }

    @Test
    void rainfallSerenityHealsThePlayerItHits() {
        // A second player joins with 10 health; hitting it with rainfall_serenity, held for 20
        // ticks first, must raise that.
        ServerPlayer other = game.join("Other");
        other.m_21153_(10);
        hold(ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", "rainfall_serenity")));
        game.tick(20);
        player.m_5706_(other);
        assertTrue(other.m_21223_() > 10);
    }

    @Test
    void theHadeanBlasterLeavesASmasherAndTheSmasherAnEnforcer() {
        LivingEntity blaster = spawn(HadeanBreathe.HADEAN_BLASTER.get(), 3, 0);
        // 1000 damage attributed to the player kills the blaster, and its smasher appears at
        // exactly the same position.
        blaster.m_6469_(player.m_269291_().m_269075_(player), 1000);
        HadeanSmasherEntity smasher = all(HadeanSmasherEntity.class).get(0);
        assertEquals(blaster.m_20182_(), smasher.m_20182_());
        smasher.m_6469_(player.m_269291_().m_269075_(player), 1000);
        // Exactly one enforcer follows the smasher's death.
        assertEquals(1, all(HadeanEnforcerEntity.class).size());
    }

    @Test
    void baseHealthAndManaAreSetAtLoginAndRespawn() {
        // After death, game.respawn returns a new player object, which again gets base health 30
        // and base max mana 150, with its mana filled to 150.
        assertEquals(30, player.m_21051_(Attributes.f_22276_).m_22115_());
        assertEquals(150, player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22115_());
        player.m_6074_();
        player = game.respawn(player);
        assertEquals(30, player.m_21051_(Attributes.f_22276_).m_22115_());
        assertEquals(150, MagicData.getPlayerMagicData(player).getMana());
    }
}
