// Stand-in for the host (Minecraft): GameMode.
package net.minecraft;

public enum class_1934 {
	SURVIVAL
}
