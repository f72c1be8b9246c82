// Stand-in for the host (Minecraft): RegistryKeys the mod names.
package net.minecraft;

/**
 * Only six of Minecraft's registry keys exist here.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_5363>> field_41224 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry("worldgen/biome");
    public static final class_5321<class_2378<class_2874>> field_41241 = class_5321.ofRegistry("dimension_type");
    public static final class_5321<class_2378<class_5284>> field_41243 = class_5321.ofRegistry("worldgen/noise_settings");
    public static final class_5321<class_2378<class_8197>> field_43089 = class_5321.ofRegistry("worldgen/multi_noise_biome_source_parameter_list");

    private class_7924() {
    }
}
