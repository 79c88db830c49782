/*
 * Server-side effect of the great sword's middle-click skill, called with the clicking player and
 * level. It ignores client levels and main hands that hold no sword, and it enforces a 300-tick
 * cooldown per player, counted from that player's last trigger. It then grants absorption and
 * unbreakable effects whose length, and the absorption level, depend on the sword's quality.
 * Finally it plays sounds and spawns particles at the player.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.init.ModSounds;
import com.galrenex.ji_yue_boss.item.GreatSwordItem;
import com.galrenex.ji_yue_boss.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;

public class MidClickSkill {
    // 服务端维护的冷却记录 (UUID -> 上次触发的tick)
    private static final Map<UUID, Long> ji_yue$midClickCooldowns = new HashMap<>();

    public static void onMidClick(Player player, Level level) {
        if (level.f_46443_) return; // 仅在服务端处理

        ItemStack stack = player.m_21205_(); // 获取主手物品
        if (!(stack.m_41720_() instanceof GreatSwordItem sword)) {
            return;
        }

        // 检查服务端冷却
        UUID id = player.m_20148_();
        long currentTick = level.m_46467_();
        // Example: a trigger at tick 1000 is stored; a click at 1299 gives 299, which is below 300
        // and is ignored, while a click at 1300 goes through. Rejected clicks leave the stored
        // tick unchanged.
        if (ji_yue$midClickCooldowns.containsKey(id) &&
                currentTick - ji_yue$midClickCooldowns.get(id) < 300) {
            return; // 冷却中，忽略
        }

        // 根据品阶确定时间和吸收层数
        int durationSeconds;
        switch (sword.getQuality()) {
            case COMMON:
                durationSeconds = 5;
                break;
            case RARE:
                durationSeconds = 7;
                break;
            case MYTHIC:
                durationSeconds = 9;
                break;
            default:
                // Any quality other than these three throws an error before any effect is applied.
                throw new IncompatibleClassChangeError();
        }
        // The amplifier follows the declaration order of the quality enum, where ordinal 0 is
        // level I. Durations are seconds times 20, so RARE lasts 140 ticks.
        int absorbLevel = sword.getQuality().ordinal(); // 品阶序号作为吸收等级

        // 应用吸收效果
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_,
                durationSeconds * 20, absorbLevel, false, false, true));

        // 应用无法破坏效果
        player.m_7292_(new MobEffectInstance(Main.unbreakable.get(),
                durationSeconds * 20, 0, false, false, true));

        // 记录冷却
        ji_yue$midClickCooldowns.put(id, currentTick);

        // 播放音效
        level.m_5594_(null, player.m_20183_(), ModSounds.GREAT_SWORD_SKILL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // One fixed skill sound plays first, then one chosen by Utils from GREAT_SWORD_SOUNDS.
        Utils.playRandomSound(ModSounds.GREAT_SWORD_SOUNDS, level, player);

        // 在服务端生成粒子
        if (level instanceof ServerLevel serverLevel) {
            // Spawns 25 particles centered one unit above m_20186_, spread by 0.5, 0.8 and 0.5 on
            // the three axes, with zero speed.
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    25, 0.5, 0.8, 0.5, 0.0);
        }
    }
}
