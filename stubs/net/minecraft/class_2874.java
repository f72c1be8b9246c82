// Stand-in for the host (Minecraft): DimensionType, the y range and sky of a dimension.
package net.minecraft;

public record class_2874(int minY, int height, class_12326 skyType) {
    public enum class_12326 {
        field_64386,
        END,
        NONE
    }
}
