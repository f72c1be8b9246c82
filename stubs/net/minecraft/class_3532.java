// Stand-in for the host (Minecraft): MathHelper, the few helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    public static int method_48781(float delta, int start, int end) {
        return start + method_15375(delta * (end - start));
    }
}
