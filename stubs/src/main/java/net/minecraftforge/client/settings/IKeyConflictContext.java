// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.settings;

/** Where a key binding applies. */
public interface IKeyConflictContext {
    boolean isActive();
}
