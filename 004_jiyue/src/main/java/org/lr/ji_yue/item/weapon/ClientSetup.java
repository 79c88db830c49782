/*
 * Registers the item property "ji_yue:unsheathed" on the belief item during client setup; it reads
 * 1.0 when the stack's "unsheathed" tag is true and 0.0 otherwise, so item models can switch on
 * the same flag that Belief writes.
 */
package org.lr.ji_yue.item.weapon;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 在客户端设置阶段注册物品属性
        event.enqueueWork(() -> {
            // 注册 unsheathed 属性
            ItemProperties.register(Main.belief.get(),
                    ResourceLocation.fromNamespaceAndPath("ji_yue", "unsheathed"),
                    (stack, level, entity, seed) -> {
                        CompoundTag nbt = stack.m_41783_();
                        // A missing tag or key yields 0.0, so a stack that was never toggled reads
                        // as sheathed.
                        if (nbt != null && nbt.m_128441_("unsheathed")) {
                            return nbt.m_128471_("unsheathed") ? 1.0F : 0.0F;
                        }
                        return 0.0F;
                    });
        });
    }
}
