// Stand-in for the host (Minecraft): ClientWorld, mirrors the player's server world and counts spawned particles.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
	private final class_3218 mirrored;
	private final class_5819 random = new class_5820(0L);
	private final Map<class_2394, Integer> particleCounts = new LinkedHashMap<>();

	public class_638(class_3218 mirrored) {
		this.mirrored = mirrored;
	}

	class_3218 mirrored() {
		return mirrored;
	}

	// Particles spawned by type since the caller last cleared the map.
	public Map<class_2394, Integer> particleCounts() {
		return particleCounts;
	}

	public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
		particleCounts.merge(particle, 1, Integer::sum);
	}

	@Override
	public class_5321<class_1937> method_27983() {
		return mirrored.method_27983();
	}

	@Override
	public long method_8532() {
		return mirrored.method_8532();
	}

	@Override
	public boolean method_8419() {
		return mirrored.method_8419();
	}

	@Override
	public float method_8430(float tickProgress) {
		return mirrored.method_8430(tickProgress);
	}

	@Override
	public class_5819 method_8409() {
		return random;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return mirrored.method_8320(pos);
	}
}
