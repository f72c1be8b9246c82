// Stand-in for the host (Minecraft): DensityFunction, a density at a block position (> 0 is solid).
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    double comp_377();

    double comp_378();

    class_7243<? extends class_6910> method_41062();

    // This function rebuilt with every function in it passed through the visitor, children first.
    class_6910 mapAll(class_6915 visitor);

    record class_6912(int comp_371, int comp_372, int comp_373) {
    }

    // A function without child functions.
    interface class_6913 extends class_6910 {
        @Override
        default class_6910 mapAll(class_6915 visitor) {
            return visitor.apply(this);
        }
    }

    interface class_6915 {
        class_6910 apply(class_6910 function);
    }
}
