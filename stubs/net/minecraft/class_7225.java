// Stand-in for the host (Minecraft): RegistryWrapper, a read view of a registry (class_2378 is one).
package net.minecraft;

public interface class_7225<T> {
}
