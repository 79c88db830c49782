// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
