// Stand-in for the host (Minecraft): DataFixTypes, the data-fix kind a saved state names.
package net.minecraft;

public enum class_4284 {
	field_19212
}
