// Stand-in for the host (Minecraft): StairsBlock with its FACING property.
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2754<class_2350> field_11571 = new class_2754<>("facing", class_2350.class);

    public class_2510(String path) {
        super(path, false, class_3610.EMPTY, false, field_11571);
    }
}
