// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** A damage type with the entity that dealt the damage directly and the one it is credited to. */
public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type == key;
    }

    /** Void and /kill damage go through invulnerability and resistance. */
    public boolean bypassesInvulnerability() {
        return type == DamageTypes.f_268722_ || type == DamageTypes.GENERIC_KILL;
    }

    public boolean isFire() {
        return type == DamageTypes.ON_FIRE;
    }

    public String m_19385_() {
        return type.m_135782_().m_135815_();
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
