/*
 * Defines a single-stack item that keeps a list of named waypoints in its own NBT under
 * "Waypoints", plus a remembered "LastPage" number. Each entry holds x, y, z, a dimension id
 * string and a name. Using it while sneaking opens a screen to name the current block position,
 * and using it otherwise opens the waypoint list screen; both open only on the client side. The
 * static helpers add, read, rename and remove entries by list index, so indices from getWaypoints
 * line up with those that the rename and remove calls take.
 */
package org.lr.ji_yue.item.compass;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class WaypointCompass extends Item {

    public WaypointCompass(Properties pProperties) {
        // Forces epic rarity and a stack size of one onto whatever properties are passed in, since
        // the waypoint data lives on the individual stack.
        super(pProperties.m_41497_(Rarity.EPIC).m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Sneaking takes the naming branch and records the player's block position and dimension
        // at the moment of use; the server side opens nothing in either branch, and both branches
        // return the held stack unchanged.
        if (player.m_6144_()) {
            if (level.f_46443_) openNamingScreen(hand, player.m_20183_(), level.m_46472_());
            return InteractionResultHolder.m_19090_(stack);
        }

        if (level.f_46443_) openWaypointScreen(stack, hand);
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * The client's screens, each in a method of its own: on a dedicated server only these are emptied.
     */
    private static void openNamingScreen(InteractionHand hand, BlockPos pos, ResourceKey<Level> dimension) {
        Minecraft.m_91087_().m_91152_(new WaypointNamingScreen(hand, pos, dimension));
    }

    private static void openWaypointScreen(ItemStack stack, InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand));
    }

    public static void addWaypoint(ItemStack stack, BlockPos pos, ResourceKey<Level> dimension, String name) {
        // The tag is created if absent, and the list is stored back afterwards because a list read
        // for a missing key is not attached to the tag.
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("Waypoints", 10);
        CompoundTag waypoint = new CompoundTag();
        waypoint.m_128405_("x", pos.m_123341_());
        waypoint.m_128405_("y", pos.m_123342_());
        waypoint.m_128405_("z", pos.m_123343_());
        waypoint.m_128359_("dimension", dimension.m_135782_().toString());
        waypoint.m_128359_("name", name);
        // Appends without checking for duplicates, so the new waypoint always takes the last
        // index.
        list.add(waypoint);
        tag.m_128365_("Waypoints", list);
    }

    /**
     * Returns 0 when the stack has no tag or no Waypoints key.
     */
    private int getWaypointCount(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("Waypoints")) return 0;
        return tag.m_128437_("Waypoints", 10).size();
    }

    /**
     * Builds fresh Waypoint objects on every call, so editing one, such as its name, leaves the
     * stack unchanged; updateWaypointName must be called to store that.
     */
    public static List<Waypoint> getWaypoints(ItemStack stack) {
        List<Waypoint> waypoints = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        // No tag or no list yields an empty list, never null.
        if (tag == null || !tag.m_128441_("Waypoints")) return waypoints;

        ListTag list = tag.m_128437_("Waypoints", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag wp = list.m_128728_(i);
            BlockPos pos = new BlockPos(wp.m_128451_("x"), wp.m_128451_("y"), wp.m_128451_("z"));
            String name = wp.m_128461_("name");
            ResourceKey<Level> dimension;
            // Waypoints without a stored dimension default to the overworld
            if (wp.m_128441_("dimension")) dimension = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(wp.m_128461_("dimension")));
            else dimension = Level.f_46428_;
            waypoints.add(new Waypoint(pos, dimension, name));
        }
        return waypoints;
    }

    public static void updateWaypointName(ItemStack stack, int index, String newName) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("Waypoints", 10);
        // An index outside 0 to size minus one is ignored without error.
        if (index >= 0 && index < list.size()) {
            CompoundTag wp = list.m_128728_(index);
            wp.m_128359_("name", newName);
            list.set(index, wp);
            tag.m_128365_("Waypoints", list);
        }
    }

    public static void removeWaypoint(ItemStack stack, int index) {
        CompoundTag tag = stack.m_41784_();
        // Returns early, changing nothing, when no Waypoints list of the checked type exists.
        if (!tag.m_128425_("Waypoints", 9)) return;
        ListTag list = tag.m_128437_("Waypoints", 10);
        if (index >= 0 && index < list.size()) {
            // Later entries shift down one place: removing index 0 from three waypoints makes the
            // former index 1 the new index 0, so any index held from an earlier read must be
            // refreshed.
            list.remove(index);
            if (list.isEmpty()) {
                // An emptied list removes the key entirely, so the stack reads the same as one
                // that never held waypoints.
                tag.m_128473_("Waypoints");
            } else {
                tag.m_128365_("Waypoints", list);
            }
        }
    }

    public static class Waypoint {
        public final BlockPos pos;
        public final ResourceKey<Level> dimension;
        /**
         * Only the name is mutable; position and dimension are fixed once read.
         */
        public String name;

        public Waypoint(BlockPos pos, ResourceKey<Level> dimension, String name) {
            this.pos = pos;
            this.dimension = dimension;
            this.name = name;
        }
    }

    public static int getLastPage(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Defaults to page 0 when there is no tag or the stored value is not of the checked type;
        // the page is not checked against the number of waypoints.
        return tag != null && tag.m_128425_("LastPage", 3) ? tag.m_128451_("LastPage") : 0;
    }

    public static void setLastPage(ItemStack stack, int page) {
        // Creates the tag if needed and stores the page exactly as given.
        stack.m_41784_().m_128405_("LastPage", page);
    }

}
