// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** @a, @p, @r, @s or a player's name, resolved against the command's source. */
public class EntitySelector {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private final String token;

    public EntitySelector(String token) {
        this.token = token;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> online = new ArrayList<>(source.m_81377_().m_6846_().m_11314_());
        List<ServerPlayer> found = new ArrayList<>();
        // Only the bare @a, @s, @p and @r are handled; @e and bracketed selectors fall through to
        // the player-name lookup.
        switch (token) {
            case "@a" -> found.addAll(online);
            case "@s" -> {
                if (source.m_81373_() instanceof ServerPlayer self) {
                    found.add(self);
                }
            }
            case "@p" -> online.stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.m_81371_()))).ifPresent(found::add);
            case "@r" -> {
                if (!online.isEmpty()) {
                    found.add(online.get(source.m_81372_().f_46441_.m_188503_(online.size())));
                }
            }
            default -> {
                ServerPlayer named = source.m_81377_().m_6846_().m_11255_(token);
                if (named != null) {
                    found.add(named);
                }
            }
        }
        // Minecraft's findPlayers returns an empty list here, and EntityArgument's getters raise
        // the no-player error instead.
        if (found.isEmpty()) {
            throw NO_PLAYERS.create();
        }
        return found;
    }
}
