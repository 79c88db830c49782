/*
 * Supplies GeckoLib with the QingLongEntity geometry, texture and animation paths in the yue_heng
 * namespace. The entity argument is never read and a new ResourceLocation is built on each call,
 * so every QingLongEntity draws with the same three files.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.QingLongEntity;

public class QingLongModel extends GeoModel<QingLongEntity> {

    @Override
    public ResourceLocation getModelResource(QingLongEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/qing_long.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(QingLongEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/qing_long.png");
    }

    @Override
    public ResourceLocation getAnimationResource(QingLongEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/qing_long.animation.json");
    }
}
