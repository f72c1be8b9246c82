// Stand-in for the host (Fabric API): the moment commands are registered on the server's dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
		listeners.forEach(l -> l.register(dispatcher, registryAccess, environment)));

	void register(CommandDispatcher<class_2168> dispatcher, RegistryAccess registryAccess, Environment environment);

	/** Stand-ins for the registry access and environment parameters; the mod uses neither. */
	interface RegistryAccess {
	}

	interface Environment {
	}
}
