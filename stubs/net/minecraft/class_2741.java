// Stand-in for the host (Minecraft): Properties the mod names.
package net.minecraft;

public final class class_2741 {
    public static final class_2746 field_12512 = new class_2746("snowy");

    private class_2741() {
    }
}
