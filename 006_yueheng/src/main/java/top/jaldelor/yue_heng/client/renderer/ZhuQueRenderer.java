/*
 * Draws the ZhuQue entity with GeckoLib and ZhuQueModel, sizing and offsetting the model from the
 * entity's range. It then calls the inherited m_7392_ with a yaw of 0 and a fixed light constant.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.ZhuQueModel;
import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.ZhuQueEntity;

public class ZhuQueRenderer extends GeoEntityRenderer<ZhuQueEntity> {

    public ZhuQueRenderer(EntityRendererProvider.Context context) {
        super(context, new ZhuQueModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(ZhuQueEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 按范围缩放特效，未设置时使用配置值
        float targetSize = entity.getRange();
        // A range of zero or less counts as unset, so ZHUQUE_RANGE from the config is used
        // instead. That one value then drives both the offset and the scale.
        if (targetSize <= 0) {
            targetSize = YueHengConfig.ZHUQUE_RANGE.get();
        }
        // The divisor treats range 3 as natural size. For example, a range of 6 gives scale 2 and
        // a Z offset of -6, while a range of 3 gives scale 1 and an offset of -3.
        float scale = targetSize / 3f;

        // 沿Z轴负向偏移一个范围的距离
        poseStack.m_85837_(0, 0, -targetSize);

        poseStack.m_85841_(scale, scale, scale);

        // 全亮度渲染
        int fullBright = 0xF000F0;

        // Yaw is forced to 0 rather than passing entityYaw, so the drawn effect does not turn with
        // the entity's rotation.
        super.m_7392_(entity, 0, partialTick, poseStack, bufferSource, fullBright);

        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(ZhuQueEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // 镂空渲染，不剔除背面
        return RenderType.m_110473_(texture);
    }
}
