/*
 * Client-side state for an effect that inverts the player's movement and shakes the camera.
 * handleEffect sets static timers, and one handler instance, put on the Forge bus on first use,
 * counts them down each client tick. It tilts the camera while shakeTimer is positive and flips
 * movement input while the inversion timer runs. All state is static, so a new start overwrites a
 * running effect.
 */
package top.jaldelor.yue_heng.client.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class XuanWuEffectHandler {
    private static boolean effectActive = false;
    private static int effectTimer = 0;
    private static int shakeTimer = 0;
    private static boolean registered = false;
    /**
     * Denominator of the shake decay, kept apart from shakeTimer so that progress runs from 1 down
     * toward 0.
     */
    private static int shakeDuration = 20;
    private static float shakeIntensity = 5.0f;
    private static String recoverMessage = "方向操作已恢复。";

    /**
     * start=true restarts both timers with the given values. start=false ends the inversion at
     * once and shows the recovery message, but leaves shakeTimer to run out. The handler is
     * registered on the Forge bus only on the first start, and it stays registered after the
     * effect ends.
     */
    public static void handleEffect(boolean start, int invertDuration, int shakeDur, float shakeIntens, String recoverMsg) {
        if (start) {
            effectActive = true;
            effectTimer = invertDuration;
            shakeDuration = shakeDur;
            shakeTimer = shakeDur;
            shakeIntensity = shakeIntens;
            recoverMessage = recoverMsg;
            if (!registered) {
                MinecraftForge.EVENT_BUS.register(new XuanWuEffectHandler());
                registered = true;
            }
        } else {
            effectActive = false;
            effectTimer = 0;
            showRecoveryMessage();
        }
    }

    /**
     * True only while the effect was started and ticks remain; a stop call clears both values, and
     * a countdown ends with effectTimer at 0.
     */
    public static boolean isDirectionInverted() {
        return effectActive && effectTimer > 0;
    }

    /**
     * Skipped when there is no local player, so a recovery outside a world shows no message.
     */
    private static void showRecoveryMessage() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            Component message = Component.m_237113_(recoverMessage)
                    .m_130948_(Style.f_131099_.m_178520_(0xCED1).m_131136_(true));
            mc.f_91074_.m_213846_(message);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events come in START and END phases; counting only END drops each timer by exactly
        // one per client tick, so an invertDuration of 100 inverts for 100 ticks.
        if (event.phase != TickEvent.Phase.END) return;
        if (shakeTimer > 0) {
            shakeTimer--;
        }
        if (effectActive && effectTimer > 0) {
            effectTimer--;
            // Fires on the single tick the countdown reaches 0; after that the outer check fails,
            // so the message is shown once.
            if (effectTimer <= 0) {
                effectActive = false;
                showRecoveryMessage();
            }
        }
    }

    @SubscribeEvent
    public void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTimer > 0 && shakeDuration > 0) {
            // With shakeDuration 20 and intensity 5, shakeTimer 15 gives amplitude 5 * 0.75 =
            // 3.75, and shakeTimer 8, past the halfway mark of 10, gives 5 * 0.4 * 0.7 = 1.4.
            // Frames within one tick get the same offset.
            float progress = (float) shakeTimer / shakeDuration;
            float intensity = shakeIntensity * progress;

            // 随进度衰减的震动
            double shake;
            if (shakeTimer > shakeDuration / 2) {
                shake = Math.sin(shakeTimer * 1.5) * intensity;
            } else {
                shake = Math.sin(shakeTimer * 1.5) * intensity * 0.7;
            }
            // Pitch is offset from its computed value, but roll is overwritten with 30% of the
            // shake, not added to.
            event.setPitch(event.getPitch() + (float) shake);
            event.setRoll((float) (shake * 0.3));
        }
    }

    @SubscribeEvent
    public void onMovementInput(MovementInputUpdateEvent event) {
        // Negating both impulses reverses walking and strafing; the raw key flags are swapped too,
        // so they agree with the flipped impulses.
        if (isDirectionInverted()) {
            Input input = event.getInput();
            float forwardImpulse = input.f_108567_;
            float leftImpulse = input.f_108566_;
            input.f_108567_ = -forwardImpulse;
            input.f_108566_ = -leftImpulse;
            boolean up = input.f_108568_;
            boolean down = input.f_108569_;
            boolean left = input.f_108570_;
            boolean right = input.f_108571_;
            input.f_108568_ = down;
            input.f_108569_ = up;
            input.f_108570_ = right;
            input.f_108571_ = left;
        }
    }
}
