// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util.profiling;

/** Nothing is profiled here. */
public interface ProfilerFiller {
    ProfilerFiller INACTIVE = new ProfilerFiller() {};
}
