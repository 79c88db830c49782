// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    private final GeoModel<T> model;
    /** The stack being rendered; none has been, since nothing is drawn. */
    protected ItemStack currentItemStack = ItemStack.f_41583_;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public ItemStack getCurrentItemStack() {
        return currentItemStack;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }
}
