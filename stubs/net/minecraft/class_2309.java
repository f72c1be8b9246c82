// Stand-in for the host (Minecraft): DaylightDetectorBlock with its INVERTED property and a block entity.
package net.minecraft;

public class class_2309 extends class_2248 implements class_2343 {
    public static final class_2746 field_10899 = new class_2746("inverted");

    public class_2309(String path) {
        super(path, false, class_3610.EMPTY, false, field_10899);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2586(pos, state);
    }
}
