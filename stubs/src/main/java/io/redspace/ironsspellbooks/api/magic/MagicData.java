// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.magic;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.world.entity.LivingEntity;

/** An entity's magic: its mana, its spell cooldowns, the cast it is in and the data of its last cast. Kept while the entity lives. */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<String, Long> cooldownEnds = new HashMap<>();
    private float mana;
    private ICastData additionalCastData;
    private SpellData castingSpell;
    private CastSource castSource;
    private int castDurationRemaining;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData additionalCastData) {
        this.additionalCastData = additionalCastData;
    }

    /** A cast that takes castDuration ticks begins. */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource) {
        this.castingSpell = new SpellData(spell, spellLevel);
        this.castSource = castSource;
        this.castDurationRemaining = castDuration;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public SpellData getCastingSpell() {
        return castingSpell;
    }

    public CastSource getCastSource() {
        return castSource;
    }

    /** One tick of the cast passes; the ticks left are returned. */
    public int handleCastDuration() {
        return --castDurationRemaining;
    }

    public void resetCastingState() {
        castingSpell = null;
        castSource = null;
        castDurationRemaining = 0;
    }

    /** The spell cools down until the game time given. */
    public void addCooldown(String spellId, long endGameTime) {
        cooldownEnds.put(spellId, endGameTime);
    }

    public boolean isOnCooldown(String spellId, long gameTime) {
        return cooldownEnds.getOrDefault(spellId, Long.MIN_VALUE) > gameTime;
    }
}
