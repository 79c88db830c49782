// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    public static final Predicate<Entity> f_20403_ = entity -> entity.m_6084_() && entity instanceof LivingEntity;
    public static final Predicate<Entity> f_20408_ = entity -> !(entity instanceof net.minecraft.world.entity.player.Player player && player.m_5833_());

    private EntitySelector() {}
}
