/*
 * Registers the /yue_heng command tree behind the m_6761_(2) check on the source. The subcommands
 * spawn or remove the mod's ZhuQue, YueHeng boss and BaiHu wind entities, and one forces the
 * boss's BaiHu skill. Spawners need a ServerPlayer source and place the entity relative to that
 * player. Removers scan every entity in the source's level and count what they discard. Each
 * handler reports through the source and returns 1, except forceBaiHuSkill, which returns 0 when
 * no boss is found.
 */
package top.jaldelor.yue_heng.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.entity.BaiHuWindEntity;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.entity.ZhuQueEntity;
import top.jaldelor.yue_heng.registry.ModEntities;

@Mod.EventBusSubscriber(modid = "yue_heng")
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Every subcommand is a bare literal with no arguments, so positions and lifetimes come
        // only from the executing player and the constants in the handlers.
        dispatcher.register(Commands.m_82127_("yue_heng")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("zhuque")
                        .executes(ModCommands::spawnZhuQue))
                .then(Commands.m_82127_("zhuque_remove")
                        .executes(ModCommands::removeZhuQue))
                .then(Commands.m_82127_("spawn_boss")
                        .executes(ModCommands::spawnBoss))
                .then(Commands.m_82127_("remove_boss")
                        .executes(ModCommands::removeBoss))
                .then(Commands.m_82127_("baihu")
                        .executes(ModCommands::spawnBaiHuWind))
                .then(Commands.m_82127_("baihu_remove")
                        .executes(ModCommands::removeBaiHuWind))
                .then(Commands.m_82127_("force_baihu")
                        .executes(ModCommands::forceBaiHuSkill))
        );
    }

    private static int spawnZhuQue(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // 获取玩家
        if (source.m_81373_() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            Vec3 pos = player.m_20182_();

            // The raw cast on the entity type is needed to call m_20615_. A null result skips
            // spawning without any feedback.
            ZhuQueEntity zhuQue = (ZhuQueEntity) ((EntityType) ModEntities.ZHU_QUE.get()).m_20615_(level);
            if (zhuQue != null) {
                // 生成在玩家位置
                zhuQue.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0);
                // At 20 ticks per second, 32000 ticks is 1600 seconds, which is the roughly 27
                // minutes named in the message.
                zhuQue.setLifetime(32000); // 持续约27分钟
                level.m_7967_(zhuQue);

                source.m_288197_(() -> Component.m_237113_("已在你的位置生成朱雀特效（持续约27分钟）"), true);
            }
        } else {
            source.m_81352_(Component.m_237113_("该命令只能由玩家执行"));
        }

        return 1;
    }

    private static int removeZhuQue(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();

        int count = 0;
        // Only the source's own level is scanned, so entities of this type in other levels are
        // left untouched.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof ZhuQueEntity) {
                entity.m_146870_();
                count++;
            }
        }

        // The lambda given to m_288197_ may capture only an effectively final local, which is why
        // count is copied here.
        final int removed = count;
        source.m_288197_(() -> Component.m_237113_("已移除 " + removed + " 个朱雀特效"), true);

        return 1;
    }

    private static int spawnBoss(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            Vec3 pos = player.m_20182_();

            YueHengEntity boss = (YueHengEntity) ((EntityType) ModEntities.YUE_HENG.get()).m_20615_(level);
            if (boss != null) {
                // 在玩家附近生成Boss
                boss.m_7678_(pos.f_82479_ + 3, pos.f_82480_, pos.f_82481_ + 3, 0, 0);
                level.m_7967_(boss);

                source.m_288197_(() -> Component.m_237113_("已在你附近生成月珩BOSS"), true);
            }
        } else {
            source.m_81352_(Component.m_237113_("该命令只能由玩家执行"));
        }

        return 1;
    }

    private static int removeBoss(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();

        int count = 0;
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof YueHengEntity) {
                entity.m_146870_();
                count++;
            }
        }

        final int removed = count;
        source.m_288197_(() -> Component.m_237113_("已移除 " + removed + " 个月珩BOSS"), true);

        return 1;
    }

    private static int spawnBaiHuWind(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();

            // 计算玩家面向方向
            net.minecraft.world.phys.Vec3 look = player.m_20154_();
            // Y is zeroed before normalizing, so the spawn point stays level even when the player
            // looks up or down. A player at (0, 64, 0) facing +X gets the wind at (6, 65, 0).
            net.minecraft.world.phys.Vec3 horizontalFacing = new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

            // 在玩家前方6格、高1格处生成
            net.minecraft.world.phys.Vec3 spawnPos = player.m_20182_()
                    .m_82549_(horizontalFacing.m_82490_(6.0))
                    .m_82520_(0, 1, 0);

            BaiHuWindEntity wind = (BaiHuWindEntity) ((EntityType) ModEntities.BAI_HU_WIND.get()).m_20615_(level);
            if (wind != null) {
                wind.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0);
                // This wind gets a target player but no source boss, unlike the winds that
                // forceBaiHuSkill creates.
                wind.setTargetPlayer(player);
                // At 20 ticks per second, 100 ticks is the 5 seconds of tracking stated in the
                // message.
                wind.setLifetime(100); // 5秒追踪
                level.m_7967_(wind);

                source.m_288197_(() -> Component.m_237113_("已在你前方6格生成白虎罡风（追踪你5秒）"), true);
            }
        } else {
            source.m_81352_(Component.m_237113_("该命令只能由玩家执行"));
        }

        return 1;
    }

    private static int removeBaiHuWind(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();

        int count = 0;
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof BaiHuWindEntity) {
                entity.m_146870_();
                count++;
            }
        }

        final int removed = count;
        source.m_288197_(() -> Component.m_237113_("已移除 " + removed + " 个白虎罡风"), true);

        return 1;
    }

    private static int forceBaiHuSkill(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        // The search is centred on the source's position rather than on a player entity, so no
        // ServerPlayer check is made here.
        Vec3 pos = source.m_81371_();

        // 查找附近的Boss
        AABB searchBox = new AABB(
                pos.f_82479_ - 64, pos.f_82480_ - 64, pos.f_82481_ - 64,
                pos.f_82479_ + 64, pos.f_82480_ + 64, pos.f_82481_ + 64
        );

        // No filter is passed, so every YueHengEntity in the box is a candidate, whether or not it
        // is already in combat.
        List<YueHengEntity> bosses = level.m_45976_(YueHengEntity.class, searchBox);
        if (bosses.isEmpty()) {
            source.m_81352_(Component.m_237113_("附近没有找到月珩BOSS，请先使用 /yue_heng spawn_boss"));
            return 0;
        }

        // Only the first boss in the list is put into combat and set as the source of every wind.
        // When several bosses are in range, list order decides which one.
        YueHengEntity boss = bosses.get(0);
        boss.setInCombat(true);

        // 找到范围内的玩家，为他们各生成一个白虎罡风
        List<ServerPlayer> players = level.m_45976_(ServerPlayer.class, searchBox);
        for (ServerPlayer player : players) {
            // 计算玩家面向方向
            net.minecraft.world.phys.Vec3 look = player.m_20154_();
            net.minecraft.world.phys.Vec3 horizontalFacing = new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

            // 在玩家前方6格生成
            net.minecraft.world.phys.Vec3 spawnPos = player.m_20182_()
                    .m_82549_(horizontalFacing.m_82490_(6.0))
                    .m_82520_(0, 1, 0);

            BaiHuWindEntity wind = (BaiHuWindEntity) ((EntityType) ModEntities.BAI_HU_WIND.get()).m_20615_(level);
            if (wind != null) {
                wind.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0);
                wind.setTargetPlayer(player);
                wind.setSourceBoss(boss);
                wind.setLifetime(100); // 5秒追踪
                level.m_7967_(wind);
            }
        }

        // players.size() counts the players found, not the winds spawned, so a null from m_20615_
        // is still counted in the message.
        source.m_288197_(() -> Component.m_237113_("已强制释放白虎技能，为 " + players.size() + " 名玩家生成罡风"), true);

        return 1;
    }
}
