// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** geo/item/<path>.geo.json, textures/item/<path>.png and animations/item/<path>.animation.json of the id's namespace. */
public class DefaultedItemGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation assetId;

    public DefaultedItemGeoModel(ResourceLocation assetId) {
        this.assetId = assetId;
    }

    private ResourceLocation path(String prefix, String suffix) {
        return new ResourceLocation(assetId.m_135827_(), prefix + assetId.m_135815_() + suffix);
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return path("geo/item/", ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return path("textures/item/", ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return path("animations/item/", ".animation.json");
    }
}
