// Stand-in for the host (Minecraft): Heightmap, the block kinds each heightmap type counts.
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        // WORLD_SURFACE_WG: any block but air.
        field_13194,
        // OCEAN_FLOOR_WG: solid blocks.
        field_13195,
        // MOTION_BLOCKING_NO_LEAVES: solid blocks and fluids (leaves are not solid here).
        field_13203;

        boolean counts(class_2680 state, class_1922 view, class_2338 pos) {
            return switch (this) {
                case field_13194 -> !state.method_26215();
                case field_13195 -> state.method_26212(view, pos);
                case field_13203 -> state.method_26212(view, pos) || !state.method_26227().method_15769();
            };
        }

        // The y of the highest block this type counts in the column, bottomY - 1 when none.
        int highest(class_1922 view, int x, int z, int bottomY, int topY) {
            class_2338.class_2339 pos = new class_2338.class_2339();
            for (int y = topY; y >= bottomY; y--) {
                pos.method_10103(x, y, z);
                if (counts(view.method_8320(pos), view, pos)) {
                    return y;
                }
            }
            return bottomY - 1;
        }
    }
}
