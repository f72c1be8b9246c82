// Stand-in for the host (Minecraft): Direction (the horizontal ones the mod names).
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/**
 * Only the four horizontal directions, unlike Minecraft's Direction, which also has up and down.
 */
public enum class_2350 {
    field_11043("north", 0, -1),
    field_11035("south", 0, 1),
    field_11039("west", -1, 0),
    field_11034("east", 1, 0);

    private final String name;
    private final int offsetX;
    private final int offsetZ;

    class_2350(String name, int offsetX, int offsetZ) {
        this.name = name;
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10165() {
        return offsetZ;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(field_11043, field_11034, field_11035, field_11039).iterator();
        }
    }
}
