/*
 * Creates the mod's single network channel and registers the page-sync message on it as id 0. init
 * must run before any sendToServer call, since CHANNEL stays null until then.
 */
package org.lr.long_book;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class LongBookNetwork {

    public static SimpleChannel CHANNEL;

    /**
     * Both acceptance predicates match only this exact string, so a peer reporting any other
     * version is not accepted.
     */
    private static final String PROTOCOL_VERSION = "1.0"; // 任意自定义，双方一致即可

    public static void init() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("long_book", "main"),
                () -> PROTOCOL_VERSION,          // 版本生产者
                PROTOCOL_VERSION::equals,        // 客户端接受的版本
                PROTOCOL_VERSION::equals         // 服务器接受的版本
        );

        CHANNEL.registerMessage(
                0,
                SyncBookPagePacket.class,
                SyncBookPagePacket::encode,
                SyncBookPagePacket::decode,
                SyncBookPagePacket::handle
        );
    }
}
