// Stand-in for the host (Minecraft): DynamicRegistryManager; class_6890 holds registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Missing keys get a new empty registry; the game throws.
 */
public interface class_5455 {
    <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key);

    final class class_6890 implements class_5455 {
        private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key) {
            return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2378<T>(key));
        }
    }
}
