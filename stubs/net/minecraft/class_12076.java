// Stand-in for the host (Minecraft): SkyRenderState, the sky values one frame draws.
package net.minecraft;

public class class_12076 {
	public class_2874.class_12326 field_64464;
	public int field_63097;
	public int field_63095;
	public float field_63094;
}
