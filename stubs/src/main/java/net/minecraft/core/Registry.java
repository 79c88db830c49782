// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.core;

/** A registry of one kind of object; Forge's registry of that kind is the same object. */
public interface Registry<T> extends Iterable<T> {
}
