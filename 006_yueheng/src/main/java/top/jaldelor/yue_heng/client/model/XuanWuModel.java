/*
 * Points GeckoLib at the geometry, texture and animation files for XuanWuEntity in the yue_heng
 * namespace. Each getter ignores its entity argument and builds a fresh ResourceLocation on every
 * call, so all XuanWuEntity instances share the same three assets.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.XuanWuEntity;

public class XuanWuModel extends GeoModel<XuanWuEntity> {

    @Override
    public ResourceLocation getModelResource(XuanWuEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/xuan_wu.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(XuanWuEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/xuan_wu.png");
    }

    @Override
    public ResourceLocation getAnimationResource(XuanWuEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/xuan_wu.animation.json");
    }
}
