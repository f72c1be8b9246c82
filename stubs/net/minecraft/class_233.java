// Stand-in for the host (Minecraft): TimerCallbackSerializer, the server's scheduled-event callbacks.
package net.minecraft;

public final class class_233 {
	public static final class_233 field_1306 = new class_233();

	private class_233() {
	}
}
