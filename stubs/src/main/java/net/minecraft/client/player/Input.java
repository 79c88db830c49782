// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.player;

/** The movement, jump and sneak keys held this tick, and the impulses made from them. */
public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108568_;
    public boolean f_108569_;
    public boolean f_108570_;
    public boolean f_108571_;
    public boolean f_108572_;
    public boolean f_108573_;
}
