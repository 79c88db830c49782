// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;

/** A spell known by its settings only; what it does when cast is not modeled here. */
public class ConfiguredSpell extends AbstractSpell {
    private final DefaultConfig defaultConfig;
    private final CastType castType;

    public ConfiguredSpell(DefaultConfig defaultConfig, CastType castType) {
        this.defaultConfig = defaultConfig;
        this.castType = castType;
        this.castTime = castType == CastType.CONTINUOUS ? 100 : 0;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return castType;
    }
}
