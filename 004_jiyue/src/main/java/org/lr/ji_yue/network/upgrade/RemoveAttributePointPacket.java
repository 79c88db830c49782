/*
 * Lowers one attribute of the sending player by one level and refunds one upgrade point. Only
 * players for whom UpgradeUtil.isSpecial or isEND is true may do this. The index is checked
 * against the same eight-attribute list as AddAttributePointPacket, and a level of zero or less is
 * refused. After the change the attributes are recomputed and synced to the client.
 */
package org.lr.ji_yue.network.upgrade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.upgrade.UpgradeEvent;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

public class RemoveAttributePointPacket {
    private final int attributeIndex;

    public RemoveAttributePointPacket(int attributeIndex) {
        this.attributeIndex = attributeIndex;
    }

    public static void encode(RemoveAttributePointPacket msg, FriendlyByteBuf buffer) {
        buffer.writeInt(msg.attributeIndex);
    }

    public static RemoveAttributePointPacket decode(FriendlyByteBuf buffer) {
        return new RemoveAttributePointPacket(buffer.readInt());
    }

    public static void handle(RemoveAttributePointPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // 限制：只有 isSpecial 或 isEND 的玩家可以减点
            if (!UpgradeUtil.isSpecial(player)&&!UpgradeUtil.isEND(player)) {
                return;
            }

            ModAttributes[] displayAttributes = {
                    ModAttributes.SHOU_YUAN,
                    ModAttributes.SHOU_SHI,
                    ModAttributes.JI_XING,
                    ModAttributes.SU_ZHOU,
                    ModAttributes.ZHAN_SHANG,
                    ModAttributes.JU_YUAN,
                    ModAttributes.PO_JI,
                    ModAttributes.NING_YUAN
            };

            if (msg.attributeIndex < 0 || msg.attributeIndex >= displayAttributes.length) return;
            ModAttributes target = displayAttributes[msg.attributeIndex];

            int currentLevel = UpgradeUtil.getLevel(player, target);
            // Refusing at level zero keeps levels from going negative and stops points appearing
            // from nothing; at level 2, one call leaves level 1 and one more point.
            if (currentLevel <= 0) return;

            // 等级减1
            UpgradeUtil.reduceLevel(player, target, 1);

            // 返还点数
            UpgradeUtil.addPoint(player, 1);

            // 重新计算属性
            UpgradeEvent.setUp(player);

            // 同步至客户端
            UpgradeUtil.syncDataToClient(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
