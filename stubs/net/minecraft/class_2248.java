// Stand-in for the host (Minecraft): Block, an id, a few flags and its canonical states.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    final class_2960 id;
    final boolean air;
    final class_3610 fluid;
    final boolean solid;
    final List<class_2769<?>> properties;
    private final Map<List<Object>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    public class_2248(String path, boolean air, class_3610 fluid, boolean solid, class_2769<?>... properties) {
        this.id = class_2960.method_60655("minecraft", path);
        this.air = air;
        this.fluid = fluid;
        this.solid = solid;
        this.properties = List.of(properties);
        List<List<Object>> combinations = List.of(List.of());
        for (class_2769<?> property : this.properties) {
            List<List<Object>> next = new ArrayList<>();
            for (List<Object> combination : combinations) {
                for (Object value : property.getValues()) {
                    List<Object> extended = new ArrayList<>(combination);
                    extended.add(value);
                    next.add(List.copyOf(extended));
                }
            }
            combinations = next;
        }
        for (List<Object> combination : combinations) {
            states.put(combination, new class_2680(this, combination));
        }
        // The default is the state that takes each property's first value, while each game block
        // sets its own default state.
        this.defaultState = states.get(combinations.get(0));
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    class_2680 with(class_2680 state, class_2769<?> property, Object value) {
        int index = properties.indexOf(property);
        if (index < 0 || !property.getValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + id);
        }
        List<Object> values = new ArrayList<>(state.values);
        values.set(index, value);
        return states.get(values);
    }
}
