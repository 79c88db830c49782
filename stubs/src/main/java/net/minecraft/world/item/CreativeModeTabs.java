// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = register("combat");
    private static CreativeModeTab.ItemDisplayParameters cachedParameters;

    /** Every tab builds its items, unless they were built with the same parameters before. */
    public static boolean m_269226_(boolean hasPermissions) {
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(hasPermissions);
        // Only the permission flag is compared here, where Minecraft's parameters also hold the
        // enabled features and a registry lookup.
        if (parameters.equals(cachedParameters)) {
            return false;
        }
        cachedParameters = parameters;
        RegistryManager.get(Registries.f_279569_).getValues().forEach(tab -> tab.m_269498_(parameters));
        return true;
    }

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name));
        RegistryManager.get(Registries.f_279569_).register(key.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + name)).m_257652_());
        return key;
    }
}
