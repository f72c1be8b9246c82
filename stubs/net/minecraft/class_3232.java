// Stand-in for the host (Minecraft): FlatChunkGeneratorConfig, layers from the bottom up and one biome.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_3232 {
    private final class_6880<class_1959> biome;
    private final List<class_3229> layers = new ArrayList<>();
    private final List<class_2680> states = new ArrayList<>();

    public class_3232(Optional<class_6885<class_7059>> structureOverrides, class_6880<class_1959> biome, List<?> features) {
        this.biome = biome;
    }

    public List<class_3229> method_14327() {
        return layers;
    }

    // Rebuilds the state list: one state per y from the bottom, as the layers list them.
    public void method_14330() {
        states.clear();
        for (class_3229 layer : layers) {
            for (int i = 0; i < layer.thickness(); i++) {
                states.add(layer.block().method_9564());
            }
        }
    }

    class_6880<class_1959> biome() {
        return biome;
    }

    List<class_2680> states() {
        return states;
    }
}
