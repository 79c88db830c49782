/*
 * Replaces the long constant 100 inside the server's book-edit handler with the configured even
 * page limit, so that handler uses the configured limit where it used 100. require = 1 makes the
 * injection fail when that constant is not found.
 */
package org.lr.long_book.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.lr.long_book.Config;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {
    // 注入目标：修改接收数据包时的页数校验逻辑
    @ModifyConstant(method = "handleEditBook(Lnet/minecraft/network/protocol/game/ServerboundEditBookPacket;)V", constant = @Constant(longValue = 100L), require = 1)
    private long overrideMaxPagesInLimit(long original) {
        return Config.getMaxPage();
    }
}
