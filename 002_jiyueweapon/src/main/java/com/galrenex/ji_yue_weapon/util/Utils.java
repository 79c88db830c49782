/*
 * Small static helpers for item tooltips, a pitch-free look vector, brief effects and player item
 * cooldowns.
 */
package com.galrenex.ji_yue_weapon.util;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLLoader;

public class Utils {

    public static void addTooltip(Item item, List<Component> list) {
        // The key is the item's m_5524_ plus ".tooltip", styled gray.
        list.add(Component.m_237115_(item.m_5524_() + ".tooltip").m_130940_(ChatFormatting.GRAY));
    }

    public static Vec3 getHorizontalVector(Entity entity) {
        // m_146926_ is zeroed only while m_20252_ reads the vector, then restored to the saved
        // m_146909_ value; without the restore the entity would keep 0.
        float xRot = entity.m_146909_();
        entity.m_146926_(0);
        Vec3 vector = entity.m_20252_(1f);
        entity.m_146926_(xRot);
        return vector;
    }

    public static void addOneShotEffects(LivingEntity entity, List<MobEffect> effects) {
        // Each effect is applied with a duration of 2.
        effects.forEach(effect -> entity.m_7292_(new MobEffectInstance(effect, 2)));
    }

    public static void addCooldown(LivingEntity entity, int cooldown, Item... items) {
        if (entity instanceof Player player) {
            // Outside production, a player for whom m_7500_ is true gets a cooldown of 20 instead.
            // Non-players get no cooldown, and every listed item receives the same value.
            if (!FMLLoader.isProduction() && player.m_7500_()) {
                cooldown = 20;
            }
            ItemCooldowns cooldowns = player.m_36335_();
            for (Item item : items) {
                cooldowns.m_41524_(item, cooldown);
            }
        }
    }
}
