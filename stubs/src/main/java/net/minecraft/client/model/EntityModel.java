// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** An entity's model; nothing is drawn. */
public abstract class EntityModel<T extends Entity> {
}
