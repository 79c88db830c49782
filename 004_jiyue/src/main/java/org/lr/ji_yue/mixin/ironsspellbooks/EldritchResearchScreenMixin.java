/*
 * Replaces the spell list that EldritchResearchScreen gets from SpellRegistry.getEnabledSpells
 * during m_7856_()V with a filtered one. The filtered list holds only enabled eldritch-school
 * spells, minus two named spells.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.gui.EldritchResearchScreen;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EldritchResearchScreen.class)
public class EldritchResearchScreenMixin {

    @Redirect(
            method = "m_7856_()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/redspace/ironsspellbooks/api/registry/SpellRegistry;getEnabledSpells()Ljava/util/List;"
            ),
            remap = false
    )
    private List<AbstractSpell> modifyLearnableSpells() {
        // The list is rebuilt on each call from the currently enabled spells. For example, if five
        // eldritch spells are enabled and both excluded spells are among them, the screen sees
        // three. The toList result cannot be modified.
        return SpellRegistry.getEnabledSpells().stream()
                .filter(spell -> spell.getSchoolType() == SchoolRegistry.ELDRITCH.get())
                .filter(spell -> spell != SpellRegistry.POCKET_DIMENSION_SPELL.get())
                .filter(spell -> spell != SpellRegistry.ABYSSAL_SHROUD_SPELL.get())
                .toList();
    }
}
