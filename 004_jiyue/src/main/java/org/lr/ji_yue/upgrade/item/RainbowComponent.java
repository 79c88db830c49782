/*
 * Client-only text component whose literal text is drawn with each character in a shifting rainbow
 * color. Its contents are a LiteralContents of the text with no siblings and the empty style,
 * while m_7532_ supplies a sequence that, on every visit, computes a hue from the current time and
 * the character's index and converts it to RGB through hsvToRgb. Equality, hashing and toString
 * depend only on the text.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.List;
import java.util.Objects;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
@MethodsReturnNonnullByDefault
public class RainbowComponent implements Component {
    private final String text;
    /**
     * Built once from text, so m_214077_ and m_6881_ share the same literal contents.
     */
    private final ComponentContents contents;

    public RainbowComponent(String text) {
        this.text = text;
        this.contents = new LiteralContents(text);
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public List<Component> m_7360_() {
        return List.of(); // 无子组件
    }

    @Override
    public Style m_7383_() {
        return Style.f_131099_; // 无基础样式
    }

    @Override
    public FormattedCharSequence m_7532_() {
        // The time is read inside the lambda, so each visit of the same sequence can produce
        // different colors.
        return (sink) -> {
            // 获取当前时间（游戏刻，无世界时用毫秒）用于动画
            long time = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : System.currentTimeMillis();

            // 遍历文本的每个字符
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);

                // 生成渐变颜色 (HSV转RGB)
                float hue = (time % 40) / 40f + (i * 0.03f); // 每个字符稍微偏移色相
                // The time modulo 40 makes the cycle repeat every 40 units, each index adds 0.03,
                // and the remainder by 1 wraps the sum back into [0, 1). Example: time 50 gives
                // 10/40 = 0.25, and index 5 adds 0.15 for a hue of 0.40.
                hue %= 1f;
                // With saturation and value both 1, hue 0.40 lands in sector 2 with p = 0 and t =
                // 0.4, giving red 0, green 255, blue 102, or 0x00FF66.
                int color = hsvToRgb(hue, 1f, 1f);

                // 创建带颜色的Style
                Style style = Style.f_131099_.m_178520_(color);

                // 发送字符
                if (!sink.m_6411_(i, style, c)) {
                    // A false from the sink stops the walk at this character and is passed back to
                    // the caller.
                    return false;
                }
            }
            return true;
        };
    }

    // HSV转RGB辅助方法
    private int hsvToRgb(float h, float s, float v) {
        int r, g, b;
        // h * 6 splits the hue into six sectors: i is the sector, f the position inside it, and p,
        // q and t the low, falling and rising channel levels for that sector.
        int i = (int)(h * 6);
        float f = h * 6 - i;
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);

        // i % 6 folds h = 1 (i = 6) back to sector 0; the default case covers sector 5. The packed
        // result has no alpha byte.
        switch (i % 6) {
            case 0 -> { r = (int)(v * 255); g = (int)(t * 255); b = (int)(p * 255); }
            case 1 -> { r = (int)(q * 255); g = (int)(v * 255); b = (int)(p * 255); }
            case 2 -> { r = (int)(p * 255); g = (int)(v * 255); b = (int)(t * 255); }
            case 3 -> { r = (int)(p * 255); g = (int)(q * 255); b = (int)(v * 255); }
            case 4 -> { r = (int)(t * 255); g = (int)(p * 255); b = (int)(v * 255); }
            default -> { r = (int)(v * 255); g = (int)(p * 255); b = (int)(q * 255); }
        }

        // 将R、G、B组合为单个整数颜色值
        return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    @Override
    public MutableComponent m_6881_() {
        // The copy is an ordinary MutableComponent over the same literal contents with no siblings
        // and the empty style, so it carries the text but not this class's per-character coloring.
        MutableComponent copy = MutableComponent.m_237204_(this.contents);
        copy.m_7360_().addAll(this.m_7360_());
        copy.m_6270_(this.m_7383_());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RainbowComponent that = (RainbowComponent) o;
        // Instances are equal when their text matches, and hashCode hashes the same field, so the
        // two stay consistent.
        return text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text);
    }

    @Override
    public String toString() {
        return "RainbowComponent{" + text + "}";
    }

    public String getText() {
        return text;
    }
}
