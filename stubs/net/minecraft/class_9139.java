// Stand-in for the host (Minecraft): PacketCodec, writes a value into a buffer and reads it back.
package net.minecraft;

public interface class_9139<B, V> {
	void encode(B buf, V value);

	V decode(B buf);
}
