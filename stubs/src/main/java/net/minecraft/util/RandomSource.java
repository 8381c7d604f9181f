/*
 * Plain stand-in for the game's RandomSource, backed by java.util.Random. Not the game's code.
 */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        // Seeds from System.nanoTime alone; the game also mixes in a counter so that sources made
        // close together differ.
        return create(System.nanoTime());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public double nextGaussian() {
                return random.nextGaussian();
            }

            @Override
            public boolean nextBoolean() {
                return random.nextBoolean();
            }
        };
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    boolean nextBoolean();
}
