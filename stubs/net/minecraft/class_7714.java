// Stand-in for the host (Minecraft): ChiseledBookshelfBlock with its facing property and a block entity.
package net.minecraft;

public class class_7714 extends class_2248 implements class_2343 {
    public static final class_2754<class_2350> field_61990 = new class_2754<>("facing", class_2350.class);

    public class_7714(String path) {
        super(path, false, class_3610.EMPTY, true, field_61990);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2586(pos, state);
    }
}
