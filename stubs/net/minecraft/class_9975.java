// Stand-in for the host (Minecraft): SkyRendering, fills the sky state from the client world.
package net.minecraft;

import com.fenveza.stringdimen.client.StringDimenClientState;

public class class_9975 {
	public void method_74926(class_638 world, float tickProgress, class_4184 camera, class_12076 state) {
		boolean day = Math.floorMod(world.method_8532(), 24000L) < 12000L;
		state.field_64464 = class_2874.class_12326.field_64386;
		state.field_63097 = day ? 0x78A7FF : 0x000000;
		state.field_63095 = 0;
		state.field_63094 = day ? 0.0F : 0.5F;
		// What the mod's SkyRenderingMixin injects at RETURN.
		StringDimenClientState.applySky(world, tickProgress, state);
	}
}
