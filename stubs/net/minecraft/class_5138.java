// Stand-in for the host (Minecraft): StructureAccessor; no structures are placed here.
package net.minecraft;

public final class class_5138 {
}
