// Stand-in for Minecraft 1.20.1's dedicated server start (not served here): the host's part.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.GameLoop;

/** Runs a dedicated server: each line read is a console command at permission level 4. */
public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(GameLoop.option(args, "--gameDir", "."));
        GameLoop.run(gameDir, GameLoop.option(args, "--world", "world"), null);
    }
}
