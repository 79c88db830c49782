// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new Simple(new Random());
    }

    static RandomSource m_216335_(long seed) {
        return new Simple(new Random(seed));
    }

    void m_188584_(long seed);

    int m_188503_(int bound);

    int m_188502_();

    long m_188505_();

    float m_188501_();

    double m_188500_();

    double m_188583_();

    boolean m_188499_();

    default int m_216339_(int min, int max) {
        return min + m_188503_(max - min);
    }

    default int m_216332_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    /** A java.util.Random behind the interface; a test may hand in its own to fix outcomes. */
    final class Simple implements RandomSource {
        private final Random random;

        public Simple(Random random) {
            this.random = random;
        }

        @Override
        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public int m_188502_() {
            return random.nextInt();
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }
    }
}
