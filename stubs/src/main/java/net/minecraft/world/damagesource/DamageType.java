// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {
}
