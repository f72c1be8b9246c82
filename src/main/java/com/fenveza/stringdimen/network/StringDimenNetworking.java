/*
 * Registers the visual payload for server-to-client play traffic, which must happen before any
 * such payload is sent.
 */
package com.fenveza.stringdimen.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class StringDimenNetworking {
	private StringDimenNetworking() {
	}

	public static void registerPayloads() {
		PayloadTypeRegistry.playS2C().register(StringDimenVisualPayload.ID, StringDimenVisualPayload.CODEC);
	}
}
