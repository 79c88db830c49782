/*
 * Restocks the treasure chest that HadeanEnforcerEntity sets up in m_6153_. Right after that
 * method assigns the chest a loot table, the injection runs only on the server. It finds the block
 * entity at the enforcer's own position, clears the loot table and contents, then fills fixed
 * indexes: 8 fire gems at 0, one gen_ji_shi at 1, and a named item with lore at 2 when that item
 * is registered.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vzling.hadean.breathe.block.entity.EnforcerTreasureChestBlockEntity;
import vzling.hadean.breathe.entity.HadeanEnforcerEntity;

@Mixin(value = HadeanEnforcerEntity.class, remap = false)
public class HadeanEnforcerEntityMixin {

    @Inject(
            method = "m_6153_",
            at = @At(
                    value = "INVOKE",
                    target = "Lvzling/hadean/breathe/block/entity/EnforcerTreasureChestBlockEntity;m_59626_(Lnet/minecraft/resources/ResourceLocation;J)V",
                    shift = At.Shift.AFTER
            )
    )
    private void onSetLootTable(CallbackInfo ci) {
        HadeanEnforcerEntity self = (HadeanEnforcerEntity)(Object)this;
        Level level = self.m_9236_();
        // Chest contents are rewritten only on the server side.
        if (level.m_5776_()) return;

        BlockPos pos = self.m_20183_();
        BlockEntity be = level.m_7702_(pos);
        // Only the block at the entity's current position is checked. If something other than the
        // treasure chest is there, nothing is changed, including the loot table just set.
        if (!(be instanceof EnforcerTreasureChestBlockEntity chest)) return;

        // 清除战利品表，让直接放入的物品生效
        chest.m_59626_(null, 0L);

        // 清空箱子
        chest.m_6211_();

        // === 1️⃣ 放入带自定义名称和描述的提示物品 ===
        Item plank = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("ultramarine", "polished_crimson_plank"));
        // If the registry has no such item, index 2 stays empty while indexes 0 and 1 are still
        // filled.
        if (plank != null) {
            ItemStack stack = new ItemStack(plank);
            CompoundTag display = new CompoundTag();

            // 设置自定义显示名称
            String nameJson = "{\"italic\":false,\"extra\":[{\"text\":\"\"},{\"text\":\"已击败[掌门的试炼]\"}],\"text\":\"\"}";
            Component translatable = Component.Serializer.m_130701_(nameJson);
            // The JSON is parsed into a Component and serialized back, so the stored Name is in
            // the serializer's own output form.
            display.m_128359_("Name", Component.Serializer.m_130703_(translatable));

            // 添加 Lore 行
            ListTag lore = new ListTag();
            String loreJson = "{\"italic\":false,\"color\":\"white\",\"extra\":[{\"text\":\"\"},{\"text\":\"带着此物去找\"},{\"color\":\"yellow\",\"text\":\"昭微门\"},{\"text\":\"掌门\"},{\"color\":\"yellow\",\"text\":\"\u7b25\u900d\"},{\"text\":\"吧！\"}],\"text\":\"\"}";
            Component loreComp = Component.Serializer.m_130701_(loreJson);
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(loreComp)));
            display.m_128365_("Lore", lore);

            // Name and lore go into the display compound of the stack's tag, which is where item
            // names and tooltips are read from.
            stack.m_41784_().m_128365_("display", display);
            chest.m_6836_(2, stack);
        }

        // === 2️⃣ 放入 8 个火系宝石 ===
        chest.m_6836_(0, GemItem.huo_1.get().m_7968_().m_255036_(8));

        // === 3️⃣ 放入 UpgradeItem.gen_ji_shi ===
        chest.m_6836_(1, UpgradeItem.gen_ji_shi.get().m_7968_());
    }
}
