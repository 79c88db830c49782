/*
 * Keeps the list of burn areas as world save data stored once, under the overworld, and applies
 * the areas on every server tick. Changes go through addArea and removeArea, which mark the data
 * dirty so the save method writes the list out; load rebuilds the list from that same areas tag.
 * The tick handler reads the list through get and applies the effect to every online player
 * standing in any area.
 */
package org.lr.ji_yue.spe.burn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BurnAreaSavedData extends SavedData {
    private static final String DATA_NAME = "burn_areas";
    /**
     * Order matters here, because the commands address areas by their position in this list.
     */
    private final List<BurnArea> areas = new ArrayList<>();

    public BurnAreaSavedData() {}

    public BurnAreaSavedData(CompoundTag tag) {
        this.load(tag);
    }

    public void addArea(BurnArea area) {
        this.areas.add(area);
        // Marking the data dirty after each change is what gets the list saved; without it the new
        // area would not be written out.
        this.m_77762_();
    }

    public boolean removeArea(int index) {
        // Out-of-range indices, negatives included, leave the list untouched and return false,
        // which the remove command reports as an error.
        if (index >= 0 && index < this.areas.size()) {
            this.areas.remove(index);
            this.m_77762_();
            return true;
        }
        return false;
    }

    public List<BurnArea> getAllAreas() {
        // Callers get a read-only view, so every change must go through addArea or removeArea to
        // be marked for saving.
        return Collections.unmodifiableList(this.areas);
    }

    public void load(CompoundTag tag) {
        // The 10 asks for compound elements, matching what BurnArea.toNBT produces. Entries are
        // appended without clearing, so this expects a freshly built instance.
        ListTag list = tag.m_128437_("areas", 10);
        for (int i = 0; i < list.size(); i++) {
            this.areas.add(BurnArea.fromNBT(list.m_128728_(i)));
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (BurnArea area : this.areas) {
            list.add(area.toNBT());
        }
        tag.m_128365_("areas", list);
        return tag;
    }

    // 燃烧区域内的玩家会着火
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase runs the check once per tick rather than in both phases.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // contains() checks the player's dimension, so one list serves every dimension.
        List<BurnArea> areas = get(server.m_129783_()).getAllAreas();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // A player inside several overlapping areas is treated the same as a player inside a
            // single area.
            if (areas.stream().anyMatch(area -> area.contains(player))) {
                player.m_20254_(1);
            }
        }
    }

    public static BurnAreaSavedData get(ServerLevel level) {
        // Every caller is redirected to the overworld's storage, so all dimensions share one list.
        ServerLevel overworld = level.m_7654_().m_129783_();
        // Both constructor references are passed: the tag-taking one loads existing data, and the
        // no-argument one creates an empty store when nothing is saved yet.
        return overworld.m_8895_().m_164861_(
            BurnAreaSavedData::new,
            BurnAreaSavedData::new,
            DATA_NAME
        );
    }
}
