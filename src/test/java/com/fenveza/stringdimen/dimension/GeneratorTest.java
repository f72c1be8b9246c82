/*
 * JUnit tests of terrain from StringChaosChunkGenerator and
 * StringSkylandsEndIslandsDensityFunction. create makes a dimension with /gendim and returns its
 * world, and count scans whole chunks to count positions that pass a test. One test calls private
 * placer methods by reflection on a freshly made chunk. The tests cover blocks placed by certain
 * modes, both variants of each placer, the bounds and sampling of the islands function, the spread
 * of skygrid states, and the fixed floor of farlands terrain.
 */
package com.fenveza.stringdimen.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_6910;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

/**
 * Terrain rules of the chaos generator and its helpers.
 */
class GeneratorTest {
	@TempDir
	Path worldDir;

	private static class_3218 create(Launcher launcher, String name, String seed) {
		launcher.run("/gendim " + name + " " + seed);
		return launcher.server().method_3847(StringDimenManager.worldKey(name));
	}

	/**
	 * Scans chunks from -radius to radius-1 on both axes through every height. Radius 5 covers
	 * world x and z from -80 to 79. match may do other work; skygridDrawsFromAllRegisteredBlocks
	 * uses it to fill a set.
	 */
	private static int count(class_3218 world, int radius, Function<class_2338, Boolean> match) {
		int found = 0;
		for (int chunkX = -radius; chunkX < radius; chunkX++) {
			for (int chunkZ = -radius; chunkZ < radius; chunkZ++) {
				class_2791 chunk = world.method_8497(chunkX, chunkZ);
				for (int y = chunk.method_31607(); y <= chunk.method_31600(); y++) {
					for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
						for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
							if (match.apply(new class_2338(x, y, z))) {
								found++;
							}
						}
					}
				}
			}
		}
		return found;
	}

	@Test
	void farlandsBridgeworldAndMonolithPlaceTheirDecorations() {
		Launcher launcher = Launcher.start(worldDir);
		class_3218 farlands = create(launcher, "far", "0farlands32");
		assertTrue(count(farlands, 5, pos -> farlands.method_8320(pos) == class_2246.field_10056.method_9564()) > 0, "buttress");
		assertTrue(count(farlands, 5, pos -> farlands.method_8320(pos) == class_2246.field_9989.method_9564()) > 0, "marker");
		class_3218 bridges = create(launcher, "bridges", "0bridgeworld");
		assertTrue(count(bridges, 5, pos -> bridges.method_8320(pos) == class_2246.field_10625.method_9564()) > 0, "span marker");
		class_3218 monolith = create(launcher, "mono", "0monolith");
		Set<class_2680> crowns = Set.of(class_2246.field_22423.method_9564(), class_2246.field_23880.method_9564());
		assertTrue(count(monolith, 5, pos -> monolith.method_8320(pos) == class_2246.field_10174.method_9564()
				&& crowns.contains(monolith.method_8320(pos.method_10074()))) > 0, "monolith");
	}

	@Test
	void variantPlacersComeInBothVariants() throws Exception {
		// Each placer is called with the chunk, worldX and worldZ, and then 8, 8, 64, across up to
		// 160 by 160 world positions.
		StringChaosChunkGenerator generator = (StringChaosChunkGenerator) create(Launcher.start(worldDir), "any", "any").generator();
		Function<class_2791, String> axis = chunk -> !chunk.method_8320(new class_2338(10, 65, 8)).method_26215() ? "x"
				: !chunk.method_8320(new class_2338(8, 65, 10)).method_26215() ? "z" : "?";
		Function<class_2791, String> stem = chunk -> chunk.method_8320(new class_2338(8, 65, 8)).toString();
		Map<String, Function<class_2791, String>> placers = Map.of("maybePlaceCathedralArch", axis, "maybePlaceCheckerArch", axis,
				"maybePlaceFossilRib", axis, "maybePlaceBridgeworldArch", axis, "maybePlaceFarlandsButtress", axis,
				"maybePlaceLollipop", stem, "maybePlaceMonolith", stem);
		for (Map.Entry<String, Function<class_2791, String>> placer : placers.entrySet()) {
			Method method = StringChaosChunkGenerator.class.getDeclaredMethod(placer.getKey(), class_2791.class, int.class, int.class,
					int.class, int.class, int.class);
			method.setAccessible(true);
			Set<String> variants = new HashSet<>();
			class_2791 chunk = new class_2791(new class_1923(0, 0), 0, 128);
			for (int worldX = 0; worldX < 160 && variants.size() < 2; worldX++) {
				for (int worldZ = 0; worldZ < 160; worldZ++) {
					method.invoke(generator, chunk, worldX, worldZ, 8, 8, 64);
					// A placement shows as a non-air block at (8, 66, 8). It is described by which
					// arm stands beside (8, 65, 8) or by the state there, and the chunk is then
					// replaced. Each placer must show exactly two distinct descriptions.
					if (!chunk.method_8320(new class_2338(8, 66, 8)).method_26215()) {
						variants.add(placer.getValue().apply(chunk));
						chunk = new class_2791(new class_1923(0, 0), 0, 128);
					}
				}
			}
			assertEquals(2, variants.size(), placer.getKey() + " " + variants);
		}
	}

	@Test
	void skylandsIslandsSampleWholeCellsWithinTheirBounds() {
		class_6910 islands = StringSkylandsEndIslandsDensityFunction.instance();
		double max = Double.NEGATIVE_INFINITY;
		for (int x = -2000; x <= 2000; x += 40) {
			for (int z = -2000; z <= 2000; z += 40) {
				double value = islands.method_40464(new class_6910.class_6912(x, 0, z));
				// Values sampled every 40 blocks over -2000 to 2000 must stay between -0.84375 and
				// 0.5625 and rise above 0 somewhere.
				assertTrue(value >= -0.84375 && value <= 0.5625, x + " " + z + " " + value);
				max = Math.max(max, value);
			}
		}
		assertTrue(max > 0.0);
		// Points (x, 99, -x) for x from -7 to 7 must all equal the value at the origin, so y is
		// ignored and these nearby points share one sample.
		for (int x = -7; x <= 7; x++) {
			assertEquals(islands.method_40464(new class_6910.class_6912(0, 0, 0)), islands.method_40464(new class_6910.class_6912(x, 99, -x)));
		}
	}

	@Test
	void skygridDrawsFromAllRegisteredBlocks() {
		class_3218 grid = create(Launcher.start(worldDir), "grid", "0skygrid");
		Set<class_2680> states = new HashSet<>();
		// The 4 by 4 chunks from -2 to 1 must hold more than 100 distinct states.
		count(grid, 2, pos -> states.add(grid.method_8320(pos)));
		assertTrue(states.size() > 100, states.size() + " states");
	}

	@Test
	void farlandsTerrainKeepsTheBetaHeightRange() {
		class_3218 farlands = create(Launcher.start(worldDir), "beta", "0farlands32");
		class_2791 chunk = farlands.method_8497(3, -2);
		// Chunk (3, -2) covers world x 48 to 63 and z -32 to -17. Every column must have
		// field_9987 at y 0, air at y -1 and a non-air block at y 63.
		for (int x = 48; x < 64; x++) {
			for (int z = -32; z < -16; z++) {
				assertEquals(class_2246.field_9987.method_9564(), chunk.method_8320(new class_2338(x, 0, z)));
				assertTrue(chunk.method_8320(new class_2338(x, -1, z)).method_26215());
				assertTrue(!chunk.method_8320(new class_2338(x, 63, z)).method_26215(), x + " " + z);
			}
		}
	}
}
