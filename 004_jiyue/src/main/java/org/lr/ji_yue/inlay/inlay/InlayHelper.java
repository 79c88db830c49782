/*
 * Wraps a weapon stack's gem capability, taken from GemItemCapabilityProvider.GEM_CAP, in static
 * helpers. Each read maps the LazyOptional and falls back to 0, false, ItemStack.f_41583_ or an
 * empty list when the stack has no capability. setGem and inlayGem refuse stacks whose m_41720_()
 * is a Justice or Sunset, and inlayGem also runs the full canInlay check before it looks for a
 * slot. removeGem, getSetNum and isInlayableWeapon are built on getGem, setGem, getGemAll and
 * getMaxSlots, so they share those fallbacks.
 */
package org.lr.ji_yue.inlay.inlay;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.inlay.gem.IGem;
import org.lr.ji_yue.inlay.inlay.base.base.GemItemCapabilityProvider;
import org.lr.ji_yue.inlay.inlay.base.base.IInlayCapability;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

public class InlayHelper {
    // 获取镶嵌能力
    public static LazyOptional<IInlayCapability> getInlayGem(ItemStack stack) {
        return stack.getCapability(GemItemCapabilityProvider.GEM_CAP);
    }

    // 获取此武器可镶嵌的最大宝石数
    public static int getMaxSlots(ItemStack weapon) {
        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        // A stack without the capability reports 0 slots, which isInlayableWeapon then reads as
        // not inlayable.
        return inlayOptional.map(IInlayCapability::getGemMax).orElse(0);
    }

    //判断是否可镶嵌的武器
    public static boolean isInlayableWeapon(ItemStack stack) {
        return getMaxSlots(stack) > 0;
    }

    //判断可否镶嵌背景（武器）是否合法
    public static boolean canInlayWeapon(ItemStack weapon) {
        // 排除特殊武器
        if (weapon.m_41720_() instanceof Justice || weapon.m_41720_() instanceof Sunset) {
            return false;
        }

        //获取镶嵌能力
        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        // Justice and Sunset are refused whatever their capability says; for other stacks the
        // capability's canInlay decides, and a missing capability counts as false.
        return inlayOptional.map(IInlayCapability::canInlay).orElse(false);
    }

    //判断宝石id是否合法
    public static boolean canInlayGem(ItemStack gem) {
        // Any stack whose m_41720_() implements IGem passes; neither its set nor the target slot
        // is checked here.
        if (gem.m_41720_() instanceof IGem iGem) {
            return true;
        }
        else {
            return false;
        }
    }

    // 检查是否可以镶嵌（总）
    public static boolean canInlay(ItemStack weapon, ItemStack gem) {
        // 排除特殊武器
        if (weapon.m_41720_() instanceof Justice || weapon.m_41720_() instanceof Sunset) {
            return false;
        }

        // 检查武器是否合法
        if (!canInlayWeapon(weapon)) {
            return false;
        }

        // 检查宝石是否合法
        if (!canInlayGem(gem)) {
            return false;
        }

        //获取镶嵌能力
        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        return inlayOptional.map(IInlayCapability::canInlay).orElse(false);
    }

    //根据序号获取该武器某个宝石栏的宝石
    public static ItemStack getGem(ItemStack weapon, int num) {
        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        // The index goes to the capability unchanged, so bounds handling is up to the capability;
        // without one the result is ItemStack.f_41583_.
        return inlayOptional.map(inlay -> inlay.getGem(num)).orElse(ItemStack.f_41583_);
    }

    // 获取此武器所有宝石
    public static List<ItemStack> getGemAll(ItemStack weapon) {
        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        // The fallback List.of() is immutable, so callers must not add to the returned list.
        return inlayOptional.map(IInlayCapability::getGemAll).orElse(List.of());
    }

    // 设置此武器宝石
    public static void setGem(ItemStack weapon, ItemStack gem, int slot){
        // 排除特殊武器
        if (weapon.m_41720_() instanceof Justice || weapon.m_41720_() instanceof Sunset) {
            return;
        }

        LazyOptional<IInlayCapability> inlayOptional = getInlayGem(weapon);
        // Only the special-weapon exclusion applies, so any stack can be written to the slot,
        // including ItemStack.f_41583_ to clear it.
        inlayOptional.ifPresent(inlay -> inlay.setGem(slot, gem));
    }

    // 镶嵌宝石
    public static void inlayGem(ItemStack weapon, ItemStack gem) {
        //合法性判断
        if (!canInlay(weapon, gem)) {
            return;
        }

        IInlayCapability cap = getInlayGem(weapon).orElse(null);
        if (cap == null) {
            return;
        }

        // 找到第一个空槽镶嵌
        for (int i = 0; i < cap.getGemMax(); i++) {
            // Only the first slot whose stack reports m_41619_() is filled. For example, with 3
            // slots and slot 0 taken, the gem goes to slot 1. If no slot qualifies, the gem is not
            // placed and nothing reports it.
            if (cap.getGem(i).m_41619_()) {
                cap.setGem(i, gem);
                return;
            }
        }
    }

    // 卸下宝石
    public static void removeGem(ItemStack weapon, int slot, Player player) {
        // 将宝石放入玩家背包
        if (!player.m_36356_(getGem(weapon, slot))) {
            // Reached when player.m_36356_ returns false; the gem then stays on the weapon and the
            // slot is not cleared.
            return;
        }
        // 清空槽位
        setGem(weapon, ItemStack.f_41583_, slot);
    }

    // 获取某件武器的某套宝石数量
    public static int getSetNum(ItemStack weapon, GemSet set) {
        int num = 0;
        List<ItemStack> list = getGemAll(weapon);
        // Each slot whose m_41720_() is an IGem of the given set adds one, so three matching gems
        // give 3 and stack sizes are ignored.
        for (ItemStack stack : list) {
            if (stack.m_41720_() instanceof IGem iGem && iGem.getSet() == set) {
                num++;
            }
        }

        return num;
    }
}
