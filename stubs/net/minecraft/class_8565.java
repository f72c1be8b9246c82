// Stand-in for the host (Minecraft): RandomSequences, the per-save named random sequences (none are used here).
package net.minecraft;

public final class class_8565 {
}
