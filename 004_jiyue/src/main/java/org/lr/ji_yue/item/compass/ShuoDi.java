package org.lr.ji_yue.item.compass;

import net.minecraft.world.item.Item;

/**
 * 缩地符: TeleportToWaypointPacket consumes one for each teleport to a waypoint.
 */
public class ShuoDi extends Item {
    public ShuoDi(Properties properties) {
        super(properties);
    }
}
