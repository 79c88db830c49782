// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

/** One filled slot of a spell container. */
public record SpellSlot(SpellData spellData) {
    public AbstractSpell getSpell() {
        return spellData.getSpell();
    }
}
