// Stand-in for the host (Minecraft): Biome; a biome here is its registry entry (key and tags) and nothing more.
package net.minecraft;

public final class class_1959 {
}
