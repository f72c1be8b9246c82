// Stand-in for the host (Minecraft): FluidState (empty, water or lava).
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610(null);
    static final class_3610 WATER = new class_3610("water");
    static final class_3610 LAVA = new class_3610("lava");
    private final String fluid;

    private class_3610(String fluid) {
        this.fluid = fluid;
    }

    public boolean method_15769() {
        return fluid == null;
    }
}
