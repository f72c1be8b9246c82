// Stand-in for the host (Minecraft): BiomeTags the mod names.
package net.minecraft;

/**
 * Only four of Minecraft's biome tags exist here.
 */
public final class class_6908 {
    public static final class_6862<class_1959> field_36508 = tag("is_deep_ocean");
    public static final class_6862<class_1959> field_36509 = tag("is_ocean");
    public static final class_6862<class_1959> field_36510 = tag("is_beach");
    public static final class_6862<class_1959> field_36511 = tag("is_river");

    private class_6908() {
    }

    private static class_6862<class_1959> tag(String path) {
        return new class_6862<>(class_7924.field_41236, class_2960.method_60655("minecraft", path));
    }
}
