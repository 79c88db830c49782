// Stand-in for Minecraft 1.20.1's client start (not served here): the host's part.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.GameLoop;

/** Runs single-player: the client and an integrated server. Each line read is what the player types in chat. */
public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(GameLoop.option(args, "--gameDir", "."));
        GameLoop.run(gameDir, GameLoop.option(args, "--world", "world"), GameLoop.option(args, "--username", "Dev"));
    }
}
