// Stand-in for the host (Minecraft): Blender; only the empty blender exists here.
package net.minecraft;

public final class class_6748 {
    private static final class_6748 EMPTY = new class_6748();

    private class_6748() {
    }

    public static class_6748 empty() {
        return EMPTY;
    }
}
