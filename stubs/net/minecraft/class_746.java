// Stand-in for the host (Minecraft): ClientPlayerEntity, mirrors the server player's position.
package net.minecraft;

public class class_746 {
	private final class_3222 mirrored;

	public class_746(class_3222 mirrored) {
		this.mirrored = mirrored;
	}

	class_3222 mirrored() {
		return mirrored;
	}

	public double method_23317() {
		return mirrored.method_23317();
	}

	public double method_23320() {
		return mirrored.method_23320();
	}

	public double method_23321() {
		return mirrored.method_23321();
	}
}
