// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

/** Where a cast comes from. */
public enum CastSource { SPELLBOOK, SCROLL }
