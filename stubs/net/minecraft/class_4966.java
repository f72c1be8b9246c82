// Stand-in for the host (Minecraft): VerticalBlockSample, one column of states from minY up.
package net.minecraft;

public record class_4966(int minY, class_2680[] states) implements class_1922 {
    @Override
    public class_2680 method_8320(class_2338 pos) {
        int index = pos.method_10264() - minY;
        return index >= 0 && index < states.length ? states[index] : class_2246.field_10124.method_9564();
    }
}
