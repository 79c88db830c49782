// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Everywhere. */
    UNIVERSAL {
        @Override
        public boolean isActive() {
            return true;
        }
    },
    /** In the world, with no screen open. */
    IN_GAME {
        @Override
        public boolean isActive() {
            Minecraft minecraft = Minecraft.m_91087_();
            return minecraft != null && minecraft.f_91080_ == null;
        }
    }
}
