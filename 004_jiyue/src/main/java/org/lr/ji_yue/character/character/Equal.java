/*
 * Maps character slots 1 to 8 to their string IDs and answers whether a player has that slot
 * selected. On the client it reads ClientCharacterCache, which the server keeps filled through
 * sync packets. On the server it queries the CharacterData stored for the running server. Players
 * that match neither side, or a null player, yield false.
 */
package org.lr.ji_yue.character.character;

import com.galrenex.ji_yue_boss.data.CharacterData;

import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Equal {

    /**
     * 数组槽位索引 → 角色ID 映射。
     * 数组索引 0 不使用，1~8 对应各角色。
     */
    private static final String[] CHARACTER = new String[]{
        "", "ting_wan", "liu_chen_xiang", "ji_xiang", "xuan_ming",
        "shao_li", "shen_luo_qi", "su_bai_zhi", "jiang_xian"
    };

    /**
     * 检测指定玩家是否已选择指定槽位的角色。兼容服务端与客户端。
     *
     * @param player 玩家
     * @param cha    角色槽位（数组索引，1~8）
     * @return 是否已选中
     */
    public static Boolean character(Player player, int cha) {
        if (player == null) return false;
        // cha must be a valid index into CHARACTER. Values below 0 or above 8 throw.
        String targetId = CHARACTER[cha];

        if (player.m_9236_().f_46443_) {
            // 客户端：读取缓存
            return ClientCharacterCache.isCharacterSelected(player.m_20148_(), targetId);
        } else if (player instanceof ServerPlayer serverPlayer) {
            // 服务端：通过 CharacterData 检查
            CharacterData data = CharacterData.fromServer(Objects.requireNonNull(serverPlayer.m_20194_()));
            // Server-side answers come straight from CharacterData, so they reflect a selection
            // change on the same tick.
            return data.isSelectedBy(targetId, serverPlayer.m_20148_());
        }
        return false;
    }

}
