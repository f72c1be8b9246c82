// Stand-in for the host (Minecraft): BiomeKeys, and the biomes registered under them.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = key("plains");
    static final class_5321<class_1959> OCEAN = key("ocean");
    static final class_5321<class_1959> DEEP_OCEAN = key("deep_ocean");
    static final class_5321<class_1959> RIVER = key("river");
    static final class_5321<class_1959> BEACH = key("beach");

    private class_1972() {
    }

    private static class_5321<class_1959> key(String path) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", path));
    }

    /**
     * Registers bare biomes with a few tags, while in the game biomes come from data with full
     * settings.
     */
    static void register(class_2378<class_1959> biomes) {
        register(biomes, field_9451);
        register(biomes, OCEAN, class_6908.field_36509);
        register(biomes, DEEP_OCEAN, class_6908.field_36509, class_6908.field_36508);
        register(biomes, RIVER, class_6908.field_36511);
        register(biomes, BEACH, class_6908.field_36510);
    }

    @SafeVarargs
    private static void register(class_2378<class_1959> biomes, class_5321<class_1959> key, class_6862<class_1959>... tags) {
        class_1959 biome = class_2378.method_10230(biomes, key.method_29177(), new class_1959());
        for (class_6862<class_1959> tag : tags) {
            biomes.entryOf(biome).addTag(tag);
        }
    }
}
