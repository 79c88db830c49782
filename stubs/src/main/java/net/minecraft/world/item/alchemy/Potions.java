// Stand-in for Minecraft 1.20.1 (not served here): the potions a "Potion" tag names.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The vanilla potions the brewing stand makes (their plain forms), by id; an unknown id is the empty potion. */
public class Potions {
    private static final Map<ResourceLocation, Potion> BY_ID = new LinkedHashMap<>();
    public static final Potion EMPTY = register("empty");

    static {
        for (String name : new String[] {"water", "mundane", "thick", "awkward"}) {
            register(name);
        }
        register("night_vision", effect(MobEffects.f_19611_, 3600));
        register("invisibility", effect(MobEffects.INVISIBILITY, 3600));
        register("leaping", effect(MobEffects.f_19603_, 3600));
        register("fire_resistance", effect(MobEffects.f_19607_, 3600));
        register("swiftness", effect(MobEffects.f_19596_, 3600));
        register("slowness", effect(MobEffects.f_19597_, 1800));
        register("turtle_master", new MobEffectInstance(MobEffects.f_19597_, 400, 3), new MobEffectInstance(MobEffects.f_19606_, 400, 2));
        register("water_breathing", effect(MobEffects.f_19608_, 3600));
        register("healing", effect(MobEffects.HEAL, 1));
        register("harming", effect(MobEffects.HARM, 1));
        register("poison", effect(MobEffects.f_19614_, 900));
        register("regeneration", effect(MobEffects.f_19605_, 900));
        register("strength", effect(MobEffects.f_19600_, 3600));
        register("weakness", effect(MobEffects.f_19613_, 1800));
        register("slow_falling", effect(MobEffects.f_19591_, 1800));
    }

    private static MobEffectInstance effect(MobEffect effect, int duration) {
        return new MobEffectInstance(effect, duration);
    }

    private static Potion register(String name, MobEffectInstance... effects) {
        Potion potion = new Potion(effects);
        BY_ID.put(new ResourceLocation(name), potion);
        return potion;
    }

    /**
     * Long and strong forms such as long_swiftness, and the luck potion, are not registered, so
     * unlike Minecraft their ids give the empty potion here.
     */
    public static Potion byId(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        return location == null ? EMPTY : BY_ID.getOrDefault(location, EMPTY);
    }
}
