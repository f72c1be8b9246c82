// Stand-in for the host (Minecraft): RegistryEntry, a value with (for references) its key and tags.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Minecraft's version is an interface; here the base class itself serves as the direct entry.
 */
public class class_6880<T> {
    private final T value;

    private class_6880(T value) {
        this.value = value;
    }

    public static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>(value);
    }

    public T comp_349() {
        return value;
    }

    public boolean method_40225(class_5321<T> key) {
        return false;
    }

    public boolean method_40220(class_6862<T> tag) {
        return false;
    }

    public static final class class_6883<T> extends class_6880<T> {
        private final class_5321<T> key;
        private final Set<class_6862<T>> tags = new HashSet<>();

        class_6883(class_5321<T> key, T value) {
            super(value);
            this.key = key;
        }

        public class_5321<T> key() {
            return key;
        }

        public void addTag(class_6862<T> tag) {
            tags.add(tag);
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key.equals(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }
    }
}
