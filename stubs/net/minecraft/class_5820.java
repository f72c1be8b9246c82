// Stand-in for the host (Minecraft): CheckedRandom, a seeded random source.
package net.minecraft;

import java.util.Random;

/**
 * Unlike the game's source, concurrent calls from several threads are not detected here.
 */
public final class class_5820 implements class_5819 {
    private final Random random;

    public class_5820(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }

    @Override
    public double method_43058() {
        return random.nextDouble();
    }

    @Override
    public void method_33650(int count) {
        for (int i = 0; i < count; i++) {
            random.nextInt();
        }
    }

    @Override
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return random.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return random.nextBoolean();
    }
}
