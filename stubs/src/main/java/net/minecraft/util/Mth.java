// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util;

public class Mth {
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14036_(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /** From the current angle toward the target by at most the step, the short way round. */
    public static float m_14148_(float current, float target, float step) {
        float difference = m_14177_(target - current);
        return current + Math.max(-step, Math.min(step, difference));
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static float m_14031_(float radians) {
        // This is the exact Math.sin, as is cosine below; Minecraft reads both from a 65536-entry
        // table, so results differ slightly.
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    public static double m_14136_(double y, double x) {
        // This is the exact Math.atan2; Minecraft uses its own approximation.
        return Math.atan2(y, x);
    }
}
