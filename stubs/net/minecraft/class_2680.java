// Stand-in for the host (Minecraft): BlockState, one canonical object per block and property values.
package net.minecraft;

import java.util.List;

/**
 * isSolidBlock here ignores the world and position and returns a fixed flag of the block, unlike
 * Minecraft, which evaluates a per-block predicate with them.
 */
public final class class_2680 {
    private final class_2248 block;
    final List<Object> values;

    class_2680(class_2248 block, List<Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        return block.with(this, property, value);
    }

    public boolean method_28498(class_2769<?> property) {
        return block.properties.contains(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T get(class_2769<T> property) {
        int index = block.properties.indexOf(property);
        if (index < 0) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + block.id);
        }
        return (T) values.get(index);
    }

    public boolean method_26215() {
        return block.air;
    }

    public class_3610 method_26227() {
        return block.fluid;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.solid;
    }

    public boolean method_31709() {
        return block instanceof class_2343;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(block.id.toString());
        for (int i = 0; i < values.size(); i++) {
            text.append(i == 0 ? '[' : ',').append(block.properties.get(i).getName()).append('=').append(values.get(i));
        }
        return text.append(values.isEmpty() ? "" : "]").toString();
    }
}
