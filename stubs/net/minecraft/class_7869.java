// Stand-in for the host (Minecraft): StructurePlacementCalculator; it places nothing here.
package net.minecraft;

import java.util.stream.Stream;

/**
 * Both factories ignore their arguments, unlike Minecraft's, which compute placements.
 */
public final class class_7869 {
    private class_7869() {
    }

    public static class_7869 method_46702(class_7138 noiseConfig, long seed, class_1966 biomeSource, class_7225<class_7059> structureSets) {
        return new class_7869();
    }

    public static class_7869 method_46703(class_7138 noiseConfig, long seed, class_1966 biomeSource, Stream<class_6880<class_7059>> structureSets) {
        return new class_7869();
    }
}
