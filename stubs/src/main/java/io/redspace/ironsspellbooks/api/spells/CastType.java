// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

/** INSTANT spells act once; CONTINUOUS ones act for as long as they are held. */
public enum CastType { INSTANT, CONTINUOUS }
