// Stand-in for the host (Minecraft): ParticleEffect, what a world is asked to spawn.
package net.minecraft;

public interface class_2394 {
}
