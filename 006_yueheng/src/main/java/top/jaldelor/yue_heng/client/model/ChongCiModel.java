/*
 * Supplies GeckoLib with the ChongCiEntity geometry, texture and animation paths in the yue_heng
 * namespace. The entity argument is never read and a new ResourceLocation is built on each call,
 * so every ChongCiEntity draws with the same three files.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.ChongCiEntity;

public class ChongCiModel extends GeoModel<ChongCiEntity> {

    @Override
    public ResourceLocation getModelResource(ChongCiEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/chong_ci.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ChongCiEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/chong_ci.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ChongCiEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/chong_ci.animation.json");
    }
}
