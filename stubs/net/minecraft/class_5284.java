// Stand-in for the host (Minecraft): ChunkGeneratorSettings (noise settings) and the built-in ones, one set shared by every registry.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.gen.densityfunction.DensityFunctionTypes;

/**
 * Unlike the game's noise settings, each built-in entry here carries one final-density function
 * instead of a full noise router, and every entry leaves the last three flags false, where the
 * game turns aquifers and ore veins on for the overworld and legacy random on for the nether and
 * end.
 */
public record class_5284(Shape comp_474, class_2680 comp_475, class_2680 comp_476, class_6953 comp_477,
        SurfaceRule comp_478, SpawnTarget comp_538, int comp_479, boolean comp_480, boolean comp_481,
        boolean comp_482, boolean comp_483) {
    // Settings are written as their registry id; the built-in ones are shared by every registry, others have none.
    public static final Codec<class_5284> field_24780 = Codec.STRING.xmap(class_5284::decode, class_5284::encode);
    public static final class_5321<class_5284> field_26355 = key("overworld");
    public static final class_5321<class_5284> field_26356 = key("amplified");
    public static final class_5321<class_5284> field_35051 = key("large_biomes");
    public static final class_5321<class_5284> field_26357 = key("nether");
    public static final class_5321<class_5284> field_26358 = key("end");
    public static final class_5321<class_5284> field_26359 = key("caves");
    public static final class_5321<class_5284> field_26360 = key("floating_islands");
    private static final Map<class_2960, class_5284> BUILT_IN = builtIn();

    // Generation shape: the y range the settings fill.
    public record Shape(int minY, int height) {
    }

    // There are no surface rules here: buildSurface leaves the terrain as the noise made it.
    public record SurfaceRule() {
    }

    // There are no spawn target points here.
    public record SpawnTarget() {
    }

    private static class_5321<class_5284> key(String path) {
        return class_5321.method_29179(class_7924.field_41243, class_2960.method_60655("minecraft", path));
    }

    private static class_5284 decode(String id) {
        class_5284 settings = BUILT_IN.get(class_2960.method_12829(id));
        if (settings == null) {
            throw new IllegalArgumentException("Unknown noise settings: " + id);
        }
        return settings;
    }

    private static String encode(class_5284 settings) {
        for (Map.Entry<class_2960, class_5284> entry : BUILT_IN.entrySet()) {
            if (entry.getValue().equals(settings)) {
                return entry.getKey().toString();
            }
        }
        throw new IllegalArgumentException("Only registered noise settings can be encoded");
    }

    static void register(class_2378<class_5284> registry) {
        BUILT_IN.forEach((id, settings) -> class_2378.method_10230(registry, id, settings));
    }

    private static Map<class_2960, class_5284> builtIn() {
        Map<class_2960, class_5284> settings = new LinkedHashMap<>();
        class_2680 stone = class_2246.field_10340.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        Shape overworld = new Shape(-64, 384);
        put(settings, field_26355, overworld, stone, water, new DensityFunctionTypes.Terrain(68, 24, 160, 1L), 63, false);
        put(settings, field_26356, overworld, stone, water, new DensityFunctionTypes.Terrain(90, 80, 120, 2L), 63, false);
        put(settings, field_35051, overworld, stone, water, new DensityFunctionTypes.Terrain(68, 24, 640, 3L), 63, false);
        put(settings, field_26357, new Shape(0, 128), class_2246.field_10515.method_9564(), class_2246.field_10164.method_9564(),
                new DensityFunctionTypes.Terrain(48, 24, 64, 5L), 32, false);
        put(settings, field_26358, new Shape(0, 128), class_2246.field_10471.method_9564(), class_2246.field_10124.method_9564(),
                new DensityFunctionTypes.Band(new DensityFunctionTypes.EndIslands(), 56, 48), 0, true);
        put(settings, field_26359, new Shape(-64, 192), stone, water, new DensityFunctionTypes.Terrain(96, 32, 64, 4L), 32, false);
        put(settings, field_26360, new Shape(0, 256), stone, water,
                new DensityFunctionTypes.Band(new DensityFunctionTypes.EndIslands(), 128, 48), -64, false);
        return settings;
    }

    private static void put(Map<class_2960, class_5284> settings, class_5321<class_5284> key, Shape shape, class_2680 block,
            class_2680 fluid, class_6910 density, int seaLevel, boolean mobGenerationDisabled) {
        settings.put(key.method_29177(), new class_5284(shape, block, fluid, new class_6953(density),
                new SurfaceRule(), new SpawnTarget(), seaLevel, mobGenerationDisabled, false, false, false));
    }
}
