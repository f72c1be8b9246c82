// Stand-in for the host (Fabric API): sends payloads to the one local client through a byte buffer.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
		return PayloadTypeRegistry.playS2C().codec(id) != null && ClientPlayNetworking.hasReceiver(id);
	}

	/** Writes the payload with its registered codec, reads a copy back and hands the copy to the client. */
	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		class_8710.class_9154<?> id = payload.method_56479();
		class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codec(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + id + " is not registered");
		}
		class_9129 buf = new class_9129();
		codec.encode(buf, payload);
		ClientPlayNetworking.receive(id, codec.decode(buf));
	}
}
