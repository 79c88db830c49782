// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    /** The slot's place among the hands (main 0, off 1) or among the armor pieces (feet 0 to head 3). */
    public int m_20749_() {
        return index;
    }
}
