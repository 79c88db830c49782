// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public class CreativeModeTabRegistry {
    /** Registration order, except that a tab comes after every tab it names as before it. */
    public static List<CreativeModeTab> getSortedCreativeModeTabs() {
        ForgeRegistry<CreativeModeTab> registry = RegistryManager.get(Registries.f_279569_);
        List<CreativeModeTab> sorted = new ArrayList<>();
        List<CreativeModeTab> pending = new ArrayList<>(registry.getValues());
        while (!pending.isEmpty()) {
            CreativeModeTab next = pending.stream().filter(tab -> tab.tabsBefore().stream()
                    .map(registry::getValue).allMatch(before -> before == null || sorted.contains(before))).findFirst().orElse(pending.get(0));
            pending.remove(next);
            sorted.add(next);
        }
        return sorted;
    }

    public static ResourceLocation getName(CreativeModeTab tab) {
        return RegistryManager.get(Registries.f_279569_).getKey(tab);
    }
}
