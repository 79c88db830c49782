/*
 * Points GeckoLib at the geometry, texture and animation files for YueHengEntity in the yue_heng
 * namespace. The three locations are built once as static constants. Every call returns the same
 * instance whichever entity is passed, so all YueHengEntity instances share one set of assets and
 * no per-frame objects are created.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.YueHengEntity;

public class YueHengModel extends GeoModel<YueHengEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("yue_heng", "geo/yue_heng.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("yue_heng", "textures/entity/yue_heng.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("yue_heng", "animations/yue_heng.animation.json");

    @Override
    public ResourceLocation getModelResource(YueHengEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(YueHengEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(YueHengEntity entity) {
        return ANIMATION;
    }
}
