// Stand-in for the host (Minecraft): ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1297 {
	public class_3222(class_3218 world, UUID uuid) {
		super(world, uuid);
	}

	public class_3218 method_51469() {
		return (class_3218) world();
	}
}
