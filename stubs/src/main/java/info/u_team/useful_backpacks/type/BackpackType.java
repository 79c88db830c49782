// Stand-in for Useful Backpacks (not part of this project): only what this project's mixins target.
package info.u_team.useful_backpacks.type;

/** A backpack size: its slot grid, drawn centred in a nine-slot-wide screen. */
public enum BackpackType {
    SMALL(9, 3);

    private final int inventoryWidth;
    private final int inventoryHeight;

    BackpackType(int inventoryWidth, int inventoryHeight) {
        this.inventoryWidth = inventoryWidth;
        this.inventoryHeight = inventoryHeight;
    }

    public int getInventoryWidth() {
        return inventoryWidth;
    }

    public int getInventoryHeight() {
        return inventoryHeight;
    }

    public int getSlotBackpackX() {
        return 8 + (9 - inventoryWidth) * 9;
    }

    public int getSlotBackpackY() {
        return 18;
    }
}
