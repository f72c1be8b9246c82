// Stand-in for the host (Minecraft): BlockEntity, a plain holder of its position.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.toImmutable();
    }

    public class_2338 getPos() {
        return pos;
    }
}
