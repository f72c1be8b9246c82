// Stand-in for the host (Minecraft): StructureWorldAccess, the world a generator decorates (class_3233 is one).
package net.minecraft;

public interface class_5281 {
}
