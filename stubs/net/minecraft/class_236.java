// Stand-in for the host (Minecraft): Timer, a scheduled-event queue (no events are ever scheduled here).
package net.minecraft;

public final class class_236<T> {
	public class_236(class_233 serializer) {
	}
}
