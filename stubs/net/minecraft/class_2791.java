// Stand-in for the host (Minecraft): Chunk, 16 x height x 16 states from the bottom y and its block entities.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2791 implements class_1922, class_5539 {
    private final class_1923 pos;
    private final int bottomY;
    private final class_2680[] states;
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2791(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.states = new class_2680[16 * height * 16];
    }

    public class_1923 method_12004() {
        return pos;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31600() {
        return bottomY + states.length / 256 - 1;
    }

    // Index of a world position (x and z taken & 15), or -1 outside the y range.
    private int index(class_2338 pos) {
        int y = pos.method_10264() - bottomY;
        return y < 0 || y >= height() ? -1 : (y * 16 + (pos.method_10260() & 15)) * 16 + (pos.method_10263() & 15);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int index = index(pos);
        return index < 0 || states[index] == null ? class_2246.field_10124.method_9564() : states[index];
    }

    // Sets the state and returns the previous one; outside the y range nothing changes and air is returned.
    public class_2680 method_66480(class_2338 pos, class_2680 state) {
        class_2680 previous = method_8320(pos);
        int index = index(pos);
        if (index >= 0) {
            states[index] = state;
        }
        return previous;
    }

    public int method_12005(class_2902.class_2903 type, int localX, int localZ) {
        return type.highest(this, localX, localZ, bottomY, method_31600());
    }

    public void method_12007(class_2586 blockEntity) {
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }

    public void method_12041(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public Map<class_2338, class_2586> blockEntities() {
        return blockEntities;
    }
}
