/*
 * Connects the client side of the mod to Fabric events. Each received visual payload goes to
 * StringDimenClientState.sync, and a disconnect wipes every stored profile so none carry over to
 * the next server session. The end of every client tick drives particle spawning.
 */
package com.fenveza.stringdimen.client;

import com.fenveza.stringdimen.network.StringDimenVisualPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class StringDimenClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(StringDimenVisualPayload.ID, (payload, context) ->
			StringDimenClientState.sync(payload));

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> StringDimenClientState.clear());
		ClientTickEvents.END_CLIENT_TICK.register(StringDimenClientState::tick);
	}
}
