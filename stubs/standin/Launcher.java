// Stand-in for the host: the start. Loads the mod as the game does, runs a server and one player, and reads commands.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_12076;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_7138;
import net.minecraft.class_9975;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
	private static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("standin-player".getBytes(StandardCharsets.UTF_8));

	private final MinecraftServer server;
	private final class_3222 player;
	private final class_310 client = new class_310();
	private final class_12076 sky = new class_12076();
	private final Map<String, Integer> particles = new TreeMap<>();

	private Launcher(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.player = player;
	}

	public static void main(String[] args) throws IOException {
		Launcher launcher = start(Path.of(args.length > 0 ? args[0] : "run/world"));
		System.out.println("StringDimen stand-in: mod stringdimen loaded. Commands: /..., text + tab, stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.print("> ");
		System.out.flush();
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			System.out.println(launcher.run(line));
			System.out.print("> ");
			System.out.flush();
		}
		launcher.stop();
		System.out.println("Stopped and saved.");
	}

	private static boolean modLoaded;

	// Loads the mod once per process, as the game does, then builds the server in worldDir, starts it and joins one operator.
	public static Launcher start(Path worldDir) {
		if (!modLoaded) {
			loadMod();
			modLoaded = true;
		}
		MinecraftServer server = new MinecraftServer(worldDir, null);
		server.start();
		class_3218 overworld = server.method_30002();
		overworld.method_8497(0, 0);
		class_3222 player = new class_3222(overworld, PLAYER_UUID);
		player.setPosition(0.5, overworld.method_8624(class_2902.class_2903.field_13203, 0, 0), 0.5);
		server.addPlayer(player);
		Launcher launcher = new Launcher(server, player);
		launcher.client.follow(player);
		return launcher;
	}

	// Reads fabric.mod.json, checks its mixin classes are there and calls the main, then the client entrypoints.
	private static void loadMod() {
		JsonObject mod = readJson("fabric.mod.json");
		// Each mixins entry must be a config file name string; Fabric also accepts objects naming
		// a config and an environment.
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			JsonObject mixins = readJson(config.getAsString());
			List<JsonElement> names = new ArrayList<>();
			mixins.getAsJsonArray("mixins").forEach(names::add);
			mixins.getAsJsonArray("client").forEach(names::add);
			// The stand-in's classes already carry what each mixin adds; this only checks the mixin classes are there.
			names.forEach(name -> load(mixins.get("package").getAsString() + "." + name.getAsString()));
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entrypoint must be a plain class name; Fabric also accepts objects with a language
		// adapter and method or field references.
		entrypoints.getAsJsonArray("main").forEach(name -> ((ModInitializer) create(name.getAsString())).onInitialize());
		entrypoints.getAsJsonArray("client").forEach(name -> ((ClientModInitializer) create(name.getAsString())).onInitializeClient());
	}

	private static JsonObject readJson(String resource) {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("Missing resource " + resource);
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exception) {
			throw new IllegalStateException("Missing class " + name, exception);
		}
	}

	private static Object create(String name) {
		try {
			return load(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Cannot create " + name, exception);
		}
	}

	// One typed line: "/..." runs as the player, other text as the console, a trailing tab lists completions.
	public String run(String line) {
		if (line.endsWith("\t")) {
			return String.join(" ", suggest(line.substring(0, line.length() - 1)));
		}
		boolean asPlayer = line.startsWith("/");
		class_2168 source = new class_2168(server, asPlayer ? player : null, 4);
		try {
			server.getCommandManager().execute(asPlayer ? line.substring(1) : line, source);
		} catch (CommandSyntaxException exception) {
			source.method_9213(net.minecraft.class_2561.method_43470(exception.getMessage()));
		}
		tick(20);
		return status(source.messages());
	}

	public List<String> suggest(String text) {
		boolean asPlayer = text.startsWith("/");
		return server.getCommandManager().suggest(asPlayer ? text.substring(1) : text, new class_2168(server, asPlayer ? player : null, 4));
	}

	// Ticks server and client: worlds and their events, the client's tick, then the sky state.
	public void tick(int ticks) {
		particles.clear();
		for (int i = 0; i < ticks; i++) {
			server.tick();
			client.follow(player);
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
			// The sky state is built once per tick with tick progress 0 and a new camera, whereas
			// the game builds it every rendered frame.
			new class_9975().method_74926(client.field_1687, 0.0F, new class_4184(), sky);
			Map<class_2394, Integer> counts = client.field_1687.particleCounts();
			counts.forEach((type, count) -> particles.merge(type.toString(), count, Integer::sum));
			counts.clear();
		}
	}

	private String status(List<String> messages) {
		class_3218 world = player.method_51469();
		class_2338 feet = player.method_24515();
		List<String> debug = new ArrayList<>();
		world.generator().method_40450(debug, new class_7138(server.method_27728().method_28057().method_28028()), feet);
		StringBuilder out = new StringBuilder();
		messages.forEach(message -> out.append(message).append('\n'));
		out.append(String.format("world %s at %.1f %.1f %.1f on %s%n", world.method_27983().method_29177(),
				player.method_23317(), player.method_23318(), player.method_23321(), world.method_8320(feet.method_10074())));
		out.append(String.format("time %d rain %b thunder %b entities %d%n", world.method_8532(), world.method_8419(),
				world.method_8546(), world.entities().size()));
		out.append(String.format("sky %06X glow %08X stars %.2f particles %s%n", sky.field_63097, sky.field_63095,
				sky.field_63094, particles));
		out.append(String.join("\n", debug));
		return out.toString();
	}

	// Disconnects the player on both sides, then saves.
	public void stop() {
		// The network handler is null, unlike Fabric, which passes the client's play network
		// handler.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
		server.removePlayer(player);
		server.save();
	}

	public MinecraftServer server() {
		return server;
	}

	public class_3222 player() {
		return player;
	}

	public class_310 client() {
		return client;
	}

	public class_12076 sky() {
		return sky;
	}

	public Map<String, Integer> particles() {
		return particles;
	}
}
