// Stand-in for the host (Minecraft): StructureSet; no structure sets exist here.
package net.minecraft;

public final class class_7059 {
    private class_7059() {
    }
}
