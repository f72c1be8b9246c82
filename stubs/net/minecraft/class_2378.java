// Stand-in for the host (Minecraft): Registry, ids to values in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Registering is always allowed here, unlike Minecraft's registries, which throw once they are
 * frozen after bootstrap.
 */
public class class_2378<T> implements class_7225<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key);
        }
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value);
        registry.byId.put(id, entry);
        registry.byValue.put(value, entry);
        return value;
    }

    public Stream<T> method_10220() {
        return byId.values().stream().map(class_6880::comp_349);
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> entry = byId.get(key.method_29177());
        if (entry == null) {
            throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        }
        return entry;
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public class_2960 getId(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.key().method_29177();
    }

    public class_6880.class_6883<T> entryOf(T value) {
        return byValue.get(value);
    }
}
