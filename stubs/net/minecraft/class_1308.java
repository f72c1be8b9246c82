// Stand-in for the host (Minecraft): MobEntity.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1297 {
	public class_1308(class_1937 world) {
		super(world, UUID.randomUUID());
	}
}
