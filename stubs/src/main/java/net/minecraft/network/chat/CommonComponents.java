// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130657_ = Component.m_237115_("gui.yes");
    public static final Component f_130658_ = Component.m_237115_("gui.no");
}
