// Stand-in for the host (Minecraft): GeneratorOptions, the save's world seed.
package net.minecraft;

public final class class_5285 {
	private final long seed;

	public class_5285(long seed) {
		this.seed = seed;
	}

	public long method_28028() {
		return seed;
	}
}
