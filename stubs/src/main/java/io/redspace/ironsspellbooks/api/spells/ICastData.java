// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

/** What a cast leaves behind for later (e.g. the entities it summoned). */
public interface ICastData {
}
