// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

/** INSTANT spells act once; LONG ones act once their cast time is over; CONTINUOUS ones act for as long as they are held. */
public enum CastType { INSTANT, LONG, CONTINUOUS }
