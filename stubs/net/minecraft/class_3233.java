// Stand-in for the host (Minecraft): ChunkRegion, the world and the chunk being generated.
package net.minecraft;

public record class_3233(class_3218 world, class_2791 chunk) implements class_5281 {
}
