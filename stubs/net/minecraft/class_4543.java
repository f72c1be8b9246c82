// Stand-in for the host (Minecraft): BiomeAccess, holding the hashed seed biome lookups use.
package net.minecraft;

public record class_4543(long seed) {
    // Any stable scramble of the seed (a SplitMix64 step).
    public static long method_27984(long seed) {
        long z = seed + 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
