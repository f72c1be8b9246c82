// Stand-in for the host (Minecraft): NoiseRouter; here it routes only the final density.
package net.minecraft;

public record class_6953(class_6910 finalDensity) {
    public class_6953 method_41544(class_6910.class_6915 visitor) {
        return new class_6953(finalDensity.mapAll(visitor));
    }
}
