// Stand-in for the host (Minecraft): RedstoneLampBlock with its LIT property.
package net.minecraft;

public class class_2453 extends class_2248 {
    public static final class_2746 field_11413 = new class_2746("lit");

    public class_2453(String path) {
        super(path, false, class_3610.EMPTY, true, field_11413);
    }
}
