/*
 * Client screen for RandomBoxContainer. It sizes itself from the container's row count and draws a
 * two-slice chest background and two labels. It also adds a centred button that sends
 * PacketLockRandomBox to the server. The constructor fixes the height and inventory label position
 * from containerRows. m_7856_ then places the button with the same rows and reads isLocked to
 * decide whether the button starts disabled.
 */
package org.lr.ji_yue.item.random;

import com.mojang.blaze3d.systems.RenderSystem;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.item.PacketLockRandomBox;

/**
 * 随机宝箱 Screen。
 * 复用原版 54 格大箱子纹理，上方为容器槽位，下方为玩家背包和快捷栏。
 * 底部额外显示「锁定盒子」按钮。
 */
@ParametersAreNonnullByDefault
public class RandomBoxScreen extends AbstractContainerScreen<RandomBoxContainer> {

    /**
     * Shared by every instance; m_7286_ cuts both background slices from this one texture.
     */
    private static final ResourceLocation CONTAINER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/generic_54.png");

    private Button lockButton;
    /**
     * Read once from the container; height, label position, button position and background slices
     * all derive from it.
     */
    private final int containerRows;

    public RandomBoxScreen(RandomBoxContainer container, Inventory inventory, Component title) {
        super(container, inventory, title);
        // Must be set before the next two assignments, which depend on it: for 3 rows the height
        // becomes 114 + 54 + 40 = 208 and the label y 208 - 94 - 40 = 74.
        this.containerRows = container.getContainerRows();
        // 高度随容器行数变化，并为按钮多留出 40 像素
        this.f_97727_ = 114 + this.containerRows * 18 + 40;
        // 更新玩家背包标签位置
        this.f_97731_ = this.f_97727_ - 94 - 40;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // 锁定按钮水平居中，放在玩家背包下方
        int buttonY = this.f_97736_ + this.containerRows * 18 + 84 + 30;
        // For 3 rows buttonY is f_97736_ + 54 + 84 + 30 = f_97736_ + 168, and x centres the
        // 100-wide button within f_97726_. A click does nothing once the container reports locked.
        // Otherwise the button disables itself and shows a pending label before the packet is
        // sent, so it cannot be pressed again.
        this.lockButton = Button.m_253074_(Component.m_237113_("锁定盒子"), b -> {
            if (!this.f_97732_.isLocked()) {
                this.lockButton.f_93623_ = false;
                this.lockButton.m_93666_(Component.m_237113_("锁定中..."));
                NetworkHandler.INSTANCE.sendToServer(new PacketLockRandomBox());
            }
        }).m_252987_((this.f_97735_ + (this.f_97726_ - 100) / 2), buttonY, 100, 20)
                .m_253136_();
        this.m_142416_(this.lockButton);

        // 如果已经锁定，禁用按钮
        if (this.f_97732_.isLocked()) {
            // Runs after m_142416_, so a screen opened on an already locked box shows the button
            // disabled from the start.
            this.lockButton.f_93623_ = false;
            this.lockButton.m_93666_(Component.m_237113_("已锁定"));
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, CONTAINER_TEXTURE);

        int x = this.f_97735_;
        int y = this.f_97736_;
        // The top slice grows with containerRows: 3 rows give 3 * 18 + 17 = 71 pixels from v=0.
        // The fixed 96-pixel lower slice, read from v=126, is drawn directly beneath it.
        guiGraphics.m_280218_(CONTAINER_TEXTURE, x, y, 0, 0, this.f_97726_, this.containerRows * 18 + 17);
        guiGraphics.m_280218_(CONTAINER_TEXTURE, x, y + this.containerRows * 18 + 17, 0, 126, this.f_97726_, 96);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the superclass drawing and m_280072_ after it, so whatever
        // m_280072_ draws sits on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752, false);
        // Uses f_97731_, which the constructor moved to follow the row count.
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }
}
