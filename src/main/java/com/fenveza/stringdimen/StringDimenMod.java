/*
 * Runs the mod's shared setup when Fabric calls onInitialize. It registers network payloads first,
 * then the density function and chunk generator, then the commands, and finally the dimension
 * manager's lifecycle hooks, always in that order.
 */
package com.fenveza.stringdimen;

import com.fenveza.stringdimen.command.StringDimenCommands;
import com.fenveza.stringdimen.dimension.StringChaosChunkGenerator;
import com.fenveza.stringdimen.dimension.StringDimenManager;
import com.fenveza.stringdimen.dimension.StringSkylandsEndIslandsDensityFunction;
import com.fenveza.stringdimen.network.StringDimenNetworking;

import net.fabricmc.api.ModInitializer;

public final class StringDimenMod implements ModInitializer {
	public static final String MOD_ID = "stringdimen";

	@Override
	public void onInitialize() {
		StringDimenNetworking.registerPayloads();
		StringSkylandsEndIslandsDensityFunction.register();
		StringChaosChunkGenerator.register();
		StringDimenCommands.register();
		StringDimenManager.registerLifecycleHooks();
	}
}
