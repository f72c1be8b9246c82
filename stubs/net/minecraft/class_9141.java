// Stand-in for the host (Minecraft): packet decoder.
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, T> {
	T decode(B buf);
}
