/*
 * Supplies GeckoLib with the QingNiaoEntity geometry, texture and animation paths in the yue_heng
 * namespace. The entity argument is never read and a new ResourceLocation is built on each call,
 * so every QingNiaoEntity draws with the same three files.
 */
package top.jaldelor.yue_heng.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

import top.jaldelor.yue_heng.entity.QingNiaoEntity;

public class QingNiaoModel extends GeoModel<QingNiaoEntity> {

    @Override
    public ResourceLocation getModelResource(QingNiaoEntity animatable) {
        return new ResourceLocation("yue_heng", "geo/qing_niao.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(QingNiaoEntity animatable) {
        return new ResourceLocation("yue_heng", "textures/entity/qing_niao.png");
    }

    @Override
    public ResourceLocation getAnimationResource(QingNiaoEntity animatable) {
        return new ResourceLocation("yue_heng", "animations/qing_niao.animation.json");
    }
}
