/*
 * Gives GeckoLib the ZhuQueEntity geometry, texture and animation paths in the yue_heng namespace.
 * The entity argument is ignored and each call builds a new ResourceLocation, so all ZhuQueEntity
 * instances share the same three asset files.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.ZhuQueEntity;

public class ZhuQueModel extends GeoModel<ZhuQueEntity> {

    @Override
    public ResourceLocation getModelResource(ZhuQueEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/zhu_que.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ZhuQueEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/zhu_que.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ZhuQueEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/zhu_que.animation.json");
    }
}
