// Stand-in for the host (Minecraft): Heightmap, the block kinds each heightmap type counts.
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        // WORLD_SURFACE_WG: any block but air.
        field_13194,
        // OCEAN_FLOOR_WG: blocks that stop movement.
        field_13195,
        // MOTION_BLOCKING_NO_LEAVES: blocks that stop movement, leaves aside, and fluids.
        field_13203;

        boolean counts(class_2680 state, class_1922 view, class_2338 pos) {
            String path = class_7923.field_41175.getId(state.method_26204()).method_12832();
            // Everything but air, fluids, torches and a snow layer has a collision box.
            boolean blocksMovement = !state.method_26215() && state.method_26227().method_15769() && !path.equals("torch") && !path.equals("snow");
            return switch (this) {
                case field_13194 -> !state.method_26215();
                case field_13195 -> blocksMovement;
                case field_13203 -> blocksMovement && !path.endsWith("_leaves") || !state.method_26227().method_15769();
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
