// Stand-in for the host (Minecraft): Registries, the static registries the mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_5321.ofRegistry("block"));
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(class_5321.ofRegistry("worldgen/chunk_generator"));
    public static final class_2378<MapCodec<? extends class_6910>> field_41160 = new class_2378<>(class_5321.ofRegistry("worldgen/density_function_type"));

    private class_7923() {
    }
}
