/*
 * Points GeckoLib at the geometry, texture and animation files for BaiHuEntity in the yue_heng
 * namespace. Each getter ignores its entity argument and builds a fresh ResourceLocation on every
 * call, so all BaiHuEntity instances share the same three assets.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.BaiHuEntity;

public class BaiHuModel extends GeoModel<BaiHuEntity> {

    @Override
    public ResourceLocation getModelResource(BaiHuEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/bai_hu.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BaiHuEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/bai_hu.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BaiHuEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/bai_hu.animation.json");
    }
}
