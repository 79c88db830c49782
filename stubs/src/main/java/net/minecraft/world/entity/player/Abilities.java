// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.player;

/** What a player may do; instabuild (creative) places and uses without using up; mayBuild (not in adventure or spectator mode) places blocks anywhere. */
public class Abilities {
    public boolean f_35937_;
    public boolean f_35938_ = true;
}
