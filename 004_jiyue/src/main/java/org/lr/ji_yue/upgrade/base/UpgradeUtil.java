/*
 * Static helpers that read and change a player's upgrade capability, compute derived attribute
 * values and check Curios and armor equipment. Each accessor goes through getPlayerUpgrade; when
 * the capability is absent, getters return 0 and setters do nothing. On a ServerPlayer, the
 * setters send the whole serialized capability to that player when the requested value differs
 * from the stored one. getTotal combines the stored and equipment levels with getValue, which
 * doubles the base while the ring is worn.
 */
package org.lr.ji_yue.upgrade.base;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.upgrade.SyncUpgradeDataPacket;
import org.lr.ji_yue.upgrade.base.base.Upgrade;
import org.lr.ji_yue.upgrade.item.Armor;
import org.lr.ji_yue.upgrade.item.UpgradeItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class UpgradeUtil {
    // 获取玩家升级LazyOptional
    public static LazyOptional<IUpgrade> getPlayerUpgrade(Player player) {
        return player.getCapability(Upgrade.UPGRADE_CAP);
    }

    // 获取某项属性等级
    public static int getLevel(Player player, ModAttributes type) {
        LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
        return upgrade.map(p -> p.getLevel(type)).orElse(0);
    }

    // 获取某项属性最大等级
    // 斩伤和守势特殊处理
    public static int getMaxLevel(Player player, ModAttributes type) {
        if(type == ModAttributes.ZHAN_SHANG) {
            if (type.getBase() == 0) {
                return 0;
            }
            // Caps the level where level times value reaches 1. The 1e-9 stops a quotient such as
            // 19.9999999 from flooring to 19. For a base of 0.05, the cap is 1/0.05 = 20 without
            // the ring and 1/0.1 = 10 with it.
            return (int) Math.floor(1 / UpgradeUtil.getValue(player, type) + 1e-9);
        } else if (type == ModAttributes.SHOU_SHI) {
            // Uses the same rule with a total of 6, so a value of 0.5 gives 12 levels.
            return (int) Math.floor(6 / UpgradeUtil.getValue(player, type) + 1e-9);
        }
        else {
            LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
            return upgrade.map(p -> p.getMaxLevel(type)).orElse(0);
        }
    }

    // 设置某项属性等级
    public static void setLevel(Player player, ModAttributes type, int level) {
        // The comparison uses the requested level before clamping, so requesting -1 when the level
        // is already 0 still counts as a change and triggers a sync.
        boolean change = level != getLevel(player, type);
        LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
        upgrade.ifPresent(p -> p.setLevel(type, level));

        if (change && player instanceof ServerPlayer serverPlayer) {
            syncDataToClient(serverPlayer);
        }
    }

    // 增加属性等级
    public static void addLevel(Player player, ModAttributes type, int amount) {
        // Goes through setLevel so that clamping and client sync still apply; reducing below zero
        // stores 0.
        setLevel(player, type, getLevel(player, type) + amount);
    }

    // 减少属性等级
    public static void reduceLevel(Player player, ModAttributes type, int amount) {
        setLevel(player, type, getLevel(player, type) - amount);
    }

    // 获取某项属性临时等级
    public static int getTemLevel(Player player, ModAttributes type) {
        LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
        // Served from the GetTemLevel cache, which is rebuilt only on the first lookup after
        // markEquipmentDirty.
        return upgrade
                .map(IUpgrade::getTemLevelCalculator)
                .map(temLevelCalc -> temLevelCalc.getTemLevel(type))
                .orElse(0);
    }

    // 获取玩家点数
    public static int getPoint(Player player) {
        LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
        return upgrade.map(IUpgrade::getPoint).orElse(0);
    }

    // 设置玩家点数
    public static void setPoint(Player player, int point) {
        boolean change = point != getPoint(player);
        LazyOptional<IUpgrade> upgrade = getPlayerUpgrade(player);
        upgrade.ifPresent(p -> p.setPoint(point));

        if (change && player instanceof ServerPlayer serverPlayer) {
            syncDataToClient(serverPlayer);
        }
    }

    // 增加玩家点数
    public static void addPoint(Player player, int amount) {
        // A read-modify-write through setPoint, so the result is clamped at 0 and synced.
        setPoint(player, getPoint(player) + amount);
    }

    // 减少玩家点数
    public static void reducePoint(Player player, int amount) {
        setPoint(player, getPoint(player) - amount);
    }

    // 获取每一属性倍率
    public static double getValue(Player player, ModAttributes type) {
        if (isSpecial(player)) {
            return type.getBase() * 2;
        }
        else return type.getBase();
    }

    // 获取某项属性最终值
    public static double getTotal(Player player, ModAttributes type) {
        // Example: level 5 plus 3 equipment levels, with a base of 0.2 and the ring worn, gives 8
        // * 0.4 = 3.2.
        return (getLevel(player, type) + getTemLevel(player, type)) * getValue(player, type);
    }

    // 获取速斩加成
    public static double getSZ(Player player) {
        // Starts at 2 and adds 2 for the ring and 2 for the knife. It adds 0.1 per stored
        // ZHAN_SHANG level, not counting equipment levels, when Equal.character(player, 3) holds
        // and isEND is true. Ring, knife and level 10 together give 2 + 2 + 2 + 1 = 7.
        double sz = 2;
        if (isSpecial(player)) sz += 2;
        // 弯刀加成
        if (hasCurio(player, (Item) UpgradeItem.knife.get())) {
            sz += 2;
        }
        // 终末逐影
        if (Equal.character(player, 3) && isEND(player)) {
            sz += UpgradeUtil.getLevel(player, ModAttributes.ZHAN_SHANG) * 0.1;
        }
        return sz;
    }

    // 判断是否戴戒指
    public static Boolean isSpecial(Player player) {
        return hasCurio(player, (Item) UpgradeItem.ring.get());
    }

    // 发送动作条消息
    public static void sendActionBarToPlayer(Player player, String message, Boolean chat) {
        // Only server players receive the message; for any other Player the call does nothing. The
        // chat flag is passed on unchanged.
        if (player instanceof ServerPlayer serverPlayer) {
            Component msg = Component.m_237113_(message);
            serverPlayer.m_240418_(msg, chat);
        }
    }

    public static void sendActionBarToPlayer(Player player, Component msg, Boolean chat) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_240418_(msg, chat);
        }
    }

    // 客户端同步数据
    public static void syncDataToClient(ServerPlayer serverPlayer) {
        if (serverPlayer.m_9236_().f_46443_) return;

        // Sends the full serialized capability to this player only, not just the changed value;
        // nothing is sent if the capability is absent.
        serverPlayer.getCapability(Upgrade.UPGRADE_CAP).ifPresent(cap -> {
            CompoundTag data = cap.serializeNBT();
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncUpgradeDataPacket(data)
            );
        });
    }

    // 判断玩家是否有某个饰品
    public static boolean hasCurio(Player player, Item curio) {
        Optional<ICuriosItemHandler> handlerOpt = CuriosApi.getCuriosInventory(player).resolve();

        // A player without a Curios inventory counts as wearing nothing.
        if (handlerOpt.isEmpty()) return false;

        ICuriosItemHandler handler = handlerOpt.get();

        return handler.isEquipped(curio);
    }

    // 判断是否为终末逐影
    public static boolean isEND(Player player) {
        ItemStack curios1 = player.m_150109_().m_36052_(3); // 头盔
        ItemStack curios2 = player.m_150109_().m_36052_(2); // 胸甲
        ItemStack curios3 = player.m_150109_().m_36052_(1); // 护腿
        ItemStack curios4 = player.m_150109_().m_36052_(0); // 靴子

        // All four slots must hold an Armor item; an empty or non-Armor piece in any slot returns
        // false.
        return (curios1.m_41720_() instanceof Armor &&
                curios2.m_41720_() instanceof Armor &&
                curios3.m_41720_() instanceof Armor &&
                curios4.m_41720_() instanceof Armor);
    }
}
