// Stand-in for the host (Minecraft): ChunkPos, a 16 x 16 column position.
package net.minecraft;

public final class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public long method_8324() {
        return (field_9181 & 0xFFFFFFFFL) | (field_9180 & 0xFFFFFFFFL) << 32;
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }
}
