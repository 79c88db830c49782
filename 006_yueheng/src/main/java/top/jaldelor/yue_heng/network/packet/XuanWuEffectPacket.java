/*
 * Carries a start flag, invert and shake durations, a shake intensity and a recovery message to
 * the client, where handle forwards all five unchanged to XuanWuEffectHandler.handleEffect on the
 * main thread. The buffer constructor reads a boolean, two ints, a float and then the string, in
 * exactly the order encode writes them. Reordering one side alone shifts every later field.
 */
package top.jaldelor.yue_heng.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import top.jaldelor.yue_heng.client.effect.XuanWuEffectHandler;

/**
 * 反视觉效果网络包
 * 从服务端发送到客户端，处理玄武技能的反视觉效果
 */
public class XuanWuEffectPacket {
    
    private final boolean start;
    private final int invertDuration;
    private final int shakeDuration;
    private final float shakeIntensity;
    private final String recoverMessage;
    
    public XuanWuEffectPacket(boolean start, int invertDuration, int shakeDuration, 
                              float shakeIntensity, String recoverMessage) {
        this.start = start;
        this.invertDuration = invertDuration;
        this.shakeDuration = shakeDuration;
        this.shakeIntensity = shakeIntensity;
        // recoverMessage is kept exactly as passed, with no empty-string fallback like the one the
        // key packets use.
        this.recoverMessage = recoverMessage;
    }
    
    public XuanWuEffectPacket(FriendlyByteBuf buf) {
        this.start = buf.readBoolean();
        this.invertDuration = buf.readInt();
        this.shakeDuration = buf.readInt();
        this.shakeIntensity = buf.readFloat();
        this.recoverMessage = buf.m_130277_();
    }
    
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(start);
        buf.writeInt(invertDuration);
        buf.writeInt(shakeDuration);
        buf.writeFloat(shakeIntensity);
        buf.m_130070_(recoverMessage);
    }
    
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // 客户端处理：开始或停止强烈反视觉效果
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                XuanWuEffectHandler.handleEffect(
                    start, invertDuration, shakeDuration, shakeIntensity, recoverMessage);
            });
        });
        context.setPacketHandled(true);
    }
}
