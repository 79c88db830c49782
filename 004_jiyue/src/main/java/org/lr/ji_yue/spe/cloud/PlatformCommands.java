/*
 * Registers the /platform command tree, limited to permission level 2, for creating, enabling,
 * disabling, removing and listing PlatformEntity instances. Platforms are found by numeric id
 * through PlatformEntity's static lookup, and each id-based action is limited to the source's own
 * level, so a platform in another dimension is reported as not found. Unlike the burn-area
 * commands, ids are passed through unchanged. Every handler returns 1, even after it reports an
 * error.
 */
package org.lr.ji_yue.spe.cloud;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PlatformCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The id argument on enable, disable and remove has a minimum of 1, so zero and negatives
        // are rejected before any lookup.
        dispatcher.register(Commands.m_82127_("platform").requires((source) -> source.m_6761_(2)).then(Commands.m_82127_("create").then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_()).then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_()).executes((ctx) -> {
            return createPlatform(ctx, BlockPosArgument.m_264582_(ctx, "pos1"), BlockPosArgument.m_264582_(ctx, "pos2"));
        })))).then(Commands.m_82127_("enable").then(Commands.m_82129_("id", IntegerArgumentType.integer(1)).executes((ctx) -> {
            return setEnabled(ctx, IntegerArgumentType.getInteger(ctx, "id"), true);
        }))).then(Commands.m_82127_("disable").then(Commands.m_82129_("id", IntegerArgumentType.integer(1)).executes((ctx) -> {
            return setEnabled(ctx, IntegerArgumentType.getInteger(ctx, "id"), false);
        }))).then(Commands.m_82127_("remove").then(Commands.m_82129_("id", IntegerArgumentType.integer(1)).executes((ctx) -> {
            return removePlatform(ctx, IntegerArgumentType.getInteger(ctx, "id"));
        }))).then(Commands.m_82127_("list").executes(PlatformCommands::listPlatforms)));
    }

    private static int createPlatform(CommandContext<CommandSourceStack> ctx, BlockPos pos1, BlockPos pos2) {
        Level level = ctx.getSource().m_81372_();
        // The spawn and its message happen only when this flag is false; otherwise the command
        // still returns 1 with no feedback.
        if (!level.f_46443_) {
            // Adding 0.5 to the first and third coordinates puts each endpoint at the middle of
            // its block, while the second stays at the block's base: pos1 (10,64,-4) gives start
            // (10.5,64.0,-3.5).
            Vec3 start = new Vec3(pos1.m_123341_() + 0.5, pos1.m_123342_(), pos1.m_123343_() + 0.5);
            Vec3 end = new Vec3(pos2.m_123341_() + 0.5, pos2.m_123342_(), pos2.m_123343_() + 0.5);
            PlatformEntity platform = new PlatformEntity(level, start, end);
            level.m_7967_(platform);
            // The message reads the id from the spawned entity, which tells users the number that
            // enable, disable and remove take.
            ctx.getSource().m_288197_(() -> {
                return Component.m_237113_("创建平台成功，编号: " + platform.getPlatformId());
            }, true);
        }

        return 1;
    }

    private static int setEnabled(CommandContext<CommandSourceStack> ctx, int id, boolean enable) {
        Level level = ctx.getSource().m_81372_();
        PlatformEntity platform = getPlatformInLevel(id, level);
        // Besides the null test, the entity's own state check must pass; a platform that fails
        // either test gets the same not-found error.
        if (platform != null && !platform.m_213877_()) {
            platform.setEnabled(enable);
            ctx.getSource().m_288197_(() -> {
                return Component.m_237113_(enable ? "已启用平台 " + id : "已禁用平台 " + id);
            }, true);
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("在当前世界未找到平台 " + id));
        }

        // Returns 1 even after the not-found error, so the command result does not tell success
        // from failure.
        return 1;
    }

    private static int removePlatform(CommandContext<CommandSourceStack> ctx, int id) {
        Level level = ctx.getSource().m_81372_();
        PlatformEntity platform = getPlatformInLevel(id, level);
        if (platform != null && !platform.m_213877_()) {
            platform.m_142687_(Entity.RemovalReason.DISCARDED);
            ctx.getSource().m_288197_(() -> {
                return Component.m_237113_("已移除平台 " + id);
            }, true);
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("在当前世界未找到平台 " + id));
        }

        return 1;
    }

    private static int listPlatforms(CommandContext<CommandSourceStack> ctx) {
        Level level = ctx.getSource().m_81372_();
        // This static collection holds platforms from every level, so the loop below filters by
        // reference to the source's level.
        Collection<PlatformEntity> allPlatforms = PlatformEntity.getAllPlatforms();
        // An empty collection and an empty current level give different messages: the first means
        // there are no platforms anywhere, the second that every existing one is in another level.
        if (allPlatforms.isEmpty()) {
            ctx.getSource().m_288197_(() -> {
                return Component.m_237113_("没有平台");
            }, false);
            return 1;
        } else {
            MutableComponent message = Component.m_237113_("平台列表: ");
            boolean foundAny = false;

            for (PlatformEntity p : allPlatforms) {
                if (p.m_9236_() == level) {
                    // Each match is appended to a single message, for example "[2] " followed by
                    // the enabled or disabled word and a space, so all platforms share one line.
                    message.m_7220_(Component.m_237113_("[" + p.getPlatformId() + "] " + (p.isEnabled() ? "启用" : "禁用") + " "));
                    foundAny = true;
                }
            }

            if (!foundAny) {
                ctx.getSource().m_288197_(() -> {
                    return Component.m_237113_("当前世界没有平台");
                }, false);
            } else {
                ctx.getSource().m_288197_(() -> {
                    return message;
                }, false);
            }

            return 1;
        }
    }

    private static PlatformEntity getPlatformInLevel(int id, Level level) {
        PlatformEntity platform = PlatformEntity.getPlatformById(id);
        // Levels are compared by reference, so a platform is returned only for the caller's exact
        // level object.
        return platform != null && platform.m_9236_() == level ? platform : null;
    }
}
