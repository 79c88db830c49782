/*
 * Checks how 004 changes weapons from the celestisynth mod, each looked up by name in that
 * namespace and put in the player's hand. The tests assert spell power on two workshop weapons, no
 * upward motion after using the keres, the animation the poltergeist plays, that a worn ring
 * clears the poltergeist's cooldown on the client, and the tint the held solaris's renderer
 * reports.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.thecelestialworkshop.celestisynth.api.animation.player.AnimationManager;
import org.thecelestialworkshop.celestisynth.client.renderers.item.CSGeoWeaponRenderer;
import org.thecelestialworkshop.celestisynth.common.registry.CSPlayerAnimations;
import top.theillusivec4.curios.api.CuriosApi;

class CelestisynthTest extends JiYueTest {
    /**
     * Uses the item overload of hold, then ticks once so the change of held item and its attribute
     * modifiers are applied before any assertion.
     */
    private void hold(String weapon) {
        hold(ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", weapon)));
        game.tick();
    }

    @Test
    void theWorkshopBreezebreakerAndKeresGiveSpellPowerAndTheKeresSmashNoLeap() {
        hold("workshop_breezebreaker");
        // 1.1 is the total attribute value, compared within 1e-9 because it is summed as a double.
        assertEquals(1.1, player.m_21133_(AttributeRegistry.NATURE_SPELL_POWER.get()), 1e-9);
        hold("workshop_keres");
        assertEquals(1.1, player.m_21133_(AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9);
        player.useItem(InteractionHand.MAIN_HAND);
        // The vertical motion must stay exactly 0.0, so using the keres adds no leap.
        assertEquals(0.0, player.m_20184_().f_82480_);
    }

    @Test
    void thePoltergeistPlaysTheGuardianAxeSmash() {
        hold("poltergeist");
        player.useItem(InteractionHand.MAIN_HAND);
        // assertSame compares identity, so the animation playing must be the registered instance
        // itself.
        assertSame(CSPlayerAnimations.ANIM_POLTERGEIST_SMASH.get(), AnimationManager.getPlaying(player));
    }

    @Test
    void aWornRingEndsThePoltergeistsCooldownOnTheClientToo() {
        // The ring goes into slot 0 of the "curio" slot type before the weapon is picked up, so
        // its effect is already in place for the first use.
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(UpgradeItem.ring.get())));
        hold("poltergeist");
        // rightClick goes through client input, so the cooldown checked next is the one the client
        // player tracks.
        rightClick();
        // The item is read from the server player's hand; the client's cooldown tracker must not
        // list it after the use.
        assertFalse(game.client().f_91074_.m_36335_().m_41519_(player.m_21205_().m_41720_()));
    }

    @Test
    void theHeldSolarisIsRenderedWithoutTheBlackTint() {
        hold("solaris");
        CSGeoWeaponRenderer renderer = (CSGeoWeaponRenderer) IClientItemExtensions.of(game.client().f_91074_.m_21205_()).getCustomRenderer();
        assertEquals(new Color(1, 1, 1, 1), renderer.getTint());
    }
}
