/*
 * Defines an item whose name and tooltip come from one of five Type constants, each carrying a
 * display name, a definition line and an example line. The constructor stores the type, m_7626_
 * turns the type's display name into a literal component, and m_7373_ appends the definition and
 * example in gray followed by a fixed white line. Apart from the type, the item holds no state.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Bug extends Item {
    /**
     * Fixed at construction and shared by every stack of this item, since nothing is read from the
     * stack itself.
     */
    private final Type type;

    /**
     * Each constant carries three fixed strings: the name shown for the item, then the two gray
     * tooltip lines in that order.
     */
    public enum Type {
        LUO("五虫之魄·倮", "肌肤外露、裸形无甲之灵，乃为倮虫也。", "现今的人、蛙、蚯蚓等属之。"),
        JIA("五虫之魄·甲", "身披坚甲、负壳护身之灵，乃为甲虫也。", "现今的龟、鳖、蟹、甲虫等属之。"),
        MAO("五虫之魄·毛", "身披毫毛、走林越岗之灵，乃为毛虫也。", "现今的虎、豹、熊、狼等属之。"),
        LIN("五虫之魄·鳞", "身披鳞甲、潜渊伏泽之灵，乃为鳞虫也。", "现今的鱼、蛇、蜥蜴、鳄等属之。"),
        YU("五虫之魄·羽", "身披羽翮、振翅凌空之灵，乃为羽虫也。", "现今的禽、鸟、雀、鹰等属之。");

        private final String displayName;
        private final String definition;
        private final String example;

        Type(String displayName, String definition, String example) {
            this.displayName = displayName;
            this.definition = definition;
            this.example = example;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDefinition() {
            return definition;
        }

        public String getExample() {
            return example;
        }
    }

    public Bug(Type type) {
        // Each of the five types needs its own Bug instance, because the type is fixed per
        // instance.
        super(new Properties().m_41487_(1));
        this.type = type;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name ignores the stack and is built from the type's display name as a literal
        // component.
        return Component.m_237113_(type.getDisplayName());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 添加词条定义
        tooltip.add(Component.m_237113_(type.getDefinition())
                .m_130940_(ChatFormatting.GRAY));

        // 添加对应事物
        tooltip.add(Component.m_237113_(type.getExample())
                .m_130940_(ChatFormatting.GRAY));

        // This closing line is the same for every type.
        tooltip.add(Component.m_237113_("兴许有大用").m_130940_(ChatFormatting.WHITE));
    }

    @Override
    public boolean m_41475_() {
        return true;
    }
    @Override
    public boolean m_41465_() {
        return false;
    }
    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_41386_(DamageSource pDamageSource) {
        return false;
    }
}
