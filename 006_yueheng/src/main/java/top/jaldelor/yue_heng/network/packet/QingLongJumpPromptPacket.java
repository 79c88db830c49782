/*
 * Carries a show flag and a key string to the client, where handle queues the work onto the main
 * thread and, on the client side only, passes both values to QingLongJumpOverlay.setShowPrompt.
 * The buffer constructor reads the flag first and then the key, the same order encode writes them,
 * so changing one side alone breaks decoding.
 */
package top.jaldelor.yue_heng.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import top.jaldelor.yue_heng.client.gui.QingLongJumpOverlay;

/**
 * 青龙跳跃力竭提示网络包
 * 从服务端发送到客户端，显示/隐藏按键提示UI
 */
public class QingLongJumpPromptPacket {
    
    private final boolean show;
    private final String key;
    
    public QingLongJumpPromptPacket(boolean show, String key) {
        this.show = show;
        // A null key becomes an empty string, so encode always has a string to write.
        this.key = key != null ? key : "";
    }
    
    public QingLongJumpPromptPacket(FriendlyByteBuf buf) {
        this.show = buf.readBoolean();
        this.key = buf.m_130136_(8); // 最大8个字符
    }
    
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(show);
        buf.m_130070_(key);
    }
    
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // 客户端处理：更新HUD显示
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                QingLongJumpOverlay.setShowPrompt(show, key);
            });
        });
        context.setPacketHandled(true);
    }
}
