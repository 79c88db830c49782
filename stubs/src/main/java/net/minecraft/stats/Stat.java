// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.stats;

/** One statistic: a type and the value it counts for. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }
}
