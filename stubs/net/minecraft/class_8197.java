// Stand-in for the host (Minecraft): MultiNoiseBiomeSourceParameterList, biomes by bands of one noise value.
package net.minecraft;

import java.util.List;

// Each band takes the noise values below its limit, in order; the last band's biome takes the rest.
public record class_8197(List<Band> bands) {
    public record Band(double below, class_6880<class_1959> biome) {
    }
}
