// Stand-in for the host (Minecraft): WorldBorder, only its maximum radius.
package net.minecraft;

public final class class_2784 {
	private int maxRadius = 29999984;

	public void method_11973(int maxRadius) {
		this.maxRadius = maxRadius;
	}

	// The saved border settings; no settings are kept here.
	public static final class class_5200 {
		private class_5200() {
		}
	}
}
