/*
 * Serializes video playback on the client. Both openVideo overloads are intercepted at their
 * start, and each call becomes a task on one shared queue. A daemon worker takes tasks one at a
 * time, hands each to the client executor and sleeps 500 ms, so dispatches are at least half a
 * second apart. A task replays openVideo with a thread-local flag set, which lets that call
 * through instead of queuing it again.
 */
package org.lr.ji_yue.mixin.other;

import com.github.NGoedix.watchvideo.client.ClientHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientHandler.class)
@OnlyIn(Dist.CLIENT)
public class ClientHandlerMixin {

    /**
     * Holds wrapper tasks that only submit the real call to the client executor, so the worker
     * thread never opens a video itself.
     */
    @Unique
    private static final BlockingQueue<Runnable> VIDEO_QUEUE = new LinkedBlockingQueue<>();

    /**
     * True while a worker thread exists. It is volatile for the unsynchronized read, and both
     * writes happen under the class lock.
     */
    @Unique
    private static volatile boolean ji_yue$processing = false;

    /**
     * Per-thread re-entry guard. It is set only around the replayed openVideo call and removed in
     * finally, so an exception cannot leave that thread bypassing the queue.
     */
    @Unique
    private static final ThreadLocal<Boolean> SKIP_MIXIN = ThreadLocal.withInitial(() -> false);

    // ===== 劫持第一个 openVideo =====
    @Inject(
            method = "openVideo(Ljava/lang/String;IZZ)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void onOpenVideo(String url, int volume,
                                    boolean isControlBlocked, boolean canSkip,
                                    CallbackInfo ci) {

        if (SKIP_MIXIN.get()) return;

        ci.cancel();

        ji_yue$queueVideo(() -> {
            SKIP_MIXIN.set(true);
            try {
                // This call re-enters onOpenVideo, which sees the flag and returns without
                // cancelling, so the original method body runs.
                ClientHandler.openVideo(url, volume, isControlBlocked, canSkip);
            } finally {
                SKIP_MIXIN.remove();
            }
        });
    }

    // ===== 劫持第二个 openVideo =====
    @Inject(
            method = "openVideo(Ljava/lang/String;IZZIIII)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void onOpenVideoOverload(String url, int volume,
                                            boolean isControlBlocked, boolean canSkip,
                                            int optionInMode, int optionInSecs,
                                            int optionOutMode, int optionOutSecs,
                                            CallbackInfo ci) {

        if (SKIP_MIXIN.get()) return;

        ci.cancel();

        ji_yue$queueVideo(() -> {
            SKIP_MIXIN.set(true);
            try {
                ClientHandler.openVideo(url, volume, isControlBlocked, canSkip,
                        optionInMode, optionInSecs, optionOutMode, optionOutSecs);
            } finally {
                SKIP_MIXIN.remove();
            }
        });
    }

    // =========================== 队列机制 ===========================

    @Unique
    private static void ji_yue$queueVideo(Runnable task) {
        // 投递到队列，由工作线程依次交给主线程执行
        VIDEO_QUEUE.offer(() ->
                Minecraft.m_91087_().execute(task)
        );

        ji_yue$startProcessing();
    }

    // 若工作线程未运行则启动，队列空闲 1 秒后退出
    @Unique
    private static synchronized void ji_yue$startProcessing() {

        // A running worker will pick up the task just offered, so no second thread is started.
        if (ji_yue$processing) return;

        ji_yue$processing = true;

        Thread worker = new Thread(() -> {

            try {
                while (true) {

                    // This waits up to one second. A null means the queue stayed empty that long,
                    // so unless a video arrived meanwhile the worker clears the flag and exits,
                    // and the next video starts a new worker.
                    Runnable task = VIDEO_QUEUE.poll(1, TimeUnit.SECONDS);

                    if (task == null) {
                        synchronized (ClientHandlerMixin.class) {
                            // This check is done under the same lock startProcessing holds. A task
                            // offered after the timed poll is therefore taken by continue rather
                            // than left behind.
                            if (!VIDEO_QUEUE.isEmpty()) continue;
                            ji_yue$processing = false;
                        }
                        break;
                    }

                    task.run();

                    Thread.sleep(500);
                }

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        });

        worker.setDaemon(true);
        worker.start();
    }
}
