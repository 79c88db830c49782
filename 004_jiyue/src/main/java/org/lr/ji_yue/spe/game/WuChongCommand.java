/*
 * Registers a `/wuchong start` command that takes an optional player. Both branches resolve a
 * ServerPlayer and hand it to startGame. startGame asks WuChongGameManager to open a session,
 * reads back that session's shuffled displayOrder and sends it to the target's client in an
 * OpenWuChongGamePacket. Each executor returns 1 on success and 0 on refusal as its command
 * result.
 */
package org.lr.ji_yue.spe.game;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.game.OpenWuChongGamePacket;

public class WuChongCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("wuchong")
                        .then(
                                Commands.m_82127_("start")
                                        .then(
                                                // 带玩家参数的分支：/wuchong start <player>
                                                Commands.m_82129_("player", EntityArgument.m_91466_())
                                                        .executes(

                                                                context -> {
                                                                    // The explicit argument lets a console or command
                                                                    // block start the game for any player. This branch
                                                                    // never looks at the source's own entity.
                                                                    ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                                                    return startGame(context.getSource(), target);
                                                                }
                                                        )
                                        )
                                        .executes(
                                                // 无参数的分支：/wuchong start（由玩家执行）
                                                context -> {
                                                    // Without an argument, the entity running the
                                                    // command must itself be a player. A console or
                                                    // other non-player source falls to the else branch,
                                                    // gets an error message and a result of 0.
                                                    Entity entity = context.getSource().m_81373_();
                                                    if (entity instanceof ServerPlayer player) {
                                                        return startGame(context.getSource(), player);
                                                    } else {

                                                        context.getSource().m_81352_(Component.m_237113_("该指令必须由玩家执行或指定玩家"));
                                                        return 0;
                                                    }
                                                }
                                        )
                        )
        );
    }

    /**
     * The order of steps matters. The manager must create the session before getSession can return
     * it, and the packet carries that same displayOrder, so the icons the client shows match the
     * order the server checks clicks against.
     */
    private static int startGame(CommandSourceStack source, ServerPlayer target) {
        // 检查是否有其他玩家正在游戏
        if (!WuChongGameManager.startGame(target)) {
            // The manager refuses whenever any session exists, not only one for this target. A
            // second player is therefore turned away until the first finishes, fails or logs out.
            source.m_81352_(Component.m_237113_("有玩家正在进行五虫游戏，请等待结束"));
            return 0;
        }

        WuChongGameManager.GameSession session = WuChongGameManager.getSession(target.m_20148_());
        // This is a guard only. In the manager code shown, a successful start always stores a
        // session under this UUID first.
        if (session == null) {
            return 0;
        }

        // 打开目标玩家的GUI
        NetworkHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> target),
                new OpenWuChongGamePacket(session.displayOrder)
        );

        // Reports success to the command source, naming the target, and returns 1 as the result
        // count.
        source.m_288197_(() -> Component.m_237113_("已为玩家 " + target.m_7755_().getString() + " 开始五虫游戏"), true);
        return 1;
    }
}
