/*
 * Gives GeckoLib the ZaDiEntity geometry, texture and animation paths in the yue_heng namespace.
 * The entity argument is ignored and each call builds a new ResourceLocation, so all ZaDiEntity
 * instances draw with the same three files.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.ZaDiEntity;

public class ZaDiModel extends GeoModel<ZaDiEntity> {

    @Override
    public ResourceLocation getModelResource(ZaDiEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/za_di.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ZaDiEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/za_di.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ZaDiEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/za_di.animation.json");
    }
}
