// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** An entity's curio slots, by slot type. */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    boolean isEquipped(Item item);
}
