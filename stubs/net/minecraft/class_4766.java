// Stand-in for the host (Minecraft): MultiNoiseBiomeSource, a parameter list's biomes chosen by a noise of x and z.
package net.minecraft;

/**
 * Unlike the game's source, which matches climate noise from the world's noise config, this picks
 * a band by one simplex noise of x and z seeded with 0, ignoring y and the seed.
 */
public final class class_4766 implements class_1966 {
    private static class_5455.class_6890 builtIn;
    private final class_6880<class_8197> parameters;
    private final class_3541 noise = new class_3541(new class_5820(0L));

    private class_4766(class_6880<class_8197> parameters) {
        this.parameters = parameters;
    }

    public static class_4766 method_49503(class_6880<class_8197> parameters) {
        return new class_4766(parameters);
    }

    @Override
    public class_6880<class_1959> getBiome(int x, int y, int z) {
        double value = noise.method_15433(x / 96.0, z / 96.0);
        for (class_8197.Band band : parameters.comp_349().bands()) {
            if (value < band.below()) {
                return band.biome();
            }
        }
        return parameters.comp_349().bands().get(parameters.comp_349().bands().size() - 1).biome();
    }

    static String encode(class_1966 source) {
        if (source instanceof class_4766 multiNoise && multiNoise.parameters instanceof class_6880.class_6883<class_8197> reference) {
            return reference.key().method_29177().toString();
        }
        throw new IllegalArgumentException("Only biome sources of a registered parameter list can be encoded");
    }

    // Reads the id back from the built-in content, bootstrapped once outside any server.
    static synchronized class_4766 decode(String id) {
        if (builtIn == null) {
            builtIn = new class_5455.class_6890();
            class_7134.bootstrap(builtIn);
        }
        class_2378<class_8197> lists = builtIn.method_30530(class_7924.field_43089);
        class_2960 parsed = class_2960.method_12829(id);
        class_8197 list = parsed == null ? null : lists.get(parsed);
        if (list == null) {
            throw new IllegalArgumentException("Unknown biome parameter list: " + id);
        }
        return new class_4766(lists.entryOf(list));
    }
}
