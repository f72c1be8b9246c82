// Stand-in for the host (Minecraft): SimplexNoiseSampler, plain 2D simplex noise in -1..1 from a shuffled table.
package net.minecraft;

/**
 * Unlike the game's sampler, this one draws no origin offsets from the random source and shuffles
 * its table another way, so a given seed gives other noise values.
 */
public final class class_3541 {
    private static final int[][] GRADIENTS = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final double SKEW = 0.5 * (Math.sqrt(3.0) - 1.0);
    private static final double UNSKEW = (3.0 - Math.sqrt(3.0)) / 6.0;
    private final int[] permutation = new int[512];

    public class_3541(class_5819 random) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = table[i];
            table[i] = table[j];
            table[j] = swap;
        }
        for (int i = 0; i < 512; i++) {
            permutation[i] = table[i & 255];
        }
    }

    public double method_15433(double x, double y) {
        double skew = (x + y) * SKEW;
        int cellX = (int) Math.floor(x + skew);
        int cellY = (int) Math.floor(y + skew);
        double unskew = (cellX + cellY) * UNSKEW;
        double x0 = x - (cellX - unskew);
        double y0 = y - (cellY - unskew);
        int stepX = x0 > y0 ? 1 : 0;
        int stepY = 1 - stepX;
        int i = cellX & 255;
        int j = cellY & 255;
        double sum = corner(permutation[i + permutation[j]], x0, y0)
                + corner(permutation[i + stepX + permutation[j + stepY]], x0 - stepX + UNSKEW, y0 - stepY + UNSKEW)
                + corner(permutation[i + 1 + permutation[j + 1]], x0 - 1.0 + 2.0 * UNSKEW, y0 - 1.0 + 2.0 * UNSKEW);
        return 70.0 * sum;
    }

    private static double corner(int hash, double x, double y) {
        double falloff = 0.5 - x * x - y * y;
        if (falloff <= 0.0) {
            return 0.0;
        }
        int[] gradient = GRADIENTS[hash & 7];
        falloff *= falloff;
        return falloff * falloff * (gradient[0] * x + gradient[1] * y);
    }
}
