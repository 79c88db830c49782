/*
 * Reads every JSON file in the max_stack folder of the loaded data packs each time resources
 * reload. It collects the strings from each file's "weapons" array into one set and then gives
 * that set to WeaponStackConfig, which replaces what it held. Files from all namespaces and packs
 * are merged, so an ID listed in any file stays stackable.
 */
package org.lr.ji_yue.character.weapon;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * 武器堆叠数据加载器
 * 从数据包的 data/命名空间/max_stack/ 目录读取JSON文件
 */
@ParametersAreNonnullByDefault
public class WeaponStackDataLoader extends SimpleJsonResourceReloadListener {
    
    private static final Gson GSON = new Gson();
    
    public WeaponStackDataLoader() {
        // 监听 max_stack 目录下的所有JSON文件
        super(GSON, "max_stack");
    }
    
    @Override
    protected void apply(
            Map<ResourceLocation, JsonElement> resources,
            ResourceManager resourceManager,
            ProfilerFiller profiler) {
        
        // A new set is built on every reload, so IDs removed from the data packs disappear after
        // the next reload.
        Set<String> stackableWeapons = new HashSet<>();
        
        resources.forEach((resourceLocation, jsonElement) -> {
            // 解析JSON文件
            JsonObject json = jsonElement.getAsJsonObject();
            
            // 读取 weapons 数组
            if (json.has("weapons") && json.get("weapons").isJsonArray()) {
                JsonArray weaponsArray = json.getAsJsonArray("weapons");
                
                for (JsonElement weaponElement : weaponsArray) {
                    // A file whose root is not an object makes Gson throw, and so does an array
                    // entry that is an object or an array.
                    String weaponId = weaponElement.getAsString();
                    stackableWeapons.add(weaponId);
                }
            }
        });
        
        // 更新配置
        WeaponStackConfig.setStackableWeapons(stackableWeapons);
    }
}
