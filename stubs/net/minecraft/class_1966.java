// Stand-in for the host (Minecraft): BiomeSource, the biome at a position.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_1966 {
    // Written as the id of the source's parameter list (only multi-noise sources of a registered list have one).
    Codec<class_1966> field_24713 = Codec.STRING.xmap(class_4766::decode, class_4766::encode);

    // The biome at quart (4-block) coordinates.
    class_6880<class_1959> getBiome(int x, int y, int z);
}
