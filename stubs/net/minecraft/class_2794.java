// Stand-in for the host (Minecraft): ChunkGenerator; surface, carvers, features and mobs do nothing unless overridden.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    protected final class_1966 field_12761;

    protected class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    public class_7869 method_46696(class_7225<class_7059> structureSetRegistry, class_7138 noiseConfig, long seed) {
        return class_7869.method_46702(noiseConfig, seed, field_12761, structureSetRegistry);
    }

    // Biomes are looked up from the biome source when asked, so the chunk keeps none.
    public CompletableFuture<class_2791> method_38275(class_7138 noiseConfig, class_6748 blender, class_5138 structureAccessor, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk);

    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
    }

    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
    }

    public void method_12107(class_3233 region) {
    }

    public abstract int method_12100(class_5539 world);

    public abstract int method_12104();

    public abstract int method_16398();

    public abstract int method_33730();

    // The first free y above the highest block the heightmap type counts.
    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }
}
