/*
 * Sends a key string to the server, which looks for YueHengEntity instances passing the m_6084_
 * filter inside a cube around the sending player. It hands the sender and the key to the first one
 * that has a SkillManager. Encode and the buffer constructor each handle only the key string, so
 * both sides must agree on that single field.
 */
package top.jaldelor.yue_heng.network.packet;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.entity.skill.SkillManager;

/**
 * 客户端 → 服务端：玩家按下青龙技能快捷键的网络包
 *
 * <p>服务端在玩家周围检测范围内查找存活的岳恒，
 * 并交由第一个拥有技能管理器的岳恒处理该按键。
 * </p>
 */
public class QingLongKeyPressPacket {

    private final String key;

    public QingLongKeyPressPacket(String key) {
        this.key = key != null ? key : "";
    }

    public QingLongKeyPressPacket(FriendlyByteBuf buf) {
        this.key = buf.m_130136_(8);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(key);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer sender = context.getSender();
        // With no sending player there is no position to search around, so the packet is marked
        // handled and dropped before any work is queued.
        if (sender == null) {
            context.setPacketHandled(true);
            return;
        }

        context.enqueueWork(() -> {
            Level level = sender.m_9236_();
            // The cube reaches range in each direction from the three values read off the sender,
            // so a range of 16 gives a box 32 wide on every axis.
            double range = YueHengConfig.DETECTION_RANGE.get();
            AABB area = new AABB(
                    sender.m_20185_() - range, sender.m_20186_() - range, sender.m_20189_() - range,
                    sender.m_20185_() + range, sender.m_20186_() + range, sender.m_20189_() + range);
            List<YueHengEntity> bosses = level.m_6443_(YueHengEntity.class, area, e -> e.m_6084_());
            // Only the first entity in the list with a non-null SkillManager gets the key press,
            // and the break stops other nearby entities from handling it too; if none qualifies,
            // the press is ignored.
            for (YueHengEntity boss : bosses) {
                SkillManager manager = boss.getSkillManager();
                if (manager != null) {
                    manager.handleQingLongKeyPress(sender, key);
                    break;
                }
            }
        });
        context.setPacketHandled(true);
    }
}
