// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.gui;

import java.util.List;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The screen where eldritch spells are researched; it offers the enabled eldritch spells (researching is not modeled). */
public class EldritchResearchScreen extends Screen {
    private List<AbstractSpell> learnableSpells = List.of();

    public EldritchResearchScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        learnableSpells = SpellRegistry.getEnabledSpells().stream()
                .filter(spell -> spell.getSchoolType() == SchoolRegistry.ELDRITCH.get())
                .toList();
    }

    /** The spells the screen offers. */
    public List<AbstractSpell> learnableSpells() {
        return learnableSpells;
    }
}
