// Stand-in for the host (Minecraft): MinecraftClient, the client's world and player.
package net.minecraft;

public class class_310 {
	public class_638 field_1687;
	public class_746 field_1724;

	// Points the client at the player's current server world, rebuilding the client world when it changed.
	public void follow(class_3222 player) {
		if (field_1724 == null || field_1724.mirrored() != player) {
			field_1724 = new class_746(player);
		}
		if (field_1687 == null || field_1687.mirrored() != player.method_51469()) {
			field_1687 = new class_638(player.method_51469());
		}
	}
}
