// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.core;

/** Access to the registries (a recipe's result may depend on them). */
public interface RegistryAccess {
}
