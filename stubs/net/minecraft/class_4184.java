// Stand-in for the host (Minecraft): Camera (nothing here reads it).
package net.minecraft;

public class class_4184 {
}
