// Stand-in for the host (Minecraft): SimpleParticleType, a particle type that is its own effect.
package net.minecraft;

public final class class_2400 implements class_2394 {
	private final String id;

	class_2400(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
