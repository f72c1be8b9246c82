// Stand-in for the host (Minecraft): DimensionTypes keys, and the bootstrap that fills the world generation registries.
package net.minecraft;

public final class class_7134 {
    public static final class_5321<class_2874> field_37666 = key("overworld");
    public static final class_5321<class_2874> field_37667 = key("the_nether");
    public static final class_5321<class_2874> field_37668 = key("the_end");

    private class_7134() {
    }

    private static class_5321<class_2874> key(String path) {
        return class_5321.method_29179(class_7924.field_41241, class_2960.method_60655("minecraft", path));
    }

    // Dimension types, biomes (with their tags), noise settings and biome parameter lists.
    public static void bootstrap(class_5455.class_6890 registries) {
        class_2378<class_2874> types = registries.method_30530(class_7924.field_41241);
        class_2378.method_10230(types, field_37666.method_29177(), new class_2874(-64, 384, class_2874.class_12326.field_64386));
        class_2378.method_10230(types, field_37667.method_29177(), new class_2874(0, 256, class_2874.class_12326.NONE));
        class_2378.method_10230(types, field_37668.method_29177(), new class_2874(0, 256, class_2874.class_12326.END));
        class_2378<class_1959> biomes = registries.method_30530(class_7924.field_41236);
        class_1972.register(biomes);
        class_5284.register(registries.method_30530(class_7924.field_41243));
        class_8198.register(registries.method_30530(class_7924.field_43089), biomes);
    }
}
