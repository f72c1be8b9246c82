// Stand-in for the host (Minecraft): TagKey, a tag id within a registry.
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
}
