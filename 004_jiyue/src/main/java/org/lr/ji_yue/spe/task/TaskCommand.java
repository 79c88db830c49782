/*
 * Registers the task command tree with three subcommands, display, clear and list, each taking a
 * player selector. Each handler fetches every target's task capability, reads or changes it, and
 * reports back to the command source. Any change to the shown text is also pushed to that player's
 * client through a TaskDisplaySyncPacket. A display call with text not yet in the player's history
 * also sets the current text and plays a title and sound, while a repeated text only produces
 * feedback. Every handler returns the number of selected players.
 */
package org.lr.ji_yue.spe.task;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.task.TaskDisplaySyncPacket;

/**
 * 任务系统的命令处理类
 * 提供了设置任务显示文本、清空显示文本和查看任务历史的功能
 * 仅限于拥有权限等级2及以上的玩家使用
 * 该类用于处理任务系统的命令逻辑
 * 负责在服务器端处理命令并更新玩家的任务显示数据
 * 提供了与客户端同步任务显示数据的功能
 */
public class TaskCommand {

    /**
     * 注册任务系统的命令
     * @param dispatcher 用于注册命令的命令调度器
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so display, clear and list all inherit
        // it. The greedy string must stay the last argument because it consumes the rest of the
        // input, spaces included.
        dispatcher.register(
                //注册任务命令，仅限于权限等级2及以上的玩家使用
                //命令结构
                //task 任务系统主命令
                //display 设置任务显示文本
                //clear 清空任务显示文本
                //list 查看任务历史
                //任务系统主命令
                Commands.m_82127_("task")
                        //仅限于权限等级2及以上的玩家使用
                        .requires(source -> source.m_6761_(2))
                        //设置任务显示文本
                        //task display <targets> <text>
                        //targets 目标玩家列表，使用EntityArgument.players()参数类型
                        //text 要显示的任务文本，使用StringArgumentType.greedyString()参数类型
                        //greedyString() 允许输入空格和特殊字符
                        .then(Commands.m_82127_("display")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        //设置任务显示文本
                                        .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                                .executes(context -> setDisplayText(
                                                        context.getSource(),
                                                        EntityArgument.m_91477_(context, "targets"),
                                                        StringArgumentType.getString(context, "text")
                                                ))
                                        )
                                )
                        )
                        //清空任务显示文本
                        //task clear <targets>
                        //targets 目标玩家列表，使用EntityArgument.players()参数类型
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> clearDisplayText(
                                                context.getSource(),
                                                EntityArgument.m_91477_(context, "targets")
                                        ))
                                )
                        )
                        //查看任务历史
                        //task list <targets>
                        //targets 目标玩家列表，使用EntityArgument.players()参数类型
                        .then(Commands.m_82127_("list")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> listHistory(
                                                context.getSource(),
                                                EntityArgument.m_91477_(context, "targets")
                                        ))
                                )
                        )
        );
    }

    /**
     * 设置任务显示文本
     * @param source 命令源，通常是执行命令的玩家
     * @param players 目标玩家列表
     * @param text 要显示的任务文本
     * @return 执行结果，通常是执行命令的玩家数量
     */
    private static int setDisplayText(CommandSourceStack source, Collection<ServerPlayer> players, String text) {
        // Players whose capability is absent are skipped silently by ifPresent, but they are still
        // counted in the returned value.
        for (ServerPlayer player : players) {
            //获取玩家的任务显示能力
            //该能力用于管理玩家的任务显示文本和历史记录
            //如果玩家没有该能力，则不执行任何操作
            //能力的类名为TaskDisplayCapability，包含了任务显示的逻辑和数据
            player.getCapability(TaskDisplayCapability.TASK_DISPLAY).ifPresent(data -> {
                // Empty text acts like the clear subcommand: it wipes the history as well as the
                // shown text, and the client receives an empty string, which its HUD treats as
                // nothing to draw.
                if (text.isEmpty()) {
                    //清空任务显示文本
                    //该命令会清空玩家的任务显示文本和历史记录
                    data.clearAll();
                    //同步清空后的数据到客户端
                    syncToClient(player, "");
                    //发送清空命令的反馈消息
                    source.m_288197_(() -> Component.m_237113_("\u5df2\u6e05\u7a7a " + player.m_7755_().getString() + " \u7684\u663e\u793a"), false);
                } else {
                    //尝试将任务文本加入历史记录
                    boolean isNew = data.addToHistoryIfAbsent(text);
                    // isNew is false for any text ever used before, not just the one currently
                    // shown. For example, display A, then B, then A again: the third call only
                    // reports that A is in the history, and the screen keeps showing B until the
                    // history is cleared.
                    if (isNew) {
                        //设置当前显示的任务文本
                        data.setCurrentDisplayText(text);
                        //同步新的任务文本到客户端
                        syncToClient(player, text);
                        //发送更新消息
                        sendUpdateMessage(player);
                        //发送新任务添加的反馈消息
                        source.m_288197_(() -> Component.m_237113_("\u5df2\u4e3a " + player.m_7755_().getString() + " \u8bbe\u7f6e\u65b0\u4efb\u52a1: " + text), false);
                    } else {
                        //如果任务文本已存在，则发送提示消息
                        //提示任务文本已在历史中，未更新显示
                        source.m_288197_(() -> Component.m_237113_("\u4efb\u52a1\u6587\u672c \"" + text + "\" \u5df2\u5728 " + player.m_7755_().getString() + " \u7684\u5386\u53f2\u4e2d\uff0c\u672a\u66f4\u65b0\u663e\u793a"), false);
                    }
                }
            });
        }
        //返回执行结果，通常是执行命令的玩家数量
        return players.size();
    }

    /**
     * 清空任务显示文本
     * @param source 命令源，通常是执行命令的玩家
     * @param players 目标玩家列表
     * @return 执行结果，通常是执行命令的玩家数量
     */
    private static int clearDisplayText(CommandSourceStack source, Collection<ServerPlayer> players) {
        // Clearing always resets both the shown text and the whole history and always sends an
        // empty sync, even when the player had nothing set.
        for (ServerPlayer player : players) {
            //获取玩家的任务显示能力
            player.getCapability(TaskDisplayCapability.TASK_DISPLAY).ifPresent(data -> {
                //清空玩家的任务显示文本和历史记录
                data.clearAll();
                //同步清空后的数据到客户端
                syncToClient(player, "");
                //发送清空命令的反馈消息
                source.m_288197_(() -> Component.m_237113_("\u5df2\u6e05\u7a7a " + player.m_7755_().getString() + " \u7684\u6240\u6709\u4efb\u52a1\u8bb0\u5f55"), false);
            });
        }
        //返回执行结果，通常是执行命令的玩家数量
        return players.size();
    }

    /**
     * 查看任务历史
     * @param source 命令源，通常是执行命令的玩家
     * @param players 目标玩家列表
     * @return 执行结果，通常是执行命令的玩家数量
     */
    private static int listHistory(CommandSourceStack source, Collection<ServerPlayer> players) {
        //遍历所有目标玩家，显示他们的任务历史
        for (ServerPlayer player : players) {
            //获取玩家的任务显示能力
            player.getCapability(TaskDisplayCapability.TASK_DISPLAY).ifPresent(data -> {
                //获取玩家的任务历史记录
                Set<String> history = data.getHistory();
                // The history comes from a HashSet, so the order of the listed entries is not the
                // order in which the tasks were added.
                if (history.isEmpty()) {
                    //如果玩家没有任务历史记录，则发送提示消息
                    source.m_288197_(() -> Component.m_237113_(player.m_7755_().getString() + " \u6ca1\u6709\u4efb\u4f55\u4efb\u52a1\u5386\u53f2"), false);
                } else {
                    //如果玩家有任务历史记录，则构建消息
                    Component message = Component.m_237113_(player.m_7755_().getString() + " \u7684\u4efb\u52a1\u5386\u53f2: ");
                    // The first flag puts a separator before every entry except the first. For
                    // history {A, B} the message becomes the name prefix, then A, then an unstyled
                    // comma, then B, with each entry coloured aqua.
                    boolean first = true;
                    //遍历任务历史记录，构建消息
                    for (String s : history) {
                        //如果不是第一个任务，则添加逗号分隔符
                        if (!first) {
                            message = message.m_6881_().m_7220_(Component.m_237113_(", "));
                        }
                        //添加任务文本到消息中，使用青色样式
                        message = message.m_6881_().m_7220_(Component.m_237113_(s).m_130940_(ChatFormatting.AQUA));
                        first = false;
                    }
                    // message is reassigned inside the loop, so it is copied into an effectively
                    // final local before the feedback lambda can capture it.
                    Component finalMessage = message;
                    source.m_288197_(() -> finalMessage, false);
                }
            });
        }
        // Like the other handlers, this returns the count of selected players, not how many of
        // them had a history.
        return players.size();
    }

    /**
     * 将任务显示数据同步到客户端
     * @param player 目标玩家
     * @param text 要显示的任务文本
     */
    private static void syncToClient(ServerPlayer player, String text) {
        //发送网络数据包到客户端
        //使用PacketDistributor.PLAYER.with()来指定目标玩家
        NetworkHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new TaskDisplaySyncPacket(player.m_20148_(), text)
        );
    }

    /**
     * 发送任务更新消息
     * @param player 目标玩家
     */
    private static void sendUpdateMessage(ServerPlayer player) {
        //发送任务更新消息到玩家
        //使用ClientboundSetTitlesAnimationPacket设置标题动画

        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 20, 10));
        //使用ClientboundSetTitleTextPacket设置标题文本
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("\u4e3b\u7ebf\u76ee\u6807\u5df2\u66f4\u65b0\uff01").m_130940_(ChatFormatting.RED)));
        //播放音效
        player.m_9236_().m_247517_(null, player.m_20183_(), Main.TASK_SOUND.get(), SoundSource.PLAYERS);
}}
