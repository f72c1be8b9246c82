// Stand-in for the host (Minecraft): HeightLimitView, the y range of a world or chunk.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31600();

    default int height() {
        return method_31600() - method_31607() + 1;
    }
}
