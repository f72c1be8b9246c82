/*
 * Hooks a sky-state method of class_9975 so that StringDimenClientState can adjust the sky state
 * on each call.
 */
package com.fenveza.stringdimen.mixin.client;

import com.fenveza.stringdimen.client.StringDimenClientState;

import net.minecraft.class_12076;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
abstract class SkyRenderingMixin {
	/**
	 * The hook is injected at RETURN, so applySky runs after the original method body and its
	 * changes to state come last.
	 */
	@Inject(method = "method_74926", at = @At("RETURN"))
	private void stringdimen$applySkyTint(class_638 world, float tickProgress, class_4184 camera, class_12076 state, CallbackInfo ci) {
		StringDimenClientState.applySky(world, tickProgress, state);
	}
}
