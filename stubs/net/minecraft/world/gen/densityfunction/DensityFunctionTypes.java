// Stand-in for the host (Minecraft): the density function types the noise settings are built from.
package net.minecraft.world.gen.densityfunction;

import com.mojang.serialization.MapCodec;
import net.minecraft.class_3541;
import net.minecraft.class_5820;
import net.minecraft.class_6910;
import net.minecraft.class_7243;

public final class DensityFunctionTypes {
    private DensityFunctionTypes() {
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    // Islands in the x-z plane: a main island of radius 96 at the origin and, in one 64-block cell of
    // four, a small island of radius 8..23. Density in -0.84375..0.5625, the same for every y.
    public static final class EndIslands implements class_6910.class_6913 {
        private static final class_7243<EndIslands> CODEC = class_7243.method_42116(MapCodec.unit(new EndIslands()));

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            int x = pos.comp_371();
            int z = pos.comp_373();
            double best = (96.0 - Math.hypot(x, z)) / 128.0;
            int cellX = Math.floorDiv(x, 64);
            int cellZ = Math.floorDiv(z, 64);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    long hash = hash(cellX + dx, cellZ + dz);
                    if ((hash & 3) != 0) {
                        continue;
                    }
                    int islandX = (cellX + dx) * 64 + 16 + (int) (hash >>> 8 & 31);
                    int islandZ = (cellZ + dz) * 64 + 16 + (int) (hash >>> 16 & 31);
                    double radius = 8 + (hash >>> 24 & 15);
                    best = Math.max(best, (radius - Math.hypot(x - islandX, z - islandZ)) / 64.0);
                }
            }
            return clamp(best, comp_377(), comp_378());
        }

        private static long hash(int cellX, int cellZ) {
            long h = cellX * 0x9E3779B97F4A7C15L ^ cellZ * 0xC2B2AE3D27D4EB4FL;
            h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
            return h ^ (h >>> 29);
        }

        @Override
        public double comp_377() {
            return -0.84375;
        }

        @Override
        public double comp_378() {
            return 0.5625;
        }

        @Override
        public class_7243<? extends class_6910> method_41062() {
            return CODEC;
        }
    }

    // A y gradient around a height of baseY moved up and down by simplex noise of the given amplitude and
    // horizontal scale: (baseY + amplitude * noise - y) / 32, clamped to -1..1.
    public record Terrain(double baseY, double amplitude, double scale, class_3541 noise) implements class_6910.class_6913 {
        public Terrain(double baseY, double amplitude, double scale, long seed) {
            this(baseY, amplitude, scale, new class_3541(new class_5820(seed)));
        }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double height = baseY + amplitude * noise.method_15433(pos.comp_371() / scale, pos.comp_373() / scale);
            return clamp((height - pos.comp_372()) / 32.0, -1.0, 1.0);
        }

        @Override
        public double comp_377() {
            return -1.0;
        }

        @Override
        public double comp_378() {
            return 1.0;
        }

        @Override
        public class_7243<? extends class_6910> method_41062() {
            return class_7243.method_42116(MapCodec.unit(this));
        }
    }

    // The input minus |y - centerY| / thickness, clamped to -1..1: flat islands become lens-shaped ones.
    public record Band(class_6910 input, double centerY, double thickness) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return clamp(input.method_40464(pos) - Math.abs(pos.comp_372() - centerY) / thickness, -1.0, 1.0);
        }

        @Override
        public double comp_377() {
            return -1.0;
        }

        @Override
        public double comp_378() {
            return 1.0;
        }

        @Override
        public class_7243<? extends class_6910> method_41062() {
            return class_7243.method_42116(MapCodec.unit(this));
        }

        @Override
        public class_6910 mapAll(class_6910.class_6915 visitor) {
            return visitor.apply(new Band(input.mapAll(visitor), centerY, thickness));
        }
    }
}
