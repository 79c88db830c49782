/*
 * Defines an offhand item that adds a temporary bonus to every ModAttributes value. The bonus is a
 * level-dependent base from TAG minus the number of filled curio slots, floored at zero. The level
 * lives in the stack's NBT under YAN_TIAN: getTag reads and clamps it, and setTag writes it. Both
 * the tooltip and getTemLevel treat a missing level as level 1 before indexing TAG.
 * getEquippedCuriosCount supplies the subtraction, and rendering goes through a GeckoLib model
 * that is built lazily.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.upgrade.base.ITemItem;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
@ParametersAreNonnullByDefault
public class YanTian extends Item implements ICurioItem, GeoItem, ITemItem {
    /**
     * One GeckoLib cache per item instance, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * NBT key that holds the item level; getTag and setTag both read and write under it.
     */
    private static final String YAN_TIAN = "ji_yue:yan_tian";
    /**
     * Base bonus per level, indexed by level minus one, so valid levels run from 1 to TAG.length
     * (5); level 3 gives 10.
     */
    public static int[] TAG = new int[]{3, 5, 10, 20, 50} ;

    public YanTian(Item.Properties pProperties) {
        super(pProperties.m_41497_(Rarity.EPIC).m_41487_(1));
    }

    /**
     * Counts every stack in the player's curio slots for which m_41619_ is false, skipping the
     * spellbook slot type. Returns 0 when UpgradeUtil.isSpecial or isEND holds, or when the player
     * has no curios inventory.
     */
    public static int getEquippedCuriosCount(Player player) {
        if (UpgradeUtil.isSpecial(player) || UpgradeUtil.isEND(player)) {
            return 0;
        }
        // An AtomicInteger is used because the lambda below can only capture effectively final
        // locals.
        AtomicInteger count = new AtomicInteger(0);
        LazyOptional<ICuriosItemHandler> handlerOpt = CuriosApi.getCuriosInventory(player);
        handlerOpt.ifPresent(handler -> {
            Map<String, ICurioStacksHandler> curios = handler.getCurios();
            for (Map.Entry<String, ICurioStacksHandler> entry : curios.entrySet()) {
                String slotType = entry.getKey();
                // Spellbook slots are not counted
                if ("spellbook".equals(slotType)) continue;
                ICurioStacksHandler stacksHandler = entry.getValue();
                IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                for (int i = 0; i < stackHandler.getSlots(); i++) {
                    ItemStack stack = stackHandler.getStackInSlot(i);
                    if (!stack.m_41619_()) {
                        count.getAndIncrement();
                    }
                }
            }
        });
        return count.get();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("拿在副手生效，为自身增加相当于一定数值-装备饰品的临时根基").m_130940_(ChatFormatting.WHITE));
        if (pLevel != null && pLevel.m_5776_()) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // An unset level (getTag gives 0) is raised to 1 before indexing; at level 2 with
                // 3 curios equipped this shows max(5 - 3, 0) = 2.
                int bonus = Math.max(TAG[Math.max(getTag(pStack), 1) - 1] - getEquippedCuriosCount(player), 0);
                pTooltipComponents.add(Component.m_237113_("当前加成点数：" + bonus).m_130940_(ChatFormatting.GOLD));
            }
        }
        // Shows the raw getTag value, so an untagged stack reads level 0 here even though the
        // bonus line above used level 1.
        pTooltipComponents.add(Component.m_237113_("当前等级：" + getTag(pStack)).m_130940_(ChatFormatting.RED));
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<YanTian> renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first call and reused by later calls on the same
                // extension instance.
                if (this.renderer == null)
                    this.renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("ji_yue", "yan_tian")));
                return this.renderer;
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public  boolean m_41386_(DamageSource pDamageSource) {
        return false;
    }

    /**
     * Returns 0 for other items and for a stack without the key. Otherwise it clamps the stored
     * value into 1..TAG.length, writes the clamped value back into the tag and returns it, so a
     * stored 9 is rewritten to 5.
     */
    public static int getTag(ItemStack stack) {
        if(stack.m_41720_() instanceof YanTian){
            CompoundTag tag = stack.m_41784_();
            if(tag.m_128441_(YAN_TIAN)){
                if(tag.m_128451_(YAN_TIAN) < 1){
                    tag.m_128405_(YAN_TIAN,1);
                }else if(tag.m_128451_(YAN_TIAN) >  TAG.length){
                    tag.m_128405_(YAN_TIAN,TAG.length);
                }
                return tag.m_128451_(YAN_TIAN);
            }
        }
        return 0;
    }

    /**
     * Clamps the requested level into 1..TAG.length before storing it, so setTag(stack, 0) stores
     * 1; stacks of other items are left untouched.
     */
    public static void setTag(ItemStack stack, int level) {
        if(stack.m_41720_() instanceof YanTian){
            CompoundTag tag = stack.m_41784_();
            if(level < 1){
                level = 1;
            }else if (level > TAG.length) {
                level = TAG.length;
            }
            tag.m_128405_(YAN_TIAN, level);
        }
    }

    /**
     * Only the offhand slot contributes; any other slot gets an empty immutable map. The level is
     * clamped again because getTag returns 0 for untagged stacks. The same bonus goes on every
     * ModAttributes value, for example TAG[4] = 50 minus 7 curios = 43.
     */
    @Override
    public Map<ModAttributes, Integer> getTemLevel(ItemStack stack, EquipmentSlot slot, Player player) {
        if (slot != EquipmentSlot.OFFHAND) {
            return Map.of();
        }
        int tagLevel = getTag(stack);
        if (tagLevel < 1) tagLevel = 1;
        if (tagLevel > TAG.length) tagLevel = TAG.length;
        int baseBonus = TAG[tagLevel - 1];
        int equippedCurios = getEquippedCuriosCount(player);
        int bonus = Math.max(baseBonus - equippedCurios, 0);
        Map<ModAttributes, Integer> result = new HashMap<>();
        for (ModAttributes attr : ModAttributes.values()) {
            result.put(attr, bonus);
        }
        return result;
    }
}
