// Stand-in for the host (Minecraft): FlatChunkGenerator, its config's layers stacked from the world's bottom y.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Minecraft's flat generator codec encodes its layer settings; the one here carries none.
 */
public final class class_2897 extends class_2794 {
    private final class_3232 config;

    public class_2897(class_3232 config) {
        super((x, y, z) -> config.biome());
        this.config = config;
    }

    // A codec of this generator alone: it writes nothing and decodes to this generator.
    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return MapCodec.unit(this);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        List<class_2680> states = config.states();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < states.size() && i < chunk.height(); i++) {
            if (states.get(i).method_26215()) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.method_66480(pos.method_10103(x, chunk.method_31607() + i, z), states.get(i));
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int method_12100(class_5539 world) {
        return world.method_31607() + Math.min(world.height(), config.states().size());
    }

    // The game's answers for flat worlds.
    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return -63;
    }

    @Override
    public int method_33730() {
        return 0;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return heightmap.highest(method_26261(x, z, world, noiseConfig), x, z, world.method_31607(), world.method_31600()) + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] column = new class_2680[world.height()];
        for (int i = 0; i < column.length; i++) {
            column[i] = i < config.states().size() ? config.states().get(i) : class_2246.field_10124.method_9564();
        }
        return new class_4966(world.method_31607(), column);
    }
}
