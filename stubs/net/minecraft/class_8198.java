// Stand-in for the host (Minecraft): MultiNoiseBiomeSourceParameterLists, the built-in parameter list.
package net.minecraft;

import java.util.List;

public final class class_8198 {
    public static final class_5321<class_8197> field_42992 = class_5321.method_29179(class_7924.field_43089,
            class_2960.method_60655("minecraft", "overworld"));

    private class_8198() {
    }

    // Oceans at low noise values, a beach band above them, a river band inside the plains.
    static void register(class_2378<class_8197> lists, class_2378<class_1959> biomes) {
        class_6880<class_1959> plains = biomes.method_46747(class_1972.field_9451);
        class_2378.method_10230(lists, field_42992.method_29177(), new class_8197(List.of(
                new class_8197.Band(-0.5, biomes.method_46747(class_1972.DEEP_OCEAN)),
                new class_8197.Band(-0.25, biomes.method_46747(class_1972.OCEAN)),
                new class_8197.Band(-0.2, biomes.method_46747(class_1972.BEACH)),
                new class_8197.Band(0.4, plains),
                new class_8197.Band(0.45, biomes.method_46747(class_1972.RIVER)),
                new class_8197.Band(Double.POSITIVE_INFINITY, plains))));
    }
}
