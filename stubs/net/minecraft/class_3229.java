// Stand-in for the host (Minecraft): FlatChunkGeneratorLayer, a count of one block.
package net.minecraft;

public record class_3229(int thickness, class_2248 block) {
}
