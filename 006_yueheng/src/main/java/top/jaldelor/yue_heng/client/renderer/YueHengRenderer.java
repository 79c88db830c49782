/*
 * Draws YueHengEntity through GeckoLib with YueHengModel, skipping the whole draw while the entity
 * reports itself hidden. A bone counts as aura when its own name, or the name of any ancestor,
 * equals or starts with ATTACKDG or skill1, ignoring case. Aura bones are drawn with
 * OverlayTexture.f_118083_ and a white tint instead of the caller's overlay and colour, while all
 * other bones pass the caller's values through. Unlike the other renderers here, it keeps the
 * caller's packedLight and yaw and applies no scale.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.YueHengModel;
import top.jaldelor.yue_heng.entity.YueHengEntity;

public class YueHengRenderer extends GeoEntityRenderer<YueHengEntity> {

    public YueHengRenderer(EntityRendererProvider.Context context) {
        super(context, new YueHengModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(YueHengEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // 实体设置为隐藏时不渲染模型
        if (entity.isRenderHidden()) {
            return;
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    /**
     * 判断骨骼是否属于剑气层级（ATTACKDG 或 skill1）
     * 逐级检查父级骨骼，确保子骨骼也能被正确识别
     */
    private boolean isSwordAuraBone(GeoBone bone) {
        // 检查当前骨骼
        String boneName = bone.getName();
        // For example, attackDG_2 and Skill1Tip match by prefix after lowercasing, while
        // sword_skill1 does not, because only the start of the name is checked.
        if (boneName.equalsIgnoreCase("ATTACKDG") || boneName.equalsIgnoreCase("skill1") ||
            boneName.toLowerCase().startsWith("attackdg") || boneName.toLowerCase().startsWith("skill1")) {
            return true;
        }

        // 逐级检查父级骨骼
        GeoBone parent = bone.getParent();
        // Walks up until a bone with no parent is reached. A bone whose grandparent is named
        // skill1 is caught here, so nested parts of an aura group get the same treatment as its
        // root. The walk repeats on each renderRecursively call, so its cost grows with bone
        // depth.
        while (parent != null) {
            String parentName = parent.getName();
            if (parentName.equalsIgnoreCase("ATTACKDG") || parentName.equalsIgnoreCase("skill1") ||
                parentName.toLowerCase().startsWith("attackdg") || parentName.toLowerCase().startsWith("skill1")) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }

    /**
     * 重写渲染方法，对剑气层级的骨骼去掉受击覆盖层并使用原色
     */
    @Override
    public void renderRecursively(PoseStack poseStack, YueHengEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Decided per call from the bone hierarchy alone; no state is kept between bones or
        // frames.
        boolean isSwordAuraBone = isSwordAuraBone(bone);

        // Aura bones keep the caller's packedLight and alpha; only the overlay and the red, green
        // and blue tint are replaced. Any overlay or colour the caller passes in therefore leaves
        // these bones unchanged.
        if (isSwordAuraBone) {
            // 剑气层级：无覆盖层、原色
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, alpha);
        } else {
            // 其他层级：正常渲染
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Override
    protected float getDeathMaxRotation(YueHengEntity animatable) {
        // Disable death rotation
        return 0.0f;
    }

    @Override
    public RenderType getRenderType(YueHengEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // bufferSource may be null according to its annotation; it is never read here, so a null
        // value does not affect the result.
        return RenderType.m_110473_(texture);
    }
}
