// Stand-in for the host (Minecraft): the server, with the world folder, worlds, save properties, players and commands.
package net.minecraft.server;

import com.fenveza.stringdimen.mixin.MinecraftServerAccessor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_32;
import net.minecraft.class_3324;
import net.minecraft.class_3754;
import net.minecraft.class_4543;
import net.minecraft.class_4766;
import net.minecraft.class_5219;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_5455;
import net.minecraft.class_7134;
import net.minecraft.class_7924;
import net.minecraft.class_8198;
import net.minecraft.class_8565;

public class MinecraftServer implements MinecraftServerAccessor {
	private final class_32.class_5143 field_23784;
	/**
	 * Tasks run at once on the calling thread, unlike Minecraft's worker executor, which runs them
	 * on a thread pool.
	 */
	private final Executor field_17200 = Runnable::run;
	private final Map<class_5321<class_1937>, class_3218> field_4589 = new LinkedHashMap<>();
	private final class_5455.class_6890 registryManager = new class_5455.class_6890();
	private final class_5219 saveProperties;
	private final class_3324 playerManager = new class_3324();
	private final CommandDispatcher<class_2168> commandManager = new CommandDispatcher<>();

	// Opens the world folder and builds the overworld, the_nether and the_end. The seed is read from
	// level.json there; on first start it is the given seed (random when null) and is written there.
	public MinecraftServer(Path worldDir, Long seed) {
		this.field_23784 = new class_32.class_5143(worldDir);
		this.saveProperties = new class_5219(worldDir.getFileName().toString(), loadSeed(worldDir, seed));
		class_7134.bootstrap(registryManager);
		class_8565 randomSequences = new class_8565();
		addWorld(class_1937.field_25179, class_7134.field_37666, class_5284.field_26355, true, randomSequences);
		addWorld(class_1937.field_25180, class_7134.field_37667, class_5284.field_26357, false, randomSequences);
		addWorld(class_1937.field_25181, class_7134.field_37668, class_5284.field_26358, false, randomSequences);
	}

	/**
	 * Minecraft keeps the seed in level.dat, an NBT file, instead of JSON.
	 */
	private static long loadSeed(Path worldDir, Long seed) {
		Path file = worldDir.resolve("level.json");
		try {
			if (Files.exists(file)) {
				return JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("seed").getAsLong();
			}
			long chosen = seed != null ? seed : new Random().nextLong();
			JsonObject json = new JsonObject();
			json.addProperty("seed", chosen);
			Files.createDirectories(worldDir);
			Files.writeString(file, json.toString());
			return chosen;
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	// The_nether and the_end share the overworld's properties and, as in the game, do not tick time themselves.
	private void addWorld(class_5321<class_1937> key, class_5321<class_2874> typeKey, class_5321<class_5284> settingsKey,
			boolean tickTime, class_8565 randomSequences) {
		// All three worlds get the overworld list; in Minecraft the_nether has its own and the_end
		// another biome source.
		class_4766 biomes = class_4766.method_49503(registryManager.method_30530(class_7924.field_43089).method_46747(class_8198.field_42992));
		class_3754 generator = new class_3754(biomes, registryManager.method_30530(class_7924.field_41243).method_46747(settingsKey));
		class_5363 options = new class_5363(registryManager.method_30530(class_7924.field_41241).method_46747(typeKey), generator);
		long hashedSeed = class_4543.method_27984(saveProperties.method_28057().method_28028());
		field_4589.put(key, new class_3218(this, field_17200, field_23784, saveProperties, key, options, false, hashedSeed,
				List.of(), tickTime, randomSequences));
	}

	@Override
	public class_32.class_5143 stringdimen$getSession() {
		return field_23784;
	}

	@Override
	public Executor stringdimen$getWorkerExecutor() {
		return field_17200;
	}

	@Override
	public Map<class_5321<class_1937>, class_3218> stringdimen$getWorlds() {
		return field_4589;
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return field_4589.get(key);
	}

	public class_3218 method_30002() {
		return field_4589.get(class_1937.field_25179);
	}

	public class_5455.class_6890 method_30611() {
		return registryManager;
	}

	public class_5219 method_27728() {
		return saveProperties;
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public int method_3749() {
		return 29999984;
	}

	public CommandDispatcher<class_2168> getCommandManager() {
		return commandManager;
	}

	// Registers commands, then reports the server as started.
	public void start() {
		// Null stands for the registry access and environment, which Fabric supplies.
		CommandRegistrationCallback.EVENT.invoker().register(commandManager, null, null);
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
	}

	// Each world ticks and fires END_WORLD_TICK, then END_SERVER_TICK fires.
	public void tick() {
		// No START_SERVER_TICK or START_WORLD_TICK event fires, unlike Fabric, which fires each
		// before the matching END event.
		for (class_3218 world : new ArrayList<>(field_4589.values())) {
			world.tick();
			ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
		}
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public void save() {
		for (class_3218 world : field_4589.values()) {
			world.method_17983().method_125();
		}
	}

	// Puts the player into its world and the player list, then fires JOIN.
	public void addPlayer(class_3222 player) {
		playerManager.method_14571().add(player);
		player.method_51469().spawnEntity(player);
		// The packet sender is null, unlike Fabric, which passes one to JOIN listeners.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
	}

	// Fires DISCONNECT, then takes the player out of the player list and its world.
	public void removePlayer(class_3222 player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
		playerManager.method_14571().remove(player);
		player.method_31472();
	}
}
