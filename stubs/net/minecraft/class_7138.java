// Stand-in for the host (Minecraft): NoiseConfig, the seed generation runs with.
package net.minecraft;

public record class_7138(long seed) {
}
