/*
 * JUnit tests that start a server through Launcher on a temporary world folder and drive the mod
 * with typed commands such as /gendim, /gotodim and /getdimseed. Each test then checks the
 * resulting worlds, the saved StringDimenState entries, command replies, suggestions, client-side
 * values and codec round trips. Two static helpers are shared: world finds a generated world by
 * name through StringDimenManager.worldKey, and states collects the distinct block states of a
 * chunk. Each test starts its own Launcher on the worldDir folder JUnit gives it.
 */
package com.fenveza.stringdimen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenveza.stringdimen.dimension.GeneratedDimensionSpec;
import com.fenveza.stringdimen.dimension.StringChaosChunkGenerator;
import com.fenveza.stringdimen.dimension.StringDimenManager;
import com.fenveza.stringdimen.dimension.StringDimenState;
import com.fenveza.stringdimen.network.StringDimenVisualPayload;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

/**
 * One test for each job the mod offers, started the way a player starts it.
 */
class JobsTest {
	/**
	 * JUnit makes a new empty directory for each test method. Launcher.start uses it as the world
	 * folder, which is why createdDimensionsAreLoadedAgainOnRestart can stop and start again on
	 * the same files.
	 */
	@TempDir
	Path worldDir;

	/**
	 * Looks up a world by the key StringDimenManager.worldKey builds from the bare name. Tests
	 * call assertNotNull on the result to check that a /gendim world was loaded.
	 */
	static class_3218 world(Launcher launcher, String name) {
		return launcher.server().method_3847(StringDimenManager.worldKey(name));
	}

	/**
	 * Gathers the distinct states of every block in the chunk, from method_31607 to method_31600
	 * inclusive, across the 16 by 16 columns. Positions are offset from the values method_8326 and
	 * method_8328 give, and the set drops repeats, so tests compare which blocks occur, not how
	 * many.
	 */
	static Set<class_2680> states(class_2791 chunk) {
		Set<class_2680> states = new HashSet<>();
		for (int y = chunk.method_31607(); y <= chunk.method_31600(); y++) {
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					states.add(chunk.method_8320(new class_2338(chunk.method_12004().method_8326() + x, y, chunk.method_12004().method_8328() + z)));
				}
			}
		}
		return states;
	}

	/**
	 * Needs only a started server. It checks that the registries hold the mod's density function
	 * id and the chaos generator codec, that "/g" completes to exactly these three commands in
	 * this order, and that the player can be sent the visual payload.
	 */
	@Test
	void loadingRegistersPayloadDensityFunctionGeneratorAndCommands() {
		Launcher launcher = Launcher.start(worldDir);
		assertNotNull(class_7923.field_41160.get(class_2960.method_60655("stringdimen", "skylands_end_islands")));
		assertEquals(StringChaosChunkGenerator.CODEC, class_7923.field_41157.get(class_2960.method_60655("stringdimen", "chaos")));
		assertEquals(List.of("gendim", "gotodim", "getdimseed"), launcher.suggest("/g"));
		assertTrue(ServerPlayNetworking.canSend(launcher.player(), StringDimenVisualPayload.ID));
	}

	/**
	 * /gendim takes the name as one word and the rest of the line as seed text, so "alpha b c"
	 * stores seed text "b c". With no seed, a 20-character seed text is made; a repeated name, a
	 * vanilla name and capitals are refused, and the refused "Alpha" leaves nothing saved.
	 */
	@Test
	void gendimCreatesLoadsAndSavesTheDimension() {
		Launcher launcher = Launcher.start(worldDir);
		assertTrue(launcher.run("/gendim alpha b c").startsWith("Created dimension 'alpha'."));
		assertNotNull(world(launcher, "alpha"));
		assertEquals("b c", StringDimenState.get(launcher.server()).get("alpha").seedText());
		launcher.run("/gendim rnd");
		assertEquals(20, StringDimenState.get(launcher.server()).get("rnd").seedText().length());
		assertTrue(launcher.run("/gendim alpha").startsWith("ERROR: A dimension named 'alpha' already exists."));
		assertTrue(launcher.run("/gendim the_end").startsWith("ERROR: You cannot create a dimension named 'the_end'"));
		assertTrue(launcher.run("/gendim Alpha").startsWith("ERROR: Dimension names must use lowercase"));
		assertNull(StringDimenState.get(launcher.server()).get("Alpha"));
	}

	@Test
	void gotodimTravelsToGeneratedAndVanillaDimensions() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim flatland flat");
		// Vanilla names are suggested first, then generated ones.
		assertEquals(List.of("overworld", "nether", "the_end", "flatland"), launcher.suggest("/gotodim "));
		assertTrue(launcher.run("/gotodim flatland").startsWith("Teleported to 'flatland'."));
		assertEquals(world(launcher, "flatland"), launcher.player().method_51469());
		// Feet at y 129 stand on the block that specialModesShapeTheirTerrain finds at y 128 in a
		// flat world.
		assertEquals(new class_2338(0, 129, 0), launcher.player().method_24515());
		assertTrue(launcher.run("/gotodim flatland").startsWith("ERROR: You are already in 'flatland'."));
		assertTrue(launcher.run("/gotodim nowhere").startsWith("ERROR: No dimension named 'nowhere' exists."));
		// The overworld arrival is checked by what surrounds it, not by a fixed position: air at
		// the feet and a block below that passes method_26212.
		launcher.run("/gotodim overworld");
		class_3218 overworld = launcher.server().method_30002();
		assertEquals(overworld, launcher.player().method_51469());
		class_2338 feet = launcher.player().method_24515();
		assertTrue(overworld.method_8320(feet).method_26215());
		assertTrue(overworld.method_8320(feet.method_10074()).method_26212(overworld, feet.method_10074()));
	}

	@Test
	void getdimseedShowsTheSeed() {
		Launcher launcher = Launcher.start(worldDir);
		// The seed "-42" is shown as typed. /getdimseed knows only generated dimensions, so
		// "overworld" gets the not-exists error and only "numbered" is suggested.
		launcher.run("/gendim numbered -42");
		assertTrue(launcher.run("/getdimseed numbered").startsWith("Dimension 'numbered' uses seed '-42'."));
		assertEquals(List.of("numbered"), launcher.suggest("/getdimseed "));
		assertTrue(launcher.run("/getdimseed overworld").startsWith("ERROR: No dimension named 'overworld' exists."));
	}

	/**
	 * The second Launcher reads the folder the first one left, so this passes only if /gendim
	 * saved the spec and startup reloads it. The seed "0checker" must come back with special mode
	 * id "checker".
	 */
	@Test
	void createdDimensionsAreLoadedAgainOnRestart() {
		Launcher first = Launcher.start(worldDir);
		first.run("/gendim kept 0checker");
		first.stop();
		Launcher second = Launcher.start(worldDir);
		assertNotNull(world(second, "kept"));
		assertEquals("checker", StringDimenState.get(second.server()).get("kept").specialModeId());
		assertEquals(List.of("overworld", "nether", "the_end", "kept"), second.suggest("/gotodim "));
	}

	@Test
	void ordinarySeedGivesChaosTerrain() {
		Launcher launcher = Launcher.start(worldDir);
		// "hello" has no special mode. Once three common default states are removed, at least four
		// other distinct states must remain in chunk (3,3).
		launcher.run("/gendim plain hello");
		Set<class_2680> states = states(world(launcher, "plain").method_8497(3, 3));
		states.removeAll(Set.of(class_2246.field_10124.method_9564(), class_2246.field_10340.method_9564(),
				class_2246.field_10382.method_9564()));
		assertTrue(states.size() >= 4, states.toString());
	}

	@Test
	void specialModesShapeTheirTerrain() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim grid 0skygrid");
		class_2791 chunk = world(launcher, "grid").method_8497(4, 4);
		// The grid starts 4 blocks above the bottom; beacons and frames may stand on its top layer (y 312).
		for (int y = chunk.method_31607() + 4; y <= chunk.method_31600() - 7; y++) {
			for (int x = 64; x < 80; x++) {
				for (int z = 64; z < 80; z++) {
					// Chunk (4,4) covers world x and z from 64 to 79. A cell is a lattice point
					// when x, y and z are all multiples of 4: (64, 8, 68) is one and (65, 8, 68)
					// is not. Lattice points must be non-air and every other cell air.
					boolean lattice = Math.floorMod(x, 4) == 0 && Math.floorMod(y, 4) == 0 && Math.floorMod(z, 4) == 0;
					assertEquals(!lattice, chunk.method_8320(new class_2338(x, y, z)).method_26215(), x + " " + y + " " + z);
				}
			}
		}
		launcher.run("/gendim level flat");
		class_3218 flat = world(launcher, "level");
		// In a flat world y 127 is air and y 128 holds the same state that RulesTest expects under
		// arrival platforms.
		assertTrue(flat.method_8320(new class_2338(5, 127, 5)).method_26215());
		assertEquals(class_2246.field_10445.method_9564(), flat.method_8320(new class_2338(5, 128, 5)));
		// Each of the 17 modes gets a world named "m" plus the mode, with seed "0" plus the mode.
		// Chunk (1,1) must differ in its state set from every other mode's, because a repeated set
		// would leave looks below 17.
		Set<Set<class_2680>> looks = new HashSet<>();
		for (String mode : List.of("glass", "library", "redstone", "checker", "mushroom", "crystal", "fossil", "monolith",
				"storm", "candy", "bridgeworld", "underlava", "clockwork", "hive", "cathedral", "farlands32", "skylands")) {
			launcher.run("/gendim m" + mode + " 0" + mode);
			looks.add(states(world(launcher, "m" + mode).method_8497(1, 1)));
		}
		assertEquals(17, looks.size());
	}

	@Test
	void specialModesPinTimeAndWeatherAndGlassRemovesMobs() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim storm 0storm");
		launcher.run("/gendim glassy 0glass");
		launcher.run("/gotodim glassy");
		launcher.tick(30);
		class_3218 storm = world(launcher, "storm");
		// After 30 ticks the storm world reads time 17800 with both method_8419 and method_8546
		// true, and the glass world reads 1000. The glass world, where the player stands, must
		// hold no class_1308 entity.
		assertEquals(17800L, storm.method_8532());
		assertTrue(storm.method_8419() && storm.method_8546());
		class_3218 glass = world(launcher, "glassy");
		assertEquals(1000L, glass.method_8532());
		assertFalse(glass.entities().stream().anyMatch(entity -> entity instanceof class_1308));
	}

	@Test
	void visualsAreSyncedOnWorldChangeAndForgottenOnDisconnect() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim tinted hello");
		// launcher.sky().field_63095 is 0 before the move and nonzero once /gotodim reaches a
		// world with an ordinary seed. It is 0 again one tick after stop.
		assertEquals(0, launcher.sky().field_63095);
		launcher.run("/gotodim tinted");
		assertNotEquals(0, launcher.sky().field_63095);
		launcher.stop();
		launcher.tick(1);
		assertEquals(0, launcher.sky().field_63095);
	}

	@Test
	void clientSpawnsParticlesInTintedWorlds() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim sparkly hello");
		launcher.run("/gotodim sparkly");
		// 200 ticks in a world with an ordinary seed must produce at least one client particle.
		launcher.tick(200);
		assertFalse(launcher.particles().isEmpty());
	}

	@Test
	void debugLineComesAheadOfTheBaseGenerators() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim shown 0crystal");
		String status = launcher.run("/gotodim shown");
		// The text /gotodim returns must contain the mod's line for seed "0crystal", with key=0
		// and mode=crystal, and that line must come before the "Sea level" line.
		assertTrue(status.contains("StringDimen key=0 mode=crystal sea="), status);
		assertTrue(status.indexOf("StringDimen key=") < status.indexOf("Sea level"), status);
	}

	@Test
	void codecsRoundTrip() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim coded 0structured");
		StringChaosChunkGenerator generator = (StringChaosChunkGenerator) world(launcher, "coded").generator();
		JsonObject json = new JsonObject();
		// The generator of "0structured" encodes special_mode "structured", and decoding then
		// encoding again must give equal JSON.
		StringChaosChunkGenerator.CODEC.encode(generator, json);
		assertEquals("structured", json.get("special_mode").getAsString());
		JsonObject again = new JsonObject();
		StringChaosChunkGenerator.CODEC.encode(StringChaosChunkGenerator.CODEC.decode(json), again);
		assertEquals(json, again);
		json.remove("world_type");
		json.remove("special_mode");
		StringChaosChunkGenerator defaults = StringChaosChunkGenerator.CODEC.decode(json);
		// This reuses again; the next two asserts read only the keys this encode writes, showing
		// that decoding falls back to "a" and "none" when the keys are missing.
		StringChaosChunkGenerator.CODEC.encode(defaults, again);
		assertEquals("a", again.get("world_type").getAsString());
		assertEquals("none", again.get("special_mode").getAsString());
		GeneratedDimensionSpec spec = StringDimenState.get(launcher.server()).get("coded");
		// The saved spec, and a payload written to a class_9129 buffer, must each decode equal to
		// what was encoded.
		assertEquals(spec, GeneratedDimensionSpec.CODEC.decode(GeneratedDimensionSpec.CODEC.encode(spec)));
		StringDimenVisualPayload payload = new StringDimenVisualPayload("stringdimen:coded", 1, 2, 3, 0.5F, 4, 0.25F, 5, 0.75F);
		class_9129 buf = new class_9129();
		StringDimenVisualPayload.CODEC.encode(buf, payload);
		assertEquals(payload, StringDimenVisualPayload.CODEC.decode(buf));
	}
}
