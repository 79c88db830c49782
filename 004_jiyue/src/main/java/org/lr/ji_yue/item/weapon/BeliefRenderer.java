/*
 * Renders the item with one of two GeckoLib models chosen per stack: "belief1" when the stack's
 * "unsheathed" tag is true and "belief2" otherwise.
 */
package org.lr.ji_yue.item.weapon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BeliefRenderer extends GeoItemRenderer<Belief> {
    private final GeoModel<Belief> model1;
    private final GeoModel<Belief> model2;
    
    public BeliefRenderer() {
        super((GeoModel<Belief>) null);
        this.model1 = new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("ji_yue", "belief1"));
        this.model2 = new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("ji_yue", "belief2"));
    }
    
    @Override
    public GeoModel<Belief> getGeoModel() {
        // 根据拔刀状态选择模型
        ItemStack stack = this.getCurrentItemStack();
        // The model is picked again on every getGeoModel call from the stack currently being
        // rendered, so toggling the flag shows the other model without creating a new renderer.
        boolean isUnsheathed = this.isUnsheathed(stack);
        
        if (isUnsheathed) {
            return this.model1;
        } else {
            return this.model2;
        }
    }
    
    private boolean isUnsheathed(ItemStack stack) {
        // A stack without a tag counts as sheathed, which selects model2.
        if (stack.m_41782_()) {
            CompoundTag nbt = stack.m_41783_();
            if (nbt != null) {
                return nbt.m_128471_("unsheathed");
            }
        }
        return false;
    }
}
