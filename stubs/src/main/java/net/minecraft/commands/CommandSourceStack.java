// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, and with what permission level; its feedback goes to its source. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(
            new com.mojang.brigadier.LiteralMessage("A player is required to run this command here"));
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        return new CommandSourceStack(source, position, level, permissionLevel, server, entity, silent);
    }

    public CommandSourceStack m_81327_(ServerLevel newLevel) {
        return new CommandSourceStack(source, worldPosition, newLevel, permissionLevel, server, entity, silent);
    }

    public CommandSourceStack m_81325_(int newPermissionLevel) {
        return new CommandSourceStack(source, worldPosition, level, newPermissionLevel, server, entity, silent);
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Vec3 m_81371_() {
        return worldPosition;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * allowLogging is ignored in this stub; in Minecraft, when it is true, the message is also
     * sent to operators who watch command feedback.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        if (!silent && source.m_6999_()) {
            source.m_213846_(message.get());
        }
    }

    public void m_81352_(Component message) {
        if (!silent && source.m_7028_()) {
            source.m_213846_(Component.m_237113_("").m_7220_(message).m_130940_(net.minecraft.ChatFormatting.RED));
        }
    }
}
