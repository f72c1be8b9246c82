// Stand-in for the host (Minecraft): ParticleTypes, the particle types the mod names.
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_11207 = new class_2400("minecraft:end_rod");
	public static final class_2400 field_11219 = new class_2400("minecraft:mycelium");
	public static final class_2400 field_22247 = new class_2400("minecraft:ash");
	public static final class_2400 field_23956 = new class_2400("minecraft:white_ash");
	public static final class_2400 field_22248 = new class_2400("minecraft:crimson_spore");
	public static final class_2400 field_22249 = new class_2400("minecraft:warped_spore");
	public static final class_2400 field_28013 = new class_2400("minecraft:snowflake");
	public static final class_2400 field_11214 = new class_2400("minecraft:portal");
	public static final class_2400 field_28803 = new class_2400("minecraft:spore_blossom_air");
	public static final class_2400 field_29644 = new class_2400("minecraft:electric_spark");
	// The names table does not name these two; their ids stay their intermediary names.
	public static final class_2400 field_46763 = new class_2400("minecraft:field_46763");
	public static final class_2400 field_43379 = new class_2400("minecraft:field_43379");

	private class_2398() {
	}
}
