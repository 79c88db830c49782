/*
 * Spends one upgrade point to raise one attribute of the sending player. The client sends an index
 * into a fixed list of eight attributes. On the server thread the handler checks the index and the
 * point balance, and for ZHAN_SHANG only, a level cap. It then takes the point, adds a level,
 * recomputes the player's attributes with UpgradeEvent.setUp and syncs the result to the client.
 */
package org.lr.ji_yue.network.upgrade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.upgrade.UpgradeEvent;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

// 加点包
public class AddAttributePointPacket {
    private final int attributeIndex;

    public AddAttributePointPacket(int attributeIndex) {
        this.attributeIndex = attributeIndex;
    }

    public static void encode(AddAttributePointPacket msg, FriendlyByteBuf buffer) {
        buffer.writeInt(msg.attributeIndex);
    }

    public static AddAttributePointPacket decode(FriendlyByteBuf buffer) {
        return new AddAttributePointPacket(buffer.readInt());
    }

    public static void handle(AddAttributePointPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The order of this array decides what each index means. It matches the array in
            // RemoveAttributePointPacket, so index 4 is ZHAN_SHANG in both.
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

            // 检查点数是否足够
            int availablePoints = UpgradeUtil.getPoint(player);
            if (availablePoints <= 0) return;

            // ZHAN_SHANG 等级上限判定
            if(target== ModAttributes.ZHAN_SHANG){
                int max=UpgradeUtil.getMaxLevel(player,target);
                if(UpgradeUtil.getLevel(player,target)>=max) return;
            }

            // 扣除点数
            UpgradeUtil.reducePoint(player, 1);

            // 等级加1
            UpgradeUtil.addLevel(player, target, 1);

            // 重新计算属性
            UpgradeEvent.setUp(player);

            // 同步至客户端
            UpgradeUtil.syncDataToClient(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
