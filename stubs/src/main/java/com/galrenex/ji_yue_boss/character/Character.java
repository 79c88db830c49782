// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.character;

import java.util.List;

import net.minecraft.world.item.Item;

/** A playable character and the items only it may use. */
public record Character(List<Item> exclusiveItems) {
}
