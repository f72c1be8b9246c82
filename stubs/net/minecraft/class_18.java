// Stand-in for the host (Minecraft): PersistentState, saved data with a dirty flag.
package net.minecraft;

public abstract class class_18 {
	boolean dirty;

	public void method_80() {
		dirty = true;
	}
}
