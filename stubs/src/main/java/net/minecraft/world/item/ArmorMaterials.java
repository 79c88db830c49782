// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

/** A material gives each armour type its durability (a base per type times the multiplier) and its knockback resistance. */
public enum ArmorMaterials {
    NETHERITE(37, 0.1F);

    private static final int[] DURABILITY_PER_TYPE = {11, 16, 15, 13};
    private final int durabilityMultiplier;
    final float knockbackResistance;

    ArmorMaterials(int durabilityMultiplier, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.knockbackResistance = knockbackResistance;
    }

    int durability(ArmorItem.Type type) {
        return DURABILITY_PER_TYPE[type.ordinal()] * durabilityMultiplier;
    }
}
