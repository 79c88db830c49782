/*
 * Client screen that draws the five icons as a centred row, in the displayOrder the server sent,
 * with a hint line below. Left clicks on icons are forwarded to the server as WuChongClickPacket.
 * Progress is also tracked locally: a click matching CORRECT_ORDER at currentStep hides that icon
 * and advances the step, while a mismatched click is only sent on, and the server decides the
 * outcome. Closing the screen resets local state and sends WuChongQuitPacket.
 */
package org.lr.ji_yue.spe.game;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.game.WuChongClickPacket;
import org.lr.ji_yue.network.game.WuChongQuitPacket;

@ParametersAreNonnullByDefault
public class WuChongGameScreen extends Screen {
    /**
     * Indexed by type value 0–4, the same values used in displayOrder and in the server's
     * correctOrder.
     */
    private static final ResourceLocation[] TEXTURES = {
            ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/luo.png"), // 倮（步骤0）
            ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/lin.png"), // 鳞（步骤1）
            ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/jia.png"), // 甲（步骤2）
            ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/yu.png"), // 羽（步骤3）
            ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/mao.png") // 毛（步骤4）
    };
    /**
     * displayOrder[i] is the type drawn at position i, counting from the left.
     */
    private final int[] displayOrder; // 显示顺序（随机）
    private int currentStep = 0; // 当前正确步骤（0-4）
    private final int iconSize = 32; // 每个图标高度
    private final int spacing = 10; // 图标间距
    /**
     * Holds positions, meaning indices into displayOrder, not types, so drawing and hit-testing
     * can skip them by loop index.
     */
    private final Set<Integer> completedIndices = new HashSet<>();
    // 正确顺序（固定）
    private static final int[] CORRECT_ORDER = {0, 1, 2, 3, 4};

    public WuChongGameScreen(int[] displayOrder) {
        super(Component.m_237113_("五虫游戏"));
        this.displayOrder = displayOrder;
    }

    @Override
    protected void m_7856_() { // 初始化
        super.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { // 渲染图标
        this.m_280273_(guiGraphics); // 渲染默认背景
        // With 5 icons the row is 5*32 + 4*10 = 200 pixels wide. On a 400-pixel-wide screen,
        // startX is 100 and icon i starts at 100 + 42*i.
        int totalWidth = displayOrder.length * iconSize + (displayOrder.length - 1) * spacing;
        int startX = (this.f_96543_ - totalWidth) / 2;
        // Centres the row vertically; the hint text is placed 10 pixels below its bottom edge.
        int y = (this.f_96544_ - iconSize) / 2;

        RenderSystem.enableBlend();
        for (int i = 0; i < displayOrder.length; i++) {
            // 如果这个索引已经被点击，就不再渲染这张图标
            if (completedIndices.contains(i)) {
                continue;
            }
            int type = displayOrder[i];
            int x = startX + i * (iconSize + spacing);
            // The texture is chosen by type, not by position, so the shuffle only changes where
            // each image appears.
            guiGraphics.m_280163_(TEXTURES[type], x, y, 0, 0, iconSize, iconSize, iconSize, iconSize);
        }
        RenderSystem.disableBlend();

        Component tipText = Component.m_237113_("洛祈：上面的图案是...五虫？昔年女娲娘娘创造五虫的顺序是倮、鳞、甲、羽、毛。难道要按照这个顺序？");
        int textX = (this.f_96543_ - this.f_96547_.m_92852_(tipText)) / 2;
        int textY = y + iconSize + 10;
        guiGraphics.m_280614_(this.f_96547_, tipText, textX, textY, 0xFFFFFF, false);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // 处理点击事件（发送到服务器）
        if (button != 0) return super.m_6375_(mouseX, mouseY, button); // 只处理左键

        // This geometry must stay identical to the one in the render method, or clicks will not
        // line up with what is drawn.
        int totalWidth = displayOrder.length * iconSize + spacing * (displayOrder.length - 1);
        int startX = (this.f_96543_ - totalWidth) / 2;
        int y = (this.f_96544_ - iconSize) / 2;

        for (int i = 0; i < displayOrder.length; i++) {
            if (completedIndices.contains(i)) {
                continue;
            }
            int x = startX + i * (iconSize + spacing);
            // Both edges count as inside. The 10-pixel spacing means neighbouring icons never
            // share an edge, so at most one icon matches.
            if (mouseX >= x && mouseX <= x + iconSize && mouseY >= y && mouseY <= y + iconSize) {
                int clickedType = displayOrder[i];
                // 部分验证
                if (clickedType == CORRECT_ORDER[currentStep]) {
                    // 顺序正确，标记为已完成
                    completedIndices.add(i);
                    // 发送到服务器
                    NetworkHandler.INSTANCE.sendToServer(new WuChongClickPacket(clickedType));
                    // 更新本地步骤
                    currentStep++;
                    // 检查是否完成
                    if (currentStep >= CORRECT_ORDER.length) {
                        // 全部正确，等待服务器最终确认
                    }
                } else {
                    // 顺序错误，发送给服务器验证
                    NetworkHandler.INSTANCE.sendToServer(new WuChongClickPacket(clickedType));
                }
                // A click that lands on a visible icon is always consumed, whether it was right or
                // wrong.
                return true;
            }
        }
        // Clicks on gaps, on hidden icons or outside the row fall through to default handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() { // 不暂停游戏
        return false;
    }

    @Override
    public void m_7379_() {
        // After the reset, a reused instance starts again at step 0 with all five icons visible.
        super.m_7379_();
        // 重置所有 UI 状态
        currentStep = 0;
        completedIndices.clear();
        // 客户端玩家存在时通知服务器退出游戏
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            NetworkHandler.INSTANCE.sendToServer(new WuChongQuitPacket());
        }
    }
}
