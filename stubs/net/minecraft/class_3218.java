// Stand-in for the host (Minecraft): ServerWorld, chunks generated on first access, entities, time, weather and saved states.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Generates each chunk in one synchronous pass the first time it is read, with a region holding
 * that chunk alone. Minecraft's ServerWorld instead moves chunks through generation statuses with
 * their neighbours loaded.
 */
public class class_3218 extends class_1937 implements class_5539 {
	private final MinecraftServer server;
	private final class_5268 properties;
	private final class_5321<class_1937> key;
	private final class_2794 generator;
	private final int bottomY;
	private final int height;
	private final boolean shouldTickTime;
	private final class_8565 randomSequences;
	private final long saveSeed;
	private final class_7138 noiseConfig;
	private final class_4543 biomeAccess;
	private final class_5138 structures = new class_5138();
	private final class_5819 random;
	private final class_2784 worldBorder = new class_2784();
	private final class_26 persistentStateManager;
	private final Map<Long, class_2791> chunks = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();

	public class_3218(MinecraftServer server, Executor workerExecutor, class_32.class_5143 session, class_5268 properties,
			class_5321<class_1937> key, class_5363 options, boolean debugWorld, long seed, List<?> spawners,
			boolean shouldTickTime, class_8565 randomSequences) {
		this.server = server;
		this.properties = properties;
		this.key = key;
		this.generator = options.generator();
		class_2874 type = options.type().comp_349();
		this.bottomY = type.minY();
		this.height = type.height();
		this.shouldTickTime = shouldTickTime;
		this.randomSequences = randomSequences;
		// As in the game, terrain noise uses the save's seed and biome access the given hashed seed.
		this.saveSeed = server.method_27728().method_28057().method_28028();
		this.noiseConfig = new class_7138(saveSeed);
		this.biomeAccess = new class_4543(seed);
		this.random = new class_5820(seed);
		class_2960 id = key.method_29177();
		// Only the overworld is special-cased, so the nether and end keep data under
		// dimensions/minecraft/<path>/data. Minecraft uses the DIM-1 and DIM1 folders for them.
		this.persistentStateManager = new class_26(key.equals(field_25179)
				? session.dir().resolve("data")
				: session.dir().resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("data"));
	}

	public MinecraftServer method_8503() {
		return server;
	}

	@Override
	public class_5321<class_1937> method_27983() {
		return key;
	}

	public class_2794 generator() {
		return generator;
	}

	public class_8565 method_52168() {
		return randomSequences;
	}

	public class_26 method_17983() {
		return persistentStateManager;
	}

	public class_2784 method_8621() {
		return worldBorder;
	}

	@Override
	public class_5819 method_8409() {
		return random;
	}

	@Override
	public int method_31607() {
		return bottomY;
	}

	@Override
	public int method_31600() {
		return bottomY + height - 1;
	}

	public int method_8615() {
		return generator.method_16398();
	}

	// Returns the chunk, generating it on first access: biomes, noise, surface, carvers, features, entities.
	public class_2791 method_8497(int chunkX, int chunkZ) {
		class_1923 pos = new class_1923(chunkX, chunkZ);
		class_2791 chunk = chunks.get(pos.method_8324());
		if (chunk == null) {
			chunk = new class_2791(pos, bottomY, height);
			chunks.put(pos.method_8324(), chunk);
			class_3233 region = new class_3233(this, chunk);
			generator.method_38275(noiseConfig, class_6748.empty(), structures, chunk).join();
			generator.method_12088(class_6748.empty(), noiseConfig, structures, chunk).join();
			generator.method_12110(region, structures, noiseConfig, chunk);
			generator.method_12108(region, saveSeed, noiseConfig, biomeAccess, structures, chunk);
			generator.method_12102(region, chunk, structures);
			generator.method_12107(region);
		}
		return chunk;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		if (pos.method_10264() < bottomY || pos.method_10264() > method_31600()) {
			return class_2246.field_10124.method_9564();
		}
		return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
	}

	public void method_8501(class_2338 pos, class_2680 state) {
		if (pos.method_10264() >= bottomY && pos.method_10264() <= method_31600()) {
			method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_66480(pos, state);
		}
	}

	// The first free y above the highest block the heightmap counts.
	public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
		return method_8497(x >> 4, z >> 4).method_12005(heightmap, x & 15, z & 15) + 1;
	}

	/**
	 * Reads the biome source directly at the quarter cell, without the seeded blending that
	 * Minecraft's biome access applies between neighbouring cells.
	 */
	public class_6880<class_1959> method_23753(class_2338 pos) {
		return generator.field_12761.getBiome(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
	}

	// Checks columns in square rings of growing radius around the origin, each column from the top down.
	public Pair<class_2338, class_6880<class_1959>> method_42108(Predicate<class_6880<class_1959>> predicate, class_2338 origin,
			int radius, int horizontalStep, int verticalStep) {
		for (int r = 0; r <= radius; r += horizontalStep) {
			for (int dx = -r; dx <= r; dx += horizontalStep) {
				// Inside the ring only its two edge cells are checked.
				int dzStep = Math.abs(dx) == r ? horizontalStep : 2 * r;
				for (int dz = -r; dz <= r; dz += dzStep) {
					for (int y = method_31600(); y >= bottomY; y -= verticalStep) {
						class_2338 pos = new class_2338(origin.method_10263() + dx, y, origin.method_10260() + dz);
						class_6880<class_1959> biome = method_23753(pos);
						if (predicate.test(biome)) {
							return Pair.of(pos, biome);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Adds the entity unconditionally; Minecraft refuses an entity whose UUID is already present.
	 */
	public void spawnEntity(class_1297 entity) {
		entities.add(entity);
	}

	public List<class_1297> entities() {
		return entities;
	}

	// A live view, as the game's entity index is: discarding an entity while iterating it fails.
	public Iterable<class_1297> method_27909() {
		return Collections.unmodifiableList(entities);
	}

	public long method_75260() {
		return properties.method_188();
	}

	@Override
	public long method_8532() {
		return properties.method_217();
	}

	public void method_29199(long timeOfDay) {
		properties.method_29035(timeOfDay);
	}

	public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
		properties.method_167(clearDuration);
		properties.method_164(rainDuration);
		properties.method_173(rainDuration);
		properties.method_157(raining);
		properties.method_147(thundering);
	}

	@Override
	public boolean method_8419() {
		return properties.method_156();
	}

	public boolean method_8546() {
		return properties.method_203();
	}

	/**
	 * tickProgress is ignored and the gradient jumps between 0 and 1, where Minecraft interpolates
	 * a gradually changing rain level.
	 */
	@Override
	public float method_8430(float tickProgress) {
		return method_8419() ? 1.0F : 0.0F;
	}

	public class_5217.class_12064 method_74854() {
		return properties.method_74893();
	}

	// Like the game, only a world that ticks time advances its game time and time of day.
	public void tick() {
		if (shouldTickTime) {
			properties.method_29034(properties.method_188() + 1L);
			properties.method_29035(properties.method_217() + 1L);
		}
	}
}
