// Stand-in for the host (Minecraft): Difficulty.
package net.minecraft;

public enum class_1267 {
	NORMAL
}
