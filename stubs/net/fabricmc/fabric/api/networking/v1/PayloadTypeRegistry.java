// Stand-in for the host (Fabric API): the codec of each server-to-client payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
	private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

	private PayloadTypeRegistry() {
	}

	public static PayloadTypeRegistry playS2C() {
		return PLAY_S2C;
	}

	/**
	 * Returns nothing, while Fabric's register returns the registered type and codec.
	 */
	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) {
			throw new IllegalArgumentException("Payload type " + id + " is already registered");
		}
	}

	/** The registered codec, or null. */
	public class_9139<? super class_9129, ?> codec(class_8710.class_9154<?> id) {
		return codecs.get(id);
	}
}
