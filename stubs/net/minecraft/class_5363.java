// Stand-in for the host (Minecraft): DimensionOptions, a dimension type with its chunk generator.
package net.minecraft;

public record class_5363(class_6880<class_2874> type, class_2794 generator) {
}
