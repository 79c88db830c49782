// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.config;

import net.minecraft.resources.ResourceLocation;

/** A spell's settings: school, lowest rarity (0 = common), levels, cooldown, and whether it is on and craftable. */
public class DefaultConfig {
    public int minRarity;
    public ResourceLocation schoolResource;
    public int maxLevel = 1;
    public double cooldownInSeconds;
    public boolean enabled = true;
    public boolean allowCrafting = true;

    public DefaultConfig setMinRarity(int minRarity) {
        this.minRarity = minRarity;
        return this;
    }

    public DefaultConfig setSchoolResource(ResourceLocation schoolResource) {
        this.schoolResource = schoolResource;
        return this;
    }

    public DefaultConfig setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
        return this;
    }

    public DefaultConfig setCooldownSeconds(double cooldownInSeconds) {
        this.cooldownInSeconds = cooldownInSeconds;
        return this;
    }

    /** A deprecated spell is not enabled. */
    public DefaultConfig setDeprecated(boolean deprecated) {
        this.enabled = !deprecated;
        return this;
    }

    public DefaultConfig setAllowCrafting(boolean allowCrafting) {
        this.allowCrafting = allowCrafting;
        return this;
    }

    public DefaultConfig build() {
        return this;
    }
}
