// Stand-in for the host (Minecraft): GameRules (no rule is read here).
package net.minecraft;

public final class class_1928 {
}
