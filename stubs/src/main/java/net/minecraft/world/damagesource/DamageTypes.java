// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final ResourceKey<DamageType> f_268722_ = key("out_of_world");
    /**
     * These keys are package-private here; in Minecraft each DamageTypes key is a public constant.
     */
    static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    static final ResourceKey<DamageType> MAGIC = key("magic");
    static final ResourceKey<DamageType> WITHER = key("wither");
    static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    static final ResourceKey<DamageType> FALL = key("fall");
    static final ResourceKey<DamageType> FREEZE = key("freeze");
    static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }
}
