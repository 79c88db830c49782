// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Which character each player has selected, kept as the overworld's saved data "ji_yue_boss_characters"
 * ({Selected: {<player uuid>: "<character id>"}}).
 */
public class CharacterData extends SavedData {
    private final Map<UUID, String> selected = new HashMap<>();

    public static CharacterData fromServer(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(CharacterData::load, CharacterData::new, "ji_yue_boss_characters");
    }

    private static CharacterData load(CompoundTag tag) {
        CharacterData data = new CharacterData();
        CompoundTag selected = tag.m_128469_("Selected");
        selected.m_128431_().forEach(uuid -> data.selected.put(UUID.fromString(uuid), selected.m_128461_(uuid)));
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag selected = new CompoundTag();
        this.selected.forEach((uuid, id) -> selected.m_128359_(uuid.toString(), id));
        tag.m_128365_("Selected", selected);
        return tag;
    }

    /** The selected character's id, or null when the player has none. */
    public String getCharacterId(UUID player) {
        return selected.get(player);
    }

    public boolean isSelectedBy(String id, UUID player) {
        return id != null && id.equals(selected.get(player));
    }
}
