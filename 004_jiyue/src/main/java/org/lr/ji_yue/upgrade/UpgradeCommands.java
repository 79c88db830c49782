/*
 * Registers a Brigadier command tree rooted at "upgrade" for changing and reading per-attribute
 * levels and a single point value stored for players. Attribute arguments are plain strings
 * resolved through a lookup built once from the ModAttributes keys with "ji_yue:" removed, and the
 * same lookup feeds tab completion. Each modifying path sits behind a level-2 permission predicate
 * and writes through UpgradeUtil. It then calls syncAndUpdate per player, messages that player,
 * and ends with one summary to the command source. Query paths skip the predicate but call
 * canAccessTarget before reading values and replying to the source alone. All state is static
 * tables filled in static initializers, so register can be called without any prior setup.
 */
package org.lr.ji_yue.upgrade;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

/**
 * Holds only static members; every node built here is handed to the dispatcher in register, and
 * the execute methods return the number of players handled as the Brigadier result.
 */
public class UpgradeCommands {
    // 属性ID映射表
    private static final Map<String, ModAttributes> ATTRIBUTE_MAP = new HashMap<>();
    static {
        // Runs once at class load over every enum constant, so the lookup always covers the whole
        // enum.
        for (ModAttributes attr : ModAttributes.values()) {
            // For example a key "ji_yue:po_ji" is stored under "po_ji". String.replace removes
            // every occurrence of the text, not only a leading one, and keys without it are stored
            // unchanged. If two keys reduce to the same ID, the later constant overwrites the
            // earlier one.
            ATTRIBUTE_MAP.put(attr.getKey().replace("ji_yue:", ""), attr);
        }
    }

    // 属性中文名称映射
    private static final Map<ModAttributes, String> ATTRIBUTE_DISPLAY_NAME = new HashMap<>();
    static {
        // Gives display names to eight constants; any constant left out of this table shows its
        // full key instead, through getDisplayName.
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.SHOU_YUAN, "寿元");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.ZHAN_SHANG, "斩伤");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.JI_XING, "疾行");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.PO_JI, "破击");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.SHOU_SHI, "守势");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.JU_YUAN, "聚元");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.SU_ZHOU, "速斫");
        ATTRIBUTE_DISPLAY_NAME.put(ModAttributes.NING_YUAN, "凝元");
    }

    // 属性ID自动补全提供器
    private static final SuggestionProvider<CommandSourceStack> ATTRIBUTE_SUGGESTIONS = (ctx, builder) -> {
        // Offers every stored ID on each completion request without comparing it to the partial
        // input; HashMap iteration means the order is unspecified.
        for (String id : ATTRIBUTE_MAP.keySet()) {
            builder.suggest(id);
        }
        // Completes at once with the collected suggestions, since nothing here is computed
        // asynchronously.
        return builder.buildFuture();
    };

    /**
     * 检查是否有管理权限
     */
    private static boolean hasModifyPermission(CommandSourceStack source) {
        // Used as the requires predicate on every modifying node. A source that fails it cannot
        // reach those nodes, so the execute methods below never re-check permission.
        return source.m_6761_(2);
    }

    /**
     * 检查是否可以访问目标（自己或有权限）
     */
    private static boolean canAccessTarget(CommandSourceStack source, Player target) {
        // OP可以访问任何人
        if (source.m_6761_(2)) {
            // A level-2 source may read any player, so the self comparison below is skipped.
            return true;
        }
        // 普通玩家只能访问自己
        try {
            // Any exception while obtaining the source's player, such as from a source that is not
            // a player, is caught and yields false, refusing access.
            Player self = source.m_81375_();
            // Without level 2 the caller may only read data for the same player they are.
            return self.equals(target);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取属性的中文显示名称
     */
    private static String getDisplayName(ModAttributes attr) {
        // Constants missing from the name table fall back to their full key, prefix included, so a
        // display name is always returned.
        return ATTRIBUTE_DISPLAY_NAME.getOrDefault(attr, attr.getKey());
    }

    /**
     * 同步数据到客户端并更新属性
     * @param player 目标玩家
     */
    private static void syncAndUpdate(ServerPlayer player) {
        // 1. 触发属性刷新逻辑
        UpgradeEvent.setUp(player);
        // 2. 同步数据到客户端
        UpgradeUtil.syncDataToClient(player);
    }

    /**
     * 注册命令
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // 主命令根节点
        LiteralArgumentBuilder<CommandSourceStack> upgradeCommand = Commands.m_82127_("upgrade");

        // level子命令
        LiteralArgumentBuilder<CommandSourceStack> levelCommand = Commands.m_82127_("level")
                .then(buildLevelAddCommand())
                .then(buildLevelGetCommand())
                .then(buildLevelRemoveCommand())
                .then(buildLevelSetCommand())
                .then(buildLevelResetCommand());

        // point子命令
        LiteralArgumentBuilder<CommandSourceStack> pointCommand = Commands.m_82127_("point")
                .then(buildPointAddCommand())
                .then(buildPointGetCommand())
                .then(buildPointRemoveCommand())
                .then(buildPointSetCommand())
                .then(buildPointResetCommand());

        // resetall子命令
        LiteralArgumentBuilder<CommandSourceStack> resetAllCommand = buildResetAllCommand();

        // help子命令
        LiteralArgumentBuilder<CommandSourceStack> helpCommand = Commands.m_82127_("help")
                .executes(ctx -> executeHelp(ctx.getSource()));

        // list子命令
        LiteralArgumentBuilder<CommandSourceStack> listCommand = Commands.m_82127_("list")
                .executes(ctx -> executeListSelf(ctx.getSource()))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> executeListTarget(ctx.getSource(), EntityArgument.m_91474_(ctx, "target"))));

        // 组装
        upgradeCommand.then(levelCommand)
                .then(pointCommand)
                .then(resetAllCommand)
                .then(helpCommand)
                .then(listCommand);

        // Registers the assembled root once; the subtrees were fully linked with then before this
        // call.
        dispatcher.register(upgradeCommand);
    }

    // ========== level子命令构建 ==========
    private static LiteralArgumentBuilder<CommandSourceStack> buildLevelAddCommand() {
        // Builds add <attribute> <targets> [amount]. The executes attached to the targets node
        // makes amount optional with a default of 1. The 1–10000 bounds are enforced while
        // parsing, so zero or negative amounts never reach executeLevelAdd.
        return Commands.m_82127_("add")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("attribute", StringArgumentType.string())
                        .suggests(ATTRIBUTE_SUGGESTIONS)
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 10000))
                                        .executes(ctx -> executeLevelAdd(
                                                ctx,
                                                StringArgumentType.getString(ctx, "attribute"),
                                                EntityArgument.m_91477_(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "amount")
                                        ))
                                )
                                .executes(ctx -> executeLevelAdd(
                                        ctx,
                                        StringArgumentType.getString(ctx, "attribute"),
                                        EntityArgument.m_91477_(ctx, "targets"),
                                        1
                                ))
                        )
                );
    }

    /**
     * Same shape as add. The parser keeps amount at 1 or more, while executeLevelRemove clamps the
     * result so a level never drops below 0.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildLevelRemoveCommand() {
        return Commands.m_82127_("remove")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("attribute", StringArgumentType.string())
                        .suggests(ATTRIBUTE_SUGGESTIONS)
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 10000))
                                        .executes(ctx -> executeLevelRemove(
                                                ctx,
                                                StringArgumentType.getString(ctx, "attribute"),
                                                EntityArgument.m_91477_(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "amount")
                                        ))
                                )
                                .executes(ctx -> executeLevelRemove(
                                        ctx,
                                        StringArgumentType.getString(ctx, "attribute"),
                                        EntityArgument.m_91477_(ctx, "targets"),
                                        1
                                ))
                        )
                );
    }

    /**
     * Unlike add and remove there is no default, so value is required; its range starts at 0, so
     * setting a level to zero is allowed here.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildLevelSetCommand() {
        return Commands.m_82127_("set")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("attribute", StringArgumentType.string())
                        .suggests(ATTRIBUTE_SUGGESTIONS)
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 10000))
                                        .executes(ctx -> executeLevelSet(
                                                ctx,
                                                StringArgumentType.getString(ctx, "attribute"),
                                                EntityArgument.m_91477_(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "value")
                                        ))
                                )
                        )
                );
    }

    /**
     * Takes no amount; executeLevelReset always writes 0 for the one named attribute.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildLevelResetCommand() {
        return Commands.m_82127_("reset")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("attribute", StringArgumentType.string())
                        .suggests(ATTRIBUTE_SUGGESTIONS)
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> executeLevelReset(
                                        ctx,
                                        StringArgumentType.getString(ctx, "attribute"),
                                        EntityArgument.m_91477_(ctx, "targets")
                                ))
                        )
                );
    }

    /**
     * Has no requires, so any source reaches it. The bare form reads the caller's own level, and
     * the target form is checked by canAccessTarget when it runs.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildLevelGetCommand() {
        LiteralArgumentBuilder<CommandSourceStack> literal = Commands.m_82127_("get");

        // StringArgumentType.string accepts a single word or a quoted string. Unknown IDs are not
        // rejected during parsing and are reported later, at execution.
        literal.then(Commands.m_82129_("attribute", StringArgumentType.string())
                .suggests(ATTRIBUTE_SUGGESTIONS)
                .executes(ctx -> executeLevelGetSelf(ctx.getSource(), StringArgumentType.getString(ctx, "attribute")))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> executeLevelGetTarget(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "attribute"),
                                EntityArgument.m_91474_(ctx, "target")
                        ))
                )
        );

        return literal;
    }

    // ========== point子命令构建 ==========
    private static LiteralArgumentBuilder<CommandSourceStack> buildPointAddCommand() {
        // Point commands mirror the level ones minus the attribute argument, because there is one
        // point value per player.
        return Commands.m_82127_("add")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 10000))
                                .executes(ctx -> executePointAdd(ctx, EntityArgument.m_91477_(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "amount")))
                        )
                        .executes(ctx -> executePointAdd(ctx, EntityArgument.m_91477_(ctx, "targets"), 1))
                );
    }

    /**
     * The parser only bounds the request; executePointRemove clamps the stored value at 0.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPointRemoveCommand() {
        return Commands.m_82127_("remove")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 10000))
                                .executes(ctx -> executePointRemove(ctx, EntityArgument.m_91477_(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "amount")))
                        )
                        .executes(ctx -> executePointRemove(ctx, EntityArgument.m_91477_(ctx, "targets"), 1))
                );
    }

    /**
     * Requires an explicit value in 0–10000 with no default.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPointSetCommand() {
        return Commands.m_82127_("set")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 10000))
                                .executes(ctx -> executePointSet(ctx, EntityArgument.m_91477_(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "value")))
                        )
                );
    }

    /**
     * Writes 0 through executePointReset for each selected player.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPointResetCommand() {
        return Commands.m_82127_("reset")
                .requires(UpgradeCommands::hasModifyPermission)
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> executePointReset(ctx, EntityArgument.m_91477_(ctx, "targets")))
                );
    }

    /**
     * Like level get, open to every source, with access checked at execution; the bare form reads
     * the caller.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPointGetCommand() {
        LiteralArgumentBuilder<CommandSourceStack> literal = Commands.m_82127_("get");

        literal.executes(ctx -> executePointGetSelf(ctx.getSource()))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> executePointGetTarget(ctx.getSource(), EntityArgument.m_91474_(ctx, "target")))
                );

        return literal;
    }

    // ========== resetall 命令构建 ==========
    private static LiteralArgumentBuilder<CommandSourceStack> buildResetAllCommand() {
        // The requires sits on the parent literal, so the level, point and all children are all
        // gated by the single level-2 check.
        LiteralArgumentBuilder<CommandSourceStack> literal = Commands.m_82127_("resetall")
                .requires(UpgradeCommands::hasModifyPermission);

        // 重置所有等级
        LiteralArgumentBuilder<CommandSourceStack> levelCmd = Commands.m_82127_("level")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> executeResetAllLevel(ctx, EntityArgument.m_91477_(ctx, "targets")))
                );

        // 重置根基点
        LiteralArgumentBuilder<CommandSourceStack> pointCmd = Commands.m_82127_("point")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> executeResetAllPoint(ctx, EntityArgument.m_91477_(ctx, "targets")))
                );

        // 重置全部（等级+根基点）
        LiteralArgumentBuilder<CommandSourceStack> allCmd = Commands.m_82127_("all")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> executeResetAll(ctx, EntityArgument.m_91477_(ctx, "targets")))
                );

        // Each child needs a targets selector; resetall with no child has no executes and does not
        // run.
        literal.then(levelCmd)
                .then(pointCmd)
                .then(allCmd);

        return literal;
    }

    // ========== 核心执行方法 ==========
    // ===== level manipulation =====
    private static int executeLevelAdd(CommandContext<CommandSourceStack> ctx, String attrId,
                                       Collection<ServerPlayer> targets, int amount) {
        // Looks up the stripped ID typed by the user, which is the same form the suggestions
        // offer.
        ModAttributes attr = ATTRIBUTE_MAP.get(attrId);
        // An unknown ID is reported and 0 returned before any player is touched, so no partial
        // change happens.
        if (attr == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未知的属性: " + attrId));
            return 0;
        }
        String displayName = getDisplayName(attr);
        int affected = 0;
        // Each selected player is changed, synced and messaged in turn; affected therefore ends
        // equal to the number of players in targets.
        for (ServerPlayer player : targets) {
            // The stored level is read and increased inside UpgradeUtil; this method never reads
            // the old value itself.
            UpgradeUtil.addLevel(player, attr, amount);
            syncAndUpdate(player); // 同步并更新属性
            // The current value is read after the write and sync, so the message shows the stored
            // result.
            player.m_213846_(Component.m_237113_("§a你的【" + displayName + "】等级增加了 " + amount + "，当前: " + UpgradeUtil.getLevel(player, attr)));
            affected++;
        }
        sendLevelModifyFeedback(ctx, attr, targets, affected, "增加", amount);
        // Returned as the command result, so it equals the number of players changed.
        return affected;
    }

    private static int executeLevelRemove(CommandContext<CommandSourceStack> ctx, String attrId,
                                          Collection<ServerPlayer> targets, int amount) {
        ModAttributes attr = ATTRIBUTE_MAP.get(attrId);
        if (attr == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未知的属性: " + attrId));
            return 0;
        }
        String displayName = getDisplayName(attr);
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Clamps at zero. Example: level 3 with amount 5 gives max(0, -2) = 0. The message
            // repeats the requested amount, while the current value shows the clamped result.
            int newLevel = Math.max(0, UpgradeUtil.getLevel(player, attr) - amount);
            UpgradeUtil.setLevel(player, attr, newLevel);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§e你的【" + displayName + "】等级减少了 " + amount + "，当前: " + UpgradeUtil.getLevel(player, attr)));
            affected++;
        }
        sendLevelModifyFeedback(ctx, attr, targets, affected, "减少", amount);
        return affected;
    }

    private static int executeLevelSet(CommandContext<CommandSourceStack> ctx, String attrId,
                                       Collection<ServerPlayer> targets, int value) {
        ModAttributes attr = ATTRIBUTE_MAP.get(attrId);
        if (attr == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未知的属性: " + attrId));
            return 0;
        }
        String displayName = getDisplayName(attr);
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Value has already been bounded to 0–10000 by the parser, so it is stored as given.
            UpgradeUtil.setLevel(player, attr, value);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§a你的【" + displayName + "】等级被设置为 " + value));
            affected++;
        }
        sendLevelModifyFeedback(ctx, attr, targets, affected, "设置", value);
        return affected;
    }

    private static int executeLevelReset(CommandContext<CommandSourceStack> ctx, String attrId,
                                         Collection<ServerPlayer> targets) {
        ModAttributes attr = ATTRIBUTE_MAP.get(attrId);
        if (attr == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未知的属性: " + attrId));
            return 0;
        }
        String displayName = getDisplayName(attr);
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Same write as set with value 0, limited to the one attribute.
            UpgradeUtil.setLevel(player, attr, 0);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§c你的【" + displayName + "】等级已重置为0"));
            affected++;
        }
        // Passing null makes the feedback omit the number, since a reset has no amount.
        sendLevelModifyFeedback(ctx, attr, targets, affected, "重置", null);
        return affected;
    }

    /**
     * Bare form: the caller reads their own level.
     */
    private static int executeLevelGetSelf(CommandSourceStack source, String attrId) {
        try {
            // If this throws, for a source that is not a player, the catch reports that only
            // players may use the command.
            Player player = source.m_81375_();
            return executeLevelGet(source, attrId, player);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§c只有玩家可以使用此命令"));
            return 0;
        }
    }

    private static int executeLevelGetTarget(CommandSourceStack source, String attrId, Player target) {
        // Access is checked before the attribute lookup, so an unauthorised caller sees the
        // permission error even for an unknown ID.
        if (!canAccessTarget(source, target)) {
            source.m_81352_(Component.m_237113_("§c你没有权限查看其他玩家的信息"));
            return 0;
        }
        return executeLevelGet(source, attrId, target);
    }

    /**
     * Shared by the self and target forms; both have already settled which player is read.
     */
    private static int executeLevelGet(CommandSourceStack source, String attrId, Player target) {
        ModAttributes attr = ATTRIBUTE_MAP.get(attrId);
        if (attr == null) {
            source.m_81352_(Component.m_237113_("§c未知的属性: " + attrId));
            return 0;
        }
        // Reads only; nothing is synced or changed by a query.
        int level = UpgradeUtil.getLevel(target, attr);
        String displayName = getDisplayName(attr);
        // The source's player may be null for non-player sources, so it is null-checked before
        // comparing; the result picks between "your" wording and wording with the target's name.
        if (source.m_230896_() != null && source.m_230896_().equals(target)) {
            // Passes false for every query reply, whereas the modifying summaries pass true.
            source.m_288197_(() -> Component.m_237113_("§a你的【" + displayName + "】等级当前为 " + level), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("§a玩家 " + target.m_5446_().getString() + " 的【" + displayName + "】等级当前为 " + level), false);
        }
        // Returns 1 for one successful read; the failure paths above return 0.
        return 1;
    }

    // ===== point manipulation =====
    private static int executePointAdd(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, int amount) {
        // Same per-player loop as the level commands, acting on the single point value.
        int affected = 0;
        for (ServerPlayer player : targets) {
            UpgradeUtil.addPoint(player, amount);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§a你的根基点增加了 " + amount + "，当前: " + UpgradeUtil.getPoint(player)));
            affected++;
        }
        sendPointModifyFeedback(ctx, targets, affected, "增加", amount);
        return affected;
    }

    private static int executePointRemove(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, int amount) {
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Clamps at zero. Example: 4 points minus 10 gives max(0, -6) = 0.
            int newPoint = Math.max(0, UpgradeUtil.getPoint(player) - amount);
            UpgradeUtil.setPoint(player, newPoint);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§e你的根基点减少了 " + amount + "，当前: " + UpgradeUtil.getPoint(player)));
            affected++;
        }
        sendPointModifyFeedback(ctx, targets, affected, "减少", amount);
        return affected;
    }

    private static int executePointSet(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, int value) {
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Stored as given, since the parser already limits it to 0–10000.
            UpgradeUtil.setPoint(player, value);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§a你的根基点被设置为 " + value));
            affected++;
        }
        sendPointModifyFeedback(ctx, targets, affected, "设置", value);
        return affected;
    }

    private static int executePointReset(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Produces the same stored result as point set with 0; the messages differ.
            UpgradeUtil.setPoint(player, 0);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§c你的根基点已重置为0"));
            affected++;
        }
        sendPointModifyFeedback(ctx, targets, affected, "重置", null);
        return affected;
    }

    /**
     * Bare form for the caller's own points; a source without a player gets the player-only error.
     */
    private static int executePointGetSelf(CommandSourceStack source) {
        try {
            Player player = source.m_81375_();
            return executePointGet(source, player);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§c只有玩家可以使用此命令"));
            return 0;
        }
    }

    /**
     * Access rules match level get: level 2, or the caller is the target.
     */
    private static int executePointGetTarget(CommandSourceStack source, Player target) {
        if (!canAccessTarget(source, target)) {
            source.m_81352_(Component.m_237113_("§c你没有权限查看其他玩家的信息"));
            return 0;
        }
        return executePointGet(source, target);
    }

    /**
     * Picks self or named wording the same way as executeLevelGet.
     */
    private static int executePointGet(CommandSourceStack source, Player target) {
        int point = UpgradeUtil.getPoint(target);
        if (source.m_230896_() != null && source.m_230896_().equals(target)) {
            source.m_288197_(() -> Component.m_237113_("§a你的根基点当前为 " + point), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("§a玩家 " + target.m_5446_().getString() + " 的根基点当前为 " + point), false);
        }
        return 1;
    }

    // ===== resetall manipulation =====
    private static int executeResetAllLevel(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
        // Resets every attribute of each player and returns the count of players.
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Loops every enum constant, so constants missing from the display-name table are
            // reset too.
            for (ModAttributes attr : ModAttributes.values()) {
                UpgradeUtil.setLevel(player, attr, 0);
            }
            // One sync per player after all attributes are written, rather than one per attribute.
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§c你的所有属性等级已重置为0"));
            affected++;
        }
        // Copied into a separate variable because affected is reassigned in the loop, and a lambda
        // may only capture effectively final locals.
        int finalAffected = affected;
        // This summary is sent even when no player was handled, unlike sendLevelModifyFeedback,
        // which sends nothing for 0.
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已为 " + finalAffected + " 名玩家重置所有属性等级"), true);
        return affected;
    }

    private static int executeResetAllPoint(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
        int affected = 0;
        for (ServerPlayer player : targets) {
            // Produces the same stored result as point reset; only the summary text differs.
            UpgradeUtil.setPoint(player, 0);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§c你的根基点已重置为0"));
            affected++;
        }
        int finalAffected = affected;
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已为 " + finalAffected + " 名玩家重置根基点"), true);
        return affected;
    }

    /**
     * Combines both resets: every attribute level, then the point value, then a single sync per
     * player.
     */
    private static int executeResetAll(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
        int affected = 0;
        for (ServerPlayer player : targets) {
            for (ModAttributes attr : ModAttributes.values()) {
                UpgradeUtil.setLevel(player, attr, 0);
            }
            UpgradeUtil.setPoint(player, 0);
            syncAndUpdate(player); // 同步并更新属性
            player.m_213846_(Component.m_237113_("§c你的所有属性等级和根基点已重置为0"));
            affected++;
        }
        // Captured copy for the lambda, as in executeResetAllLevel.
        int finalAffected = affected;
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已为 " + finalAffected + " 名玩家重置所有等级和根基点"), true);
        return affected;
    }

    // ========== list 命令 ==========
    private static int executeListSelf(CommandSourceStack source) {
        // Bare list form for the caller; a source without a player gets the player-only error.
        try {
            Player player = source.m_81375_();
            return executeList(source, player);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§c只有玩家可以使用此命令"));
            return 0;
        }
    }

    /**
     * Same access gate as the get commands.
     */
    private static int executeListTarget(CommandSourceStack source, Player target) {
        if (!canAccessTarget(source, target)) {
            source.m_81352_(Component.m_237113_("§c你没有权限查看其他玩家的信息"));
            return 0;
        }
        return executeList(source, target);
    }

    /**
     * Sends a header line, then one line per attribute in enum order, then the point line.
     */
    private static int executeList(CommandSourceStack source, Player target) {
        if (source.m_230896_() != null && source.m_230896_().equals(target)) {
            source.m_288197_(() -> Component.m_237113_("§6=== 你的属性信息 ==="), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("§6=== " + target.m_5446_().getString() + " 的属性信息 ==="), false);
        }

        // Iterates the enum rather than the lookup table, so the order is stable and every
        // constant appears.
        for (ModAttributes attr : ModAttributes.values()) {
            int level = UpgradeUtil.getLevel(target, attr);
            String displayName = getDisplayName(attr);
            // Prints the ID with the prefix removed in the same way as the lookup keys, so the
            // listed ID is exactly what the level commands accept.
            source.m_288197_(() -> Component.m_237113_(String.format("§a%s §7(ID: %s)§r 等级: §f%d",
                    displayName, attr.getKey().replace("ji_yue:", ""), level)), false);
        }

        // The point value is read once after all levels and listed last.
        int point = UpgradeUtil.getPoint(target);
        source.m_288197_(() -> Component.m_237113_("§a根基点 §7(point)§r 数值: §f" + point), false);

        return 1;
    }

    // ========== help 命令 ==========
    private static int executeHelp(CommandSourceStack source) {
        // Plain static text with no permission check; each line is sent to the source as a
        // separate feedback message.
        source.m_288197_(() -> Component.m_237113_("§6=== 升级系统命令帮助 ==="), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade level add <属性> <目标> [数量=1] §7- 增加属性等级"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade level remove <属性> <目标> [数量=1] §7- 减少属性等级"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade level set <属性> <目标> <等级> §7- 设置属性等级"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade level get <属性> [目标] §7- 查询属性等级"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade level reset <属性> <目标> §7- 重置属性等级为0"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade point add <目标> [数量=1] §7- 增加根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade point remove <目标> [数量=1] §7- 减少根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade point set <目标> <数值> §7- 设置根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade point get [目标] §7- 查询根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade point reset <目标> §7- 重置根基点为0"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade resetall level <目标> §7- 重置所有属性等级为0"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade resetall point <目标> §7- 重置所有根基点为0"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade resetall all <目标> §7- 同时重置等级和根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade list [目标] §7- 列出所有属性等级和根基点"), false);
        source.m_288197_(() -> Component.m_237113_("§a/upgrade help §7- 显示此帮助"), false);
        // This list is typed out by hand and not derived from the lookup table, so it stays as
        // written when enum constants change.
        source.m_288197_(() -> Component.m_237113_("§e可用属性ID: shou_yuan, zhan_shang, ji_xing, po_ji, shou_shi, ju_yuan, su_zhou, ning_yuan"), false);
        // Matches the tree above: modifying nodes carry the level-2 requires, while get, list and
        // help do not.
        source.m_288197_(() -> Component.m_237113_("§c注意: add/remove/set/reset/resetall 需要OP权限"), false);
        source.m_288197_(() -> Component.m_237113_("§e普通玩家只能使用 get/list/help，且只能查看自己"), false);
        return 1;
    }

    // ========== 反馈消息 ==========
    private static void sendLevelModifyFeedback(CommandContext<CommandSourceStack> ctx, ModAttributes attr,
                                                Collection<ServerPlayer> targets, int affected, String action,
                                                Integer amount) {
        // Called after the loop, so the level it reports is the value already stored and synced.
        String displayName = getDisplayName(attr);
        // Affected equals the number of iterated targets, so 1 means the collection held a single
        // player, whom the next line names. With more players a count summary is sent without
        // current values, and with 0 nothing is sent.
        if (affected == 1) {
            ServerPlayer p = targets.iterator().next();
            // Example: action "增加", amount 2 and stored level 5 give "…等级增加 2，当前: 5"; a null
            // amount drops the number and its space.
            String msg = "§a已为 " + p.m_5446_().getString() + " 的【" + displayName + "】等级" + action +
                    (amount != null ? " " + amount : "") + "，当前: " + UpgradeUtil.getLevel(p, attr);
            // Passes true, unlike the false used for query replies.
            ctx.getSource().m_288197_(() -> Component.m_237113_(msg), true);
        } else if (affected > 1) {
            String msg = "§a已为 " + affected + " 名玩家的【" + displayName + "】等级" + action +
                    (amount != null ? " " + amount : "");
            ctx.getSource().m_288197_(() -> Component.m_237113_(msg), true);
        }
    }

    /**
     * Same three cases as the level feedback, keyed on affected: one player gets a named line with
     * the current points, several get a count, none gets nothing.
     */
    private static void sendPointModifyFeedback(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets,
                                                int affected, String action, Integer amount) {
        // Exactly one handled player, so the first element of targets is that player.
        if (affected == 1) {
            ServerPlayer p = targets.iterator().next();
            // The current points are read after the write and sync, so they match what the player
            // was told.
            String msg = "§a已为 " + p.m_5446_().getString() + " 的根基点" + action + (amount != null ? " " + amount : "") +
                    "，当前: " + UpgradeUtil.getPoint(p);
            ctx.getSource().m_288197_(() -> Component.m_237113_(msg), true);
        } else if (affected > 1) {
            // With several players no current value is shown, since the players may now hold
            // different values.
            String msg = "§a已为 " + affected + " 名玩家的根基点" + action + (amount != null ? " " + amount : "");
            ctx.getSource().m_288197_(() -> Component.m_237113_(msg), true);
        }
    }
}
