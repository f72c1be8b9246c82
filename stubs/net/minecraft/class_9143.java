// Stand-in for the host (Minecraft): value-first packet encoder.
package net.minecraft;

@FunctionalInterface
public interface class_9143<B, T> {
	void encode(T value, B buf);
}
