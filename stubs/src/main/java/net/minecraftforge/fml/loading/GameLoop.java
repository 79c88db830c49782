// Stand-in for the game's main loop (not served here): the host's part.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 20 ticks a second; lines from standard input run between ticks; "stop" or the end of input stops and saves. */
public final class GameLoop {
    private static final String END = "\u0000end";

    private GameLoop() {}

    public static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return fallback;
    }

    public static void run(Path gameDir, String world, String username) throws InterruptedException {
        Launch.Game game = Launch.start(gameDir, world, username == null ? "Dev" : username);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            lines.add(END);
        }, "Input");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                String command = line.strip();
                if (command.equals(END) || command.equals("stop") || command.equals("/stop")) {
                    game.stop();
                    Launch.print("Stopped");
                    return;
                }
                if (!command.isEmpty()) {
                    game.input(command);
                }
            }
            game.tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) {
                TimeUnit.NANOSECONDS.sleep(wait);
            }
        }
    }
}
