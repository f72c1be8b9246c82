/*
 * JUnit tests of the rules behind the commands: name checks and vanilla name mapping in
 * StringDimenManager, seed parsing in createSpec, and the defaults and failures of the codecs and
 * lookups. They also cover loading the saved JSON file, where players arrive, how fast time runs,
 * and the sky values StringDimenClientState computes. The first tests call static methods directly
 * without a server. The rest start a Launcher on the fresh worldDir; the saved-state test writes
 * its file into that folder before starting.
 */
package com.fenveza.stringdimen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenveza.stringdimen.client.StringDimenClientState;
import com.fenveza.stringdimen.dimension.GeneratedDimensionSpec;
import com.fenveza.stringdimen.dimension.StringDimenManager;
import com.fenveza.stringdimen.dimension.StringDimenState;
import com.fenveza.stringdimen.dimension.StringDimensionSpecialMode;
import com.fenveza.stringdimen.dimension.StringWorldType;
import com.fenveza.stringdimen.network.StringDimenVisualPayload;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_12076;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

/**
 * The rules the jobs rest on: names, seeds, saved data, lookups, arrival, time and weather, sky maths.
 */
class RulesTest {
	@TempDir
	Path worldDir;

	@Test
	void namesAreValidatedAndVanillaNamesReserved() {
		// validateName returns null for an accepted name and a message otherwise. Lowercase
		// letters, a digit, "-", "_" and "." pass, while empty text, capitals, "/" and a space get
		// the "must use" message. "." and ".." get a message of their own.
		assertNull(StringDimenManager.validateName("my-dim_2.x"));
		for (String bad : new String[] {"", "Upper", "a/b", "a b"}) {
			assertTrue(StringDimenManager.validateName(bad).startsWith("Dimension names must use"), bad);
		}
		assertEquals("That dimension name is not allowed.", StringDimenManager.validateName(".."));
		assertEquals("That dimension name is not allowed.", StringDimenManager.validateName("."));
		// Only the short name "nether" counts as vanilla. resolveWorldKey maps it to
		// minecraft:the_nether and puts any other name, such as "overworld2", under the
		// stringdimen namespace.
		assertTrue(StringDimenManager.isVanillaDimensionName("nether"));
		assertFalse(StringDimenManager.isVanillaDimensionName("the_nether"));
		assertEquals("minecraft:the_nether", StringDimenManager.resolveWorldKey("nether").method_29177().toString());
		assertEquals("stringdimen:overworld2", StringDimenManager.resolveWorldKey("overworld2").method_29177().toString());
	}

	@Test
	void seedsAreParsed() {
		// Blank text gives a random 20-character seed. " FlAt " is trimmed and matched without
		// regard to case, giving a flat spec equal to plain "flat". A number is used as the seed
		// itself, so "-5" gives -5 with world type id "-". A number too big for a long still gives
		// a nonzero seed.
		GeneratedDimensionSpec random = StringDimenManager.createSpec("  ");
		assertEquals(20, random.seedText().length());
		assertFalse(random.flat());
		GeneratedDimensionSpec flat = StringDimenManager.createSpec(" FlAt ");
		assertTrue(flat.flat());
		assertEquals("flat", flat.displaySeed());
		assertEquals(StringDimenManager.createSpec("flat"), flat);
		assertEquals(StringDimensionSpecialMode.NONE, flat.specialMode());
		GeneratedDimensionSpec number = StringDimenManager.createSpec("-5");
		assertEquals(-5L, number.seed());
		assertEquals("-", number.worldTypeId());
		assertNotEquals(0L, StringDimenManager.createSpec("99999999999999999999").seed());
		// "0glass" is trimmed and gives GLASS, but "0Glass" gives NONE with world type '0'. "abc"
		// and "abd" must give different seeds.
		GeneratedDimensionSpec glass = StringDimenManager.createSpec(" 0glass ");
		assertEquals("0glass", glass.seedText());
		assertEquals(StringDimensionSpecialMode.GLASS, glass.specialMode());
		GeneratedDimensionSpec notGlass = StringDimenManager.createSpec("0Glass");
		assertEquals(StringDimensionSpecialMode.NONE, notGlass.specialMode());
		assertEquals(new StringWorldType('0'), notGlass.worldType());
		assertNotEquals(StringDimenManager.createSpec("abc").seed(), StringDimenManager.createSpec("abd").seed());
	}

	/**
	 * Missing fields get defaults, and a flat value of "yes" comes out false; displaySeed then
	 * falls back to the number, "7". Without seed, decoding throws. world_type "q" decodes as A,
	 * and special_mode "glass" on its own still gives NONE.
	 */
	@Test
	void specCodecFillsDefaultsAndRequiresTheSeed() {
		GeneratedDimensionSpec spec = GeneratedDimensionSpec.CODEC.decode(JsonParser.parseString("{\"seed\": 7, \"flat\": \"yes\"}"));
		assertEquals(new GeneratedDimensionSpec(7L, "", "a", false, "none"), spec);
		assertEquals("7", spec.displaySeed());
		assertThrows(RuntimeException.class, () -> GeneratedDimensionSpec.CODEC.decode(JsonParser.parseString("{\"flat\": true}")));
		GeneratedDimensionSpec stored = GeneratedDimensionSpec.CODEC.decode(JsonParser.parseString(
				"{\"seed\": 1, \"flat\": true, \"world_type\": \"q\", \"special_mode\": \"glass\"}"));
		assertEquals(StringWorldType.A, stored.worldType());
		assertEquals(StringDimensionSpecialMode.NONE, stored.specialMode());
	}

	@Test
	void savedStateLoadsInOrderAndStaysChangeable() throws Exception {
		Path data = Files.createDirectories(worldDir.resolve("data"));
		// Written before start so the server reads it on boot.
		Files.writeString(data.resolve("stringdimen_dimensions.json"),
				"{\"Bad Name\": {\"seed\": 1}, \"zeta\": {\"seed\": 3, \"seed_text\": \"0mushroom\", \"special_mode\": \"mushroom\", \"flat\": false},"
						+ " \"alpha\": {\"seed\": 4, \"special_mode\": \"nonsense\"}}");
		Launcher launcher = Launcher.start(worldDir);
		StringDimenState state = StringDimenState.get(launcher.server());
		// Entries keep the file's order, including "Bad Name".
		assertEquals(List.of("Bad Name", "zeta", "alpha"), List.copyOf(state.entries().keySet()));
		// The entry whose name can't be a world id fails alone: the three vanilla worlds and both others load.
		assertEquals(5, launcher.server().stringdimen$getWorlds().size());
		// The unknown special_mode "nonsense" becomes NONE.
		assertEquals(StringDimensionSpecialMode.NONE, state.get("alpha").specialMode());
		class_3218 mushroom = launcher.server().method_3847(StringDimenManager.worldKey("zeta"));
		// "zeta" with seed text "0mushroom" holds time 11000, with method_8419 true and
		// method_8546 false.
		assertEquals(11000L, mushroom.method_8532());
		assertTrue(mushroom.method_8419() && !mushroom.method_8546());
		launcher.run("/gendim beta 12");
		// A new /gendim is added at the end, and the map entries() returns refuses clear.
		assertEquals(List.of("Bad Name", "zeta", "alpha", "beta"), List.copyOf(state.entries().keySet()));
		assertThrows(UnsupportedOperationException.class, () -> state.entries().clear());
	}

	@Test
	void lookupsFallBackToDefaults() {
		// Lookups fall back instead of failing. A world type decodes from the first character of
		// its text ("xyz" gives 'x') and encodes as that one character, and a blank id gives A.
		// The unknown mode "moon" gives NONE. fromSeed trims whitespace, a tab included, and needs
		// the leading "0".
		assertEquals(new StringWorldType('x'), StringWorldType.CODEC.decode(JsonParser.parseString("\"xyz\"")));
		assertEquals("\"x\"", StringWorldType.CODEC.encode(new StringWorldType('x')).toString());
		assertEquals(StringWorldType.A, StringWorldType.byId(" "));
		assertEquals(StringDimensionSpecialMode.NONE, StringDimensionSpecialMode.CODEC.decode(JsonParser.parseString("\"moon\"")));
		assertEquals(StringDimensionSpecialMode.FARLANDS_32, StringDimensionSpecialMode.byId("farlands32"));
		assertEquals(StringDimensionSpecialMode.CATHEDRAL, StringDimensionSpecialMode.fromSeed(" 0cathedral\t"));
		assertEquals(StringDimensionSpecialMode.NONE, StringDimensionSpecialMode.fromSeed("cathedral"));
	}

	/**
	 * With an ordinary seed the player lands on a 3 by 3 floor of field_10445 one block below the
	 * feet, with air in the two blocks above each floor block.
	 */
	@Test
	void arrivalStandsOnAPlatformOrOnVanillaGround() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim plat hello");
		launcher.run("/gotodim plat");
		class_3218 world = launcher.player().method_51469();
		class_2338 feet = launcher.player().method_24515();
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				class_2338 floor = new class_2338(feet.method_10263() + x, feet.method_10264() - 1, feet.method_10260() + z);
				assertEquals(class_2246.field_10445.method_9564(), world.method_8320(floor));
				assertTrue(world.method_8320(floor.method_10084()).method_26215() && world.method_8320(floor.method_10084().method_10084()).method_26215());
			}
		}
		// "0structured" gets only a looser check: a block passing method_26212 below the feet, and
		// air at the feet and the block above.
		launcher.run("/gendim vanilla 0structured");
		launcher.run("/gotodim vanilla");
		class_3218 structured = launcher.player().method_51469();
		class_2338 spot = launcher.player().method_24515();
		assertTrue(structured.method_8320(spot.method_10074()).method_26212(structured, spot.method_10074()));
		assertTrue(structured.method_8320(spot).method_26215() && structured.method_8320(spot.method_10084()).method_26215());
	}

	@Test
	void ordinarySeedsRunTheDayFasterOrFixIt() {
		Launcher launcher = Launcher.start(worldDir);
		// Seeds "day0" to "day11" are each ticked 10 times, and the average step must be 0, 1, 2,
		// 3, 4 or 6. Integer division keeps it whole: a change of 30 over 10 ticks gives 3.
		for (int i = 0; i < 12; i++) {
			launcher.run("/gendim day" + i + " day" + i);
			class_3218 world = launcher.server().method_3847(StringDimenManager.worldKey("day" + i));
			long before = world.method_8532();
			launcher.tick(10);
			long step = (world.method_8532() - before) / 10;
			assertTrue(Set.of(0L, 1L, 2L, 3L, 4L, 6L).contains(step), "day" + i + " step " + step);
		}
	}

	@Test
	void skyColorFollowsDayNightRainAndStars() {
		Launcher launcher = Launcher.start(worldDir);
		launcher.run("/gendim sky flat");
		class_3218 server = launcher.server().method_3847(StringDimenManager.worldKey("sky"));
		class_638 world = new class_638(server);
		// The payload is synced by hand. The server world's time is then set with method_29199,
		// and the test reads what applySky writes into a class_12076.
		StringDimenClientState.sync(new StringDimenVisualPayload("stringdimen:sky", 0x4080C0, 0x102030, 0xFF112233, 0.8F, 0, 0F, 0, 0F));
		class_12076 state = new class_12076();
		state.field_64464 = class_2874.class_12326.field_64386;
		server.method_29199(6000L);
		StringDimenClientState.applySky(world, 0.0F, state);
		// At time 6000, field_63097 takes the first color, and field_63095 takes the third color
		// with its top byte 0x4C instead of 0xFF.
		assertEquals(0x4080C0, state.field_63097);
		assertEquals(0x4C112233, state.field_63095);
		assertEquals(0.0F, state.field_63094);
		server.method_29199(18000L);
		StringDimenClientState.applySky(world, 0.0F, state);
		// At 18000, field_63097 takes the second color and field_63094 takes the 0.8 value; at
		// 24000, field_63095 is the full third color.
		assertEquals(0x102030, state.field_63097);
		assertEquals(0.8F, state.field_63094, 1e-6);
		server.method_29199(24000L);
		StringDimenClientState.applySky(world, 0.0F, state);
		assertEquals(0xFF112233, state.field_63095);
		server.method_27910(0, 100, true, false);
		server.method_29199(6000L);
		StringDimenClientState.applySky(world, 0.0F, state);
		// After method_27910(0, 100, true, false), time 6000 gives 0x2E4E71 instead of 0x4080C0.
		assertEquals(0x2E4E71, state.field_63097);
		// sync and clear are static calls, so the test clears what it synced.
		StringDimenClientState.clear();
	}
}
