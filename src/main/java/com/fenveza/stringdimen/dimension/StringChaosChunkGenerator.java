/*
 * Generates the mod's chaos dimensions by wrapping a class_3754 built from the same biome source
 * and settings, then rewriting what it produces according to a StringDimensionSpecialMode and a
 * seeded StringDimensionProfile. Height queries and most other stages pass straight to that
 * wrapped generator. The future from method_12088 is post-processed by applyInteriorChaos.
 * method_12110 either reshapes every column through computeColumnShape, reshapeColumn and the
 * maybePlace decorators, or, for farlands, skygrid and skylands modes, runs its own builders. All
 * randomness comes from the stateless mix hash of chaosSeed, a per-use salt and block coordinates,
 * so a given seed, mode, position and underlying base terrain always yield the same choices. The
 * constructor builds the palettes once and they are only read afterwards; CODEC stores the five
 * constructor arguments, so decoding rebuilds identical derived state.
 */
package com.fenveza.stringdimen.dimension;
import com.fenveza.stringdimen.StringDimenMod;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2309;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2453;
import net.minecraft.class_2510;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_3541;
import net.minecraft.class_3754;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5284;
import net.minecraft.class_5539;
import net.minecraft.class_5820;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7225;
import net.minecraft.class_7714;
import net.minecraft.class_7869;
import net.minecraft.class_7923;

/**
 * The chaos chunk generator. Its block-state palettes are grouped by name prefix into INTERIOR,
 * SURFACE and ACCENT sets. The unprefixed set is the base one. CHECKER also
 * has A/B pairs for interior and surface but no A/B accent set. Every array is static, so all
 * instances share the same arrays and the same state objects.
 */
public final class StringChaosChunkGenerator extends class_2794 {
	/**
	 * Distance from the origin, measured per axis, at which farlands effects begin. farlandsRamp
	 * returns 0 up to here and climbs linearly to 1 at 32768 + 4096 = 36864. sampleFarlandsWall
	 * and sampleFarlandsRift number their bands outward from this same edge.
	 */
	private static final int FARLANDS_EDGE = 32768;
	/**
	 * Pit width in blocks, so pit-local coordinates run 0..22. libraryPitEdgeDistance,
	 * libraryStairOffset, libraryStairFacing and libraryCornerLampLevel write that far edge as the
	 * literal 22, so they must change together with this value.
	 */
	private static final int LIBRARY_PIT_SIZE = 23;
	/**
	 * Path width, so path-local coordinates are 23..27 on an axis; isLibraryLampAnchor's centre
	 * value 25 is the middle of that strip (23 + 2).
	 */
	private static final int LIBRARY_PATH_WIDTH = 5;
	/**
	 * Repeat length of the library grid, applied with floorMod so negative coordinates wrap the
	 * same way as positive ones: worldX -1 gives local 27 (a path column), and worldX -28 gives
	 * local 0.
	 */
	private static final int LIBRARY_CELL_SIZE = LIBRARY_PIT_SIZE + LIBRARY_PATH_WIDTH;
	/**
	 * Width of one terrace ring in a pit. computeLibraryColumnShape drops one level for every 3
	 * blocks of edge distance, and libraryCornerLampLevel puts lamps at insets (level + 1) * 3 - 1
	 * = 2, 5 and 8, the innermost column of each ring.
	 */
	private static final int LIBRARY_STEP_WIDTH = 3;
	/**
	 * Drop per terrace level. With three levels the pit floor sits 9 below pathTop, and
	 * applyLibraryCornerLamps uses the same multiple to find the top of each ring.
	 */
	private static final int LIBRARY_STEP_HEIGHT = 3;
	/**
	 * Caps the terrace index, so every column 6 or more blocks from the pit edge, including the
	 * centre column at distance 11, shares the deepest level.
	 */
	private static final int LIBRARY_MAX_LEVELS = 3;
	/**
	 * Width of each stair run. libraryStairBandMax turns it into the band of pit-local columns
	 * 10..12, which is centred on the middle column 11 of the range 0..22.
	 */
	private static final int LIBRARY_STAIR_WIDTH = 3;
	/**
	 * Default interior source for every mode that paletteSourcesFor sends to its default branch.
	 * The constructor draws a seeded subset of it, so only the drawn states can appear through
	 * interiorPalette, and which ones are drawn differs per chaosSeed.
	 */
	private static final class_2680[] INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10115.method_9564(),
		class_2246.field_10508.method_9564(),
		class_2246.field_10474.method_9564(),
		class_2246.field_27165.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_28888.method_9564(),
		class_2246.field_29031.method_9564(),
		class_2246.field_28049.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_29032.method_9564(),
		class_2246.field_10471.method_9564(),
		class_2246.field_10515.method_9564(),
		class_2246.field_9979.method_9564(),
		class_2246.field_10344.method_9564(),
		class_2246.field_10415.method_9564(),
		class_2246.field_10123.method_9564(),
		class_2246.field_10235.method_9564(),
		class_2246.field_37576.method_9564(),
		class_2246.field_37556.method_9564(),
		class_2246.field_10135.method_9564(),
		class_2246.field_10297.method_9564(),
		class_2246.field_10540.method_9564(),
		class_2246.field_10092.method_9564(),
		class_2246.field_10286.method_9564(),
		class_2246.field_27159.method_9564()
	};
	/**
	 * Default surface source; chooseSurfaceState's generic branch picks from the palette drawn
	 * from it for the top layers that reshapeColumn builds.
	 */
	private static final class_2680[] SURFACE_SOURCE = {
		class_2246.field_10219.method_9564(),
		class_2246.field_10520.method_9564(),
		class_2246.field_10402.method_9564(),
		class_2246.field_28681.method_9564(),
		class_2246.field_10566.method_9564(),
		class_2246.field_10253.method_9564(),
		class_2246.field_28685.method_9564(),
		class_2246.field_10102.method_9564(),
		class_2246.field_10534.method_9564(),
		class_2246.field_10255.method_9564(),
		class_2246.field_10460.method_9564(),
		class_2246.field_10415.method_9564(),
		class_2246.field_10184.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_10143.method_9564(),
		class_2246.field_10491.method_9564(),
		class_2246.field_37576.method_9564(),
		class_2246.field_22090.method_9564(),
		class_2246.field_22113.method_9564(),
		class_2246.field_22120.method_9564(),
		class_2246.field_10471.method_9564(),
		class_2246.field_10135.method_9564(),
		class_2246.field_23869.method_9564()
	};
	/**
	 * Default accent source. Its drawn palette supplies the rare accent blocks in the generic
	 * interior and surface choosers, and also the accent pillars and hanging shards.
	 */
	private static final class_2680[] ACCENT_SOURCE = {
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_27159.method_9564(),
		class_2246.field_27160.method_9564(),
		class_2246.field_10540.method_9564(),
		class_2246.field_22423.method_9564(),
		class_2246.field_10153.method_9564(),
		class_2246.field_10286.method_9564(),
		class_2246.field_10006.method_9564(),
		class_2246.field_10297.method_9564(),
		class_2246.field_10092.method_9564(),
		class_2246.field_10002.method_9564(),
		class_2246.field_10441.method_9564(),
		class_2246.field_10234.method_9564(),
		class_2246.field_10201.method_9564(),
		class_2246.field_27119.method_9564(),
		class_2246.field_27118.method_9564(),
		class_2246.field_27117.method_9564(),
		class_2246.field_27116.method_9564()
	};
	/**
	 * Interior source for every mode whose usesVanillaPalette() is true. paletteSize halves the
	 * profile's requested size for these modes and clamps it between 4 and this array's length.
	 */
	private static final class_2680[] OVERWORLD_INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10115.method_9564(),
		class_2246.field_10508.method_9564(),
		class_2246.field_10474.method_9564(),
		class_2246.field_27165.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_28888.method_9564(),
		class_2246.field_29031.method_9564(),
		class_2246.field_10566.method_9564(),
		class_2246.field_10255.method_9564(),
		class_2246.field_9979.method_9564(),
		class_2246.field_10344.method_9564()
	};
	/**
	 * Surface source for vanilla-palette modes. chooseVanillaSurfaceState replaces any field_10566
	 * picked from its palette with field_10219.
	 */
	private static final class_2680[] OVERWORLD_SURFACE_SOURCE = {
		class_2246.field_10219.method_9564(),
		class_2246.field_10566.method_9564(),
		class_2246.field_10253.method_9564(),
		class_2246.field_10520.method_9564(),
		class_2246.field_10402.method_9564(),
		class_2246.field_28681.method_9564(),
		class_2246.field_10102.method_9564(),
		class_2246.field_10534.method_9564(),
		class_2246.field_10255.method_9564(),
		class_2246.field_10460.method_9564(),
		class_2246.field_10491.method_9564(),
		class_2246.field_37576.method_9564()
	};
	/**
	 * Accent source for vanilla-palette modes. With six entries, paletteSize's clamp gives a
	 * palette of 4 to 6 states.
	 */
	private static final class_2680[] OVERWORLD_ACCENT_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10445.method_9564(),
		class_2246.field_9989.method_9564(),
		class_2246.field_27165.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_37556.method_9564()
	};
	/**
	 * Feeds interiorPalette in GLASS mode. chooseGlassInteriorState indexes that palette for every
	 * block except its 1-in-32 accent blocks.
	 */
	private static final class_2680[] GLASS_INTERIOR_SOURCE = {
		class_2246.field_10033.method_9564(),
		class_2246.field_27115.method_9564(),
		class_2246.field_10087.method_9564(),
		class_2246.field_10271.method_9564(),
		class_2246.field_10248.method_9564(),
		class_2246.field_10060.method_9564(),
		class_2246.field_10399.method_9564(),
		class_2246.field_27159.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_10540.method_9564()
	};

    /**
     * Read directly by chooseGlassSurfaceState and by the glass pylon and arch, not only through
     * surfacePalette, so every entry here can appear whatever palette size the profile requests.
     */
    private static final class_2680[] GLASS_SURFACE_SOURCE = {class_2246.field_10087.method_9564(),
            class_2246.field_10271.method_9564(), class_2246.field_10248.method_9564(),
            class_2246.field_10033.method_9564(), class_2246.field_27115.method_9564(),
            class_2246.field_10153.method_9564(), class_2246.field_27159.method_9564()};
	/**
	 * Read directly for glass accent blocks, pylon cores and arch caps, so its full length always
	 * matters.
	 */
	private static final class_2680[] GLASS_ACCENT_SOURCE = {
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_37572.method_9564(),
		class_2246.field_37574.method_9564(),
		class_2246.field_37573.method_9564()
	};
	/**
	 * Alternates the same two states. buildPalette removes entries by index, so a repeated entry
	 * can be drawn more than once, and any drawn palette still holds only these two states.
	 */
	private static final class_2680[] LIBRARY_INTERIOR_SOURCE = {
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564()
	};
	private static final class_2680[] LIBRARY_SURFACE_SOURCE = {
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564()
	};
	private static final class_2680[] LIBRARY_ACCENT_SOURCE = {
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564()
	};
	/**
	 * Drawn into the palette that chooseRedstoneInteriorState falls back to after its three rarer
	 * fixed-block tests fail.
	 */
	private static final class_2680[] REDSTONE_INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10360.method_9564(),
		class_2246.field_10002.method_9564(),
		class_2246.field_27119.method_9564(),
		class_2246.field_27118.method_9564(),
		class_2246.field_27117.method_9564(),
		class_2246.field_27116.method_9564(),
		class_2246.field_27124.method_9564(),
		class_2246.field_10085.method_9564(),
		class_2246.field_10282.method_9564(),
		class_2246.field_10560.method_9564(),
		class_2246.field_10615.method_9564(),
		class_2246.field_22422.method_9564(),
		class_2246.field_10179.method_9564()
	};
	/**
	 * Drawn into surfacePalette for chooseRedstoneSurfaceState's common case.
	 */
	private static final class_2680[] REDSTONE_SURFACE_SOURCE = {
		class_2246.field_27124.method_9564(),
		class_2246.field_27118.method_9564(),
		class_2246.field_27117.method_9564(),
		class_2246.field_27116.method_9564(),
		class_2246.field_10002.method_9564(),
		class_2246.field_10085.method_9564(),
		class_2246.field_10360.method_9564(),
		class_2246.field_22422.method_9564()
	};
	private static final class_2680[] REDSTONE_ACCENT_SOURCE = {
		class_2246.field_10524.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_27119.method_9564(),
		class_2246.field_10002.method_9564()
	};
	/**
	 * Passed to buildPalette for CHECKER. chooseCheckerInteriorState and chooseCheckerSurfaceState
	 * read the A/B arrays further down directly instead of the palettes drawn from this set.
	 */
	private static final class_2680[] CHECKER_INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_9979.method_9564(),
		class_2246.field_28888.method_9564()
	};
	private static final class_2680[] CHECKER_SURFACE_SOURCE = {
		class_2246.field_10219.method_9564(),
		class_2246.field_10534.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_10143.method_9564()
	};
	private static final class_2680[] CHECKER_ACCENT_SOURCE = {
		class_2246.field_10153.method_9564(),
		class_2246.field_10002.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564()
	};
	private static final class_2680[] MUSHROOM_INTERIOR_SOURCE = {
		class_2246.field_10566.method_9564(),
		class_2246.field_28685.method_9564(),
		class_2246.field_37576.method_9564(),
		class_2246.field_10402.method_9564(),
		class_2246.field_10556.method_9564(),
		class_2246.field_10240.method_9564(),
		class_2246.field_10580.method_9564(),
		class_2246.field_10541.method_9564(),
		class_2246.field_22115.method_9564(),
		class_2246.field_37556.method_9564()
	};
	private static final class_2680[] MUSHROOM_SURFACE_SOURCE = {
		class_2246.field_10402.method_9564(),
		class_2246.field_28681.method_9564(),
		class_2246.field_10240.method_9564(),
		class_2246.field_10580.method_9564(),
		class_2246.field_37576.method_9564(),
		class_2246.field_10520.method_9564(),
		class_2246.field_10556.method_9564()
	};
	private static final class_2680[] MUSHROOM_ACCENT_SOURCE = {
		class_2246.field_22122.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_10556.method_9564(),
		class_2246.field_10240.method_9564(),
		class_2246.field_10580.method_9564()
	};
	/**
	 * Drawn into the palette used by chooseCrystalInteriorState when its 1-in-32 shard test fails.
	 */
	private static final class_2680[] CRYSTAL_INTERIOR_SOURCE = {
		class_2246.field_27114.method_9564(),
		class_2246.field_27159.method_9564(),
		class_2246.field_27160.method_9564(),
		class_2246.field_29032.method_9564(),
		class_2246.field_10225.method_9564(),
		class_2246.field_10384.method_9564(),
		class_2246.field_10153.method_9564(),
		class_2246.field_10286.method_9564()
	};
	private static final class_2680[] CRYSTAL_SURFACE_SOURCE = {
		class_2246.field_27114.method_9564(),
		class_2246.field_27159.method_9564(),
		class_2246.field_10087.method_9564(),
		class_2246.field_10271.method_9564(),
		class_2246.field_10491.method_9564(),
		class_2246.field_10153.method_9564()
	};
	/**
	 * Also read directly by chooseCrystalSurfaceState for its 1-in-16 face accents; the
	 * accentPalette drawn from it supplies the block on top of each crystal spire.
	 */
	private static final class_2680[] CRYSTAL_ACCENT_SOURCE = {
		class_2246.field_10174.method_9564(),
		class_2246.field_37572.method_9564(),
		class_2246.field_37574.method_9564(),
		class_2246.field_37573.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] FOSSIL_INTERIOR_SOURCE = {
		class_2246.field_9979.method_9564(),
		class_2246.field_10467.method_9564(),
		class_2246.field_10344.method_9564(),
		class_2246.field_10415.method_9564(),
		class_2246.field_10166.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_37556.method_9564()
	};
	private static final class_2680[] FOSSIL_SURFACE_SOURCE = {
		class_2246.field_10102.method_9564(),
		class_2246.field_10534.method_9564(),
		class_2246.field_9979.method_9564(),
		class_2246.field_10415.method_9564(),
		class_2246.field_10166.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_10143.method_9564()
	};
	private static final class_2680[] FOSSIL_ACCENT_SOURCE = {
		class_2246.field_10166.method_9564(),
		class_2246.field_10292.method_9564(),
		class_2246.field_10467.method_9564(),
		class_2246.field_27114.method_9564()
	};
	/**
	 * MONOLITH has no dedicated state chooser, so these palettes are used by the generic branches
	 * of chooseInteriorState and chooseSurfaceState, and by accent pillars and hanging shards.
	 */
	private static final class_2680[] MONOLITH_INTERIOR_SOURCE = {
		class_2246.field_10540.method_9564(),
		class_2246.field_22423.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_23873.method_9564(),
		class_2246.field_23874.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_29032.method_9564(),
		class_2246.field_28888.method_9564()
	};
	private static final class_2680[] MONOLITH_SURFACE_SOURCE = {
		class_2246.field_23869.method_9564(),
		class_2246.field_23873.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_29032.method_9564(),
		class_2246.field_22423.method_9564(),
		class_2246.field_10092.method_9564()
	};
	private static final class_2680[] MONOLITH_ACCENT_SOURCE = {
		class_2246.field_10540.method_9564(),
		class_2246.field_22423.method_9564(),
		class_2246.field_23880.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10092.method_9564()
	};
	private static final class_2680[] STORM_INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_28888.method_9564(),
		class_2246.field_29031.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_27165.method_9564(),
		class_2246.field_37556.method_9564(),
		class_2246.field_37576.method_9564()
	};
	private static final class_2680[] STORM_SURFACE_SOURCE = {
		class_2246.field_10253.method_9564(),
		class_2246.field_10255.method_9564(),
		class_2246.field_37576.method_9564(),
		class_2246.field_37556.method_9564(),
		class_2246.field_10340.method_9564(),
		class_2246.field_10445.method_9564(),
		class_2246.field_28681.method_9564()
	};
	/**
	 * Also read directly by chooseStormSurfaceState for its 1-in-32 accent blocks.
	 */
	private static final class_2680[] STORM_ACCENT_SOURCE = {
		class_2246.field_27119.method_9564(),
		class_2246.field_10524.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10092.method_9564()
	};
	private static final class_2680[] CANDY_INTERIOR_SOURCE = {
		class_2246.field_10434.method_9564(),
		class_2246.field_10107.method_9564(),
		class_2246.field_10242.method_9564(),
		class_2246.field_10585.method_9564(),
		class_2246.field_10542.method_9564(),
		class_2246.field_10210.method_9564(),
		class_2246.field_10459.method_9564(),
		class_2246.field_10446.method_9564(),
		class_2246.field_10294.method_9564(),
		class_2246.field_10259.method_9564()
	};
	private static final class_2680[] CANDY_SURFACE_SOURCE = {
		class_2246.field_10434.method_9564(),
		class_2246.field_10107.method_9564(),
		class_2246.field_10242.method_9564(),
		class_2246.field_10015.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_10459.method_9564(),
		class_2246.field_10294.method_9564()
	};
	/**
	 * Also read directly by chooseCandyInteriorState for its 1-in-32 accent blocks.
	 */
	private static final class_2680[] CANDY_ACCENT_SOURCE = {
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_21211.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] BRIDGEWORLD_INTERIOR_SOURCE = {
		class_2246.field_10056.method_9564(),
		class_2246.field_10065.method_9564(),
		class_2246.field_10416.method_9564(),
		class_2246.field_28900.method_9564(),
		class_2246.field_10093.method_9564(),
		class_2246.field_47035.method_9564(),
		class_2246.field_10445.method_9564()
	};
	private static final class_2680[] BRIDGEWORLD_SURFACE_SOURCE = {
		class_2246.field_10056.method_9564(),
		class_2246.field_10065.method_9564(),
		class_2246.field_10093.method_9564(),
		class_2246.field_47035.method_9564(),
		class_2246.field_10360.method_9564()
	};
	private static final class_2680[] BRIDGEWORLD_ACCENT_SOURCE = {
		class_2246.field_16541.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_27119.method_9564()
	};
	private static final class_2680[] UNDERLAVA_INTERIOR_SOURCE = {
		class_2246.field_23869.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_29032.method_9564(),
		class_2246.field_10515.method_9564(),
		class_2246.field_10092.method_9564(),
		class_2246.field_28888.method_9564(),
		class_2246.field_10540.method_9564()
	};
	private static final class_2680[] UNDERLAVA_SURFACE_SOURCE = {
		class_2246.field_23869.method_9564(),
		class_2246.field_22091.method_9564(),
		class_2246.field_10515.method_9564(),
		class_2246.field_10092.method_9564(),
		class_2246.field_22090.method_9564()
	};
	private static final class_2680[] UNDERLAVA_ACCENT_SOURCE = {
		class_2246.field_22122.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_22423.method_9564(),
		class_2246.field_10164.method_9564()
	};
	private static final class_2680[] CLOCKWORK_INTERIOR_SOURCE = {
		class_2246.field_27119.method_9564(),
		class_2246.field_27118.method_9564(),
		class_2246.field_27117.method_9564(),
		class_2246.field_27116.method_9564(),
		class_2246.field_10085.method_9564(),
		class_2246.field_10360.method_9564(),
		class_2246.field_10282.method_9564(),
		class_2246.field_10560.method_9564()
	};
	private static final class_2680[] CLOCKWORK_SURFACE_SOURCE = {
		class_2246.field_27124.method_9564(),
		class_2246.field_27123.method_9564(),
		class_2246.field_27122.method_9564(),
		class_2246.field_10085.method_9564(),
		class_2246.field_10360.method_9564(),
		class_2246.field_47035.method_9564()
	};
	private static final class_2680[] CLOCKWORK_ACCENT_SOURCE = {
		class_2246.field_10524.method_9564(),
		class_2246.field_27171.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10002.method_9564()
	};
	private static final class_2680[] HIVE_INTERIOR_SOURCE = {
		class_2246.field_21212.method_9564(),
		class_2246.field_20421.method_9564(),
		class_2246.field_10143.method_9564(),
		class_2246.field_10184.method_9564(),
		class_2246.field_10467.method_9564(),
		class_2246.field_21211.method_9564(),
		class_2246.field_27133.method_9564()
	};
	private static final class_2680[] HIVE_SURFACE_SOURCE = {
		class_2246.field_21212.method_9564(),
		class_2246.field_20421.method_9564(),
		class_2246.field_10542.method_9564(),
		class_2246.field_10210.method_9564(),
		class_2246.field_10292.method_9564()
	};
	private static final class_2680[] HIVE_ACCENT_SOURCE = {
		class_2246.field_22122.method_9564(),
		class_2246.field_21211.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_20422.method_9564()
	};
	private static final class_2680[] CATHEDRAL_INTERIOR_SOURCE = {
		class_2246.field_10056.method_9564(),
		class_2246.field_10065.method_9564(),
		class_2246.field_10416.method_9564(),
		class_2246.field_10552.method_9564(),
		class_2246.field_28900.method_9564(),
		class_2246.field_47035.method_9564(),
		class_2246.field_10093.method_9564()
	};
	private static final class_2680[] CATHEDRAL_SURFACE_SOURCE = {
		class_2246.field_10056.method_9564(),
		class_2246.field_10065.method_9564(),
		class_2246.field_10416.method_9564(),
		class_2246.field_10552.method_9564(),
		class_2246.field_10093.method_9564()
	};
	private static final class_2680[] CATHEDRAL_ACCENT_SOURCE = {
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_10552.method_9564(),
		class_2246.field_27171.method_9564()
	};
	/**
	 * Interior choices for primary 32-block checker cells, where isCheckerPrimary is true.
	 * CHECKER_B_INTERIOR_SOURCE serves the other cells, which gives the alternating pattern.
	 */
	private static final class_2680[] CHECKER_A_INTERIOR_SOURCE = {
		class_2246.field_10340.method_9564(),
		class_2246.field_10508.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_10467.method_9564()
	};
	private static final class_2680[] CHECKER_B_INTERIOR_SOURCE = {
		class_2246.field_28888.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_10344.method_9564(),
		class_2246.field_27165.method_9564()
	};
	/**
	 * Surface pair for the same 32-block checker cells: A for primary cells and B for the others.
	 */
	private static final class_2680[] CHECKER_A_SURFACE_SOURCE = {
		class_2246.field_10219.method_9564(),
		class_2246.field_28681.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_10222.method_9564()
	};
	private static final class_2680[] CHECKER_B_SURFACE_SOURCE = {
		class_2246.field_10534.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_10143.method_9564(),
		class_2246.field_10095.method_9564()
	};

    /**
     * Serialises the five constructor arguments. world_type and special_mode are optional and
     * default to StringWorldType.A and NONE, so data without them still decodes; chaos_seed is
     * required. Derived fields are not stored: the constructor recomputes them from the decoded
     * values.
     */
    public static final MapCodec<StringChaosChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761),
            class_5284.field_24780.fieldOf("settings").forGetter(generator -> generator.settings),
            Codec.LONG.fieldOf("chaos_seed").forGetter(generator -> generator.chaosSeed),
            StringWorldType.CODEC.optionalFieldOf("world_type", StringWorldType.A).forGetter(generator -> generator.worldType),
            StringDimensionSpecialMode.CODEC.optionalFieldOf("special_mode", StringDimensionSpecialMode.NONE).forGetter(generator -> generator.specialMode)
    ).apply(instance, StringChaosChunkGenerator::new));

    /**
     * Kept so CODEC can write it back. The same settings are handed to base, wrapped by
     * class_6880.method_40223.
     */
    private final class_5284 settings;
    /**
     * Root of every hash in the class: profile, palette draws, value noise and decoration rolls
     * all start from it, so changing it changes the whole layout.
     */
    private final long chaosSeed;
    private final StringWorldType worldType;
    /**
     * Selects nearly every branch below. It is fixed for the instance, so one generator never
     * mixes modes between chunks.
     */
    private final StringDimensionSpecialMode specialMode;
    /**
     * Derived from worldType and chaosSeed. It supplies noise scales and weights, palette sizes
     * and accent-pillar settings to the generic (non-dedicated) paths.
     */
    private final StringDimensionProfile profile;
    /**
     * Wrapped generator that produces the raw terrain this class rewrites, and answers most
     * delegated calls.
     */
    private final class_3754 base;
    /**
     * Non-null only when specialMode.isFarlands(); method_12110 dereferences it only inside that
     * branch.
     */
    private final StringBeta173TerrainGenerator beta173TerrainGenerator;
    /**
     * Non-null only for skylands modes; sampleSkylandsIslandHeight reads it and is reached through
     * computeSkylandsColumnShape.
     */
    private final class_3541 skylandsSampler;
    /**
     * The three terrain palettes are List.copyOf results, so they cannot be modified after
     * construction.
     */
    private final List<class_2680> interiorPalette;
    private final List<class_2680> surfacePalette;
    private final List<class_2680> accentPalette;
    /**
     * One candidate for every registered block, built from the registry each time a generator is
     * constructed.
     */
    private final List<class_2680> skygridPalette;

    public StringChaosChunkGenerator(class_1966 biomeSource, class_5284 settings, long chaosSeed, StringWorldType worldType, StringDimensionSpecialMode specialMode) {
        super(biomeSource);
        this.settings = settings;
        this.chaosSeed = chaosSeed;
        this.worldType = worldType;
        this.specialMode = specialMode;
        // Created before the palette lines below because paletteSize reads the profile's requested
        // sizes.
        this.profile = StringDimensionProfile.create(worldType, chaosSeed);
        this.base = new class_3754(biomeSource, class_6880.method_40223(settings));
        // Other modes leave this null, which is safe only because method_12110 uses it solely in
        // the farlands branch.
        this.beta173TerrainGenerator = specialMode.isFarlands() ? new StringBeta173TerrainGenerator(chaosSeed) : null;
        this.skylandsSampler = specialMode.isSkylands() ? createSkylandsSampler() : null;

        // paletteSourcesFor decides both the mode's themed arrays and the vanilla override, so all
        // three sources always come from the same theme.
        PaletteSources paletteSources = paletteSourcesFor(specialMode);
        class_2680[] interiorSource = paletteSources.interior();
        class_2680[] surfaceSource = paletteSources.surface();
        class_2680[] accentSource = paletteSources.accent();
        // Each palette uses its own salt, so even identical source arrays would be drawn in
        // different orders. Sizes come from the profile, adjusted by paletteSize.
        this.interiorPalette = buildPalette(chaosSeed, interiorSource, paletteSize(profile.interiorPaletteSize(), interiorSource.length, specialMode), 4357703544722667091L);
        this.surfacePalette = buildPalette(chaosSeed, surfaceSource, paletteSize(profile.surfacePaletteSize(), surfaceSource.length, specialMode), 2047365380309298741L);
        this.accentPalette = buildPalette(chaosSeed, accentSource, paletteSize(profile.accentPaletteSize(), accentSource.length, specialMode), 8003837370333186513L);
        // Reads the registry at construction, so its contents and order follow whatever the
        // registry holds at that moment.
        this.skygridPalette = buildSkygridPalette();
    }

    /**
     * Registers CODEC in registry field_41157 under the id MOD_ID:chaos, which is how the codec is
     * found by that id.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41157, class_2960.method_60655(StringDimenMod.MOD_ID, "chaos"), CODEC);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public class_7869 method_46696(class_7225<class_7059> structureSetRegistry, class_7138 noiseConfig, long seed) {
        if (specialMode.usesVanillaStructures()) {
            return class_7869.method_46702(noiseConfig, seed, field_12761, structureSetRegistry);
        }
        return class_7869.method_46703(noiseConfig, seed, field_12761, Stream.empty());
    }

    @Override
    public CompletableFuture<class_2791> method_38275(class_7138 noiseConfig, class_6748 blender, class_5138 structureAccessor, class_2791 chunk) {
        // Delegated unchanged; this class adds nothing at this step.
        return base.method_38275(noiseConfig, blender, structureAccessor, chunk);
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
        // Farlands, skygrid and skylands skip base's method_12108 entirely. All other modes
        // delegate.
        if (specialMode.isFarlands() || specialMode.isSkygrid() || specialMode.isSkylands()) {
            return;
        }
        base.method_12108(chunkRegion, seed, noiseConfig, biomeAccess, structureAccessor, chunk);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        // Runs applyInteriorChaos on base's result, except in skygrid and skylands modes. Skygrid
        // later clears the chunk anyway, and skylands repaints in method_12110.
        return base.method_12088(blender, noiseConfig, structureAccessor, chunk).thenApply(generatedChunk -> specialMode.isSkygrid() || specialMode.isSkylands() ? generatedChunk : applyInteriorChaos(generatedChunk));
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
        // Farlands replaces base terrain with the beta-style generator and then only adds
        // decorations, without calling base.method_12110.
        if (specialMode.isFarlands()) {
            beta173TerrainGenerator.generateChunk(chunk);
            applyColumnDecorationPass(chunk);
            return;
        }
        // Skygrid builds its lattice from scratch; base's method_12110 is not called.
        if (specialMode.isSkygrid()) {
            generateSkygridChunk(chunk);
            return;
        }
        // Skylands keeps base's own shaping, then repaints the top terrain mass and decorates it.
        if (specialMode.isSkylands()) {
            base.method_12110(region, structures, noiseConfig, chunk);
            applySkylandsMaterialPass(chunk);
            applyColumnDecorationPass(chunk);
            return;
        }
        // Every other mode lets base finish the chunk first, so applySurfaceChaos reads base's
        // heightmaps and blocks.
        base.method_12110(region, structures, noiseConfig, chunk);
        applySurfaceChaos(chunk);
    }

    @Override
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        // LIBRARY skips base's method_12102 entirely; every other mode delegates.
        if (specialMode == StringDimensionSpecialMode.LIBRARY) {
            return;
        }
        base.method_12102(world, chunk, structureAccessor);
    }

    /**
     * The delegations from here to method_26261 answer from base's own logic, not from anything in
     * this class.
     */
    @Override
    public void method_12107(class_3233 region) {
        base.method_12107(region);
    }

    @Override
    public int method_12100(class_5539 world) {
        return base.method_12100(world);
    }

    @Override
    public int method_12104() {
        return base.method_12104();
    }

    @Override
    public int method_16398() {
        // The value returned here is what every method below uses as seaLevel, and it also appears
        // in the debug text.
        return base.method_16398();
    }

    @Override
    public int method_33730() {
        // Used throughout as the minimum Y: it is blockAt's minimumY, it bounds deep ores and it
        // drives pickVanillaStone.
        return base.method_33730();
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return base.method_16397(x, z, heightmap, world, noiseConfig);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        return base.method_26261(x, z, world, noiseConfig);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        // Adds one line with the world type id, mode id and method_16398 value, placed before
        // base's own lines.
        text.add("StringDimen key=" + worldType.id() + " mode=" + specialMode.id() + " sea=" + method_16398());
        base.method_40450(text, noiseConfig, pos);
    }

    /**
     * Recolours and carves the buried part of each column of base's output, leaving the top 10
     * blocks below the heightmap for applySurfaceChaos. It runs once per chunk on the future's
     * result and returns the same chunk.
     */
    private class_2791 applyInteriorChaos(class_2791 chunk) {
        // Vanilla-palette modes keep base's interior untouched.
        if (specialMode.usesVanillaPalette()) {
            return chunk;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // The heightmap value is capped at method_31600, so a column reading above the top
                // cannot push the scan past it.
                int surfaceY = Math.min(chunk.method_31600(), chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ));
                // Starts one above method_31607, so the bottom layer is never recoloured or
                // carved.
                int minY = chunk.method_31607() + 1;
                // For example, surfaceY 70 scans up to 60. If surfaceY - 10 falls below minY, maxY
                // equals minY and exactly one block is still visited.
                int maxY = Math.max(minY, surfaceY - 10);
                int worldX = chunk.method_12004().method_8326() + localX;
                int worldZ = chunk.method_12004().method_8328() + localZ;
                for (int y = minY; y <= maxY; y++) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    // Air, field_9987 and fluid-bearing states are skipped, so existing fluids and
                    // the bottom material survive.
                    if (!isMutableTerrain(state)) {
                        continue;
                    }
                    // surfaceY is passed as the cap, so shouldCarveInterior's distance-from-top
                    // rules measure from the heightmap.
                    if (shouldCarveInterior(worldX, y, worldZ, surfaceY)) {
                        chunk.method_66480(pos, class_2246.field_10124.method_9564());
                        continue;
                    }
                    class_2680 replacement = chooseInteriorState(worldX, y, worldZ, state);
                    // Identity comparison avoids rewriting blocks whose chooser returned the same
                    // state instance.
                    if (replacement != state) {
                        chunk.method_66480(pos, replacement);
                    }
                }
            }
        }
        return chunk;
    }

    /**
     * Reshapes and decorates each of the 256 columns in turn, then applies the library layout to
     * the whole chunk.
     */
    private void applySurfaceChaos(class_2791 chunk) {
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = chunk.method_12004().method_8326() + localX;
                int worldZ = chunk.method_12004().method_8328() + localZ;

                // The shape is computed from the chunk as base left it. Earlier columns'
                // decorations that reach into this column are not read by computeColumnShape.
                ColumnShape shape = computeColumnShape(chunk, localX, localZ, worldX, worldZ);
                reshapeColumn(chunk, localX, localZ, worldX, worldZ, shape);
                // Uses shape.targetTop as the surface, not a fresh heightmap read, because the
                // column has just been rebuilt to that height.
                maybePlaceAccentPillar(chunk, worldX, worldZ, localX, localZ, shape.targetTop());
                maybePlaceSpecialDecoration(chunk, worldX, worldZ, localX, localZ, shape.targetTop());
            }
        }
        // The layout runs after every column is reshaped, because findLibraryWallFacing checks
        // neighbouring blocks and needs them in their final state.
        if (specialMode == StringDimensionSpecialMode.LIBRARY) {
            applyLibraryChunkLayout(chunk);
        }
    }

    /**
     * Replaces the chunk with a lattice of single blocks 4 apart on every axis, each a hashed pick
     * from skygridPalette, then adds the spawn platform and decorations.
     */
    private void generateSkygridChunk(class_2791 chunk) {
        clearChunkToAir(chunk);
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 4;
        // Keeps the lattice 4 blocks clear of both vertical limits.
        int topY = chunk.method_31600() - 4;
        // For example, bottom -64 gives bottomY -60, which is already a multiple of 4; bottomY -59
        // would align up to -56, so every chunk shares the same y lattice.
        int startY = alignUp(bottomY, 4);

        // One block every 4 blocks on each axis
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            // floorMod keeps negative columns on the same lattice: worldX -4 passes and worldX -3
            // does not.
            if (Math.floorMod(worldX, 4) != 0) {
                continue;
            }
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (Math.floorMod(worldZ, 4) != 0) {
                    continue;
                }
                for (int y = startY; y <= topY; y += 4) {
                    pos.method_10103(localX, y, localZ);
                    // Coordinates are multiples of 4 here, so >> 2 divides exactly (-4 >> 2 is -1)
                    // and each lattice point hashes its own cell.
                    chunk.method_66480(pos, pick(skygridPalette, mix(chaosSeed ^ 0x1a9f6d74bce31025L, worldX >> 2, y >> 2, worldZ >> 2)));
                }
            }
        }

        // Runs after the lattice so the platform overwrites any lattice blocks there, and before
        // decorations so they see the platform.
        ensureSkygridSpawnPlatform(chunk);
        applyColumnDecorationPass(chunk);
    }

    /**
     * Builds floating islands on an emptied chunk from computeSkylandsColumnShape, fills each
     * island span with column materials, then adds the spawn island.
     */
    private void generateSkylandsChunk(class_2791 chunk) {
        clearChunkToAir(chunk);
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        int topY = chunk.method_31600() - 1;

        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                // A null shape means no island over this column, and the column stays air.
                SkylandsColumnShape shape = computeSkylandsColumnShape(worldX, worldZ, bottomY, topY);
                if (shape == null) {
                    continue;
                }

                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, shape.topY());
                for (int y = shape.bottomY(); y <= shape.topY(); y++) {
                    pos.method_10103(localX, y, localZ);
                    // Depth inside the span is measured from shape.topY, so the surface block
                    // lands on the highest island block.
                    chunk.method_66480(pos, materials.blockAt(y, shape.topY(), method_33730()));
                }
            }
        }

        // Runs last so the spawn disc overrides whatever the noise islands placed near the origin.
        ensureSkylandsSpawnIsland(chunk);
    }

    /**
     * Sets every non-air block above the bottom layer to air, up to and including method_31600;
     * field_9987 states are kept because canClear rejects them.
     */
    private void clearChunkToAir(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        int topY = chunk.method_31600();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                for (int y = bottomY; y <= topY; y++) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    if (!state.method_26215() && canClear(state)) {
                        chunk.method_66480(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
    }

    /**
     * Runs maybePlaceSpecialDecoration on each column using the current heightmap as the surface;
     * the mode-specific placers decide whether anything appears.
     */
    private void applyColumnDecorationPass(class_2791 chunk) {
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int surfaceY = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                // Columns whose heightmap sits at or below bottomY + 1 have nothing to stand on,
                // such as empty skygrid or skylands columns.
                if (surfaceY <= bottomY) {
                    continue;
                }
                maybePlaceSpecialDecoration(chunk, worldX, worldZ, localX, localZ, surfaceY);
            }
        }
    }

    /**
     * Writes a 5x5 pad centred on world x = z = 0, touching only the chunks that contain world
     * coordinates -2..2.
     */
    private void ensureSkygridSpawnPlatform(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            // The pad covers world x -2..2 on this axis; other columns in the chunk are skipped.
            if (Math.abs(worldX) > 2) {
                continue;
            }
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (Math.abs(worldZ) > 2) {
                    continue;
                }
                // Fixed heights: field_10340 at 127, field_10219 at 128, and air from 129 to 132
                // so nothing from the lattice sits on the pad.
                pos.method_10103(localX, 127, localZ);
                chunk.method_66480(pos, class_2246.field_10340.method_9564());
                pos.method_10103(localX, 128, localZ);
                chunk.method_66480(pos, class_2246.field_10219.method_9564());
                for (int y = 129; y <= 132; y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    /**
     * Stamps a disc of radius 10 around the origin whose top rises toward the centre and whose
     * underside hangs deeper there, then clears 4 blocks above it.
     */
    private void ensureSkylandsSpawnIsland(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                // Uses doubles so squaring large world coordinates cannot overflow int.
                double distance = Math.sqrt((double) worldX * worldX + (double) worldZ * worldZ);
                if (distance > 10.0) {
                    continue;
                }

                // radial is 1 at the centre and 0 at distance 10.
                double radial = 1.0 - distance / 10.0;
                // Example: distance 0 gives top 114 and bottom 114 - 4 - 6 = 104; distance 5 gives
                // radial 0.5, top 112 and bottom 105; at the rim top is 110 and bottom 106.
                int topY = 110 + (int) Math.round(radial * 4.0);
                int bottomY = topY - 4 - (int) Math.round(radial * 6.0);
                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, topY);
                for (int y = bottomY; y <= topY; y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, materials.blockAt(y, topY, method_33730()));
                }
                // Clears a 4-block gap above the disc so lattice or island blocks cannot cover the
                // spawn surface.
                for (int y = topY + 1; y <= topY + 4; y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    /**
     * Repaints base's skylands terrain with climate-based column materials and ores, scanning each
     * column down from its heightmap top.
     */
    private void applySkylandsMaterialPass(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int topY = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                // Skips empty columns where the heightmap sits at or below the first usable layer.
                if (topY <= bottomY) {
                    continue;
                }

                // One material set per column, chosen from the top height, is applied to every
                // repainted block.
                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, topY);
                boolean foundTerrain = false;
                // Only the topmost terrain mass of the column is repainted
                for (int y = topY; y >= bottomY; y--) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    if (state.method_26215()) {
                        // Only a gap after terrain has been found ends the scan; air above the
                        // first solid block is passed over.
                        if (foundTerrain) {
                            break;
                        }
                        continue;
                    }
                    // Non-terrain states such as fluids, field_10021 and field_10528 are left as
                    // they are and do not end the mass.
                    if (!isSkylandsTerrainState(state)) {
                        continue;
                    }
                    foundTerrain = true;
                    // Depth is taken from the heightmap top, not from the first terrain block
                    // found, so a fluid cap shifts where the surface and filler layers fall.
                    class_2680 replacement = materials.blockAt(y, topY, method_33730());
                    chunk.method_66480(pos, applySkylandsOrePass(replacement, worldX, y, worldZ, topY));
                }
            }
        }
    }

    /**
     * Turns sampled island height into a vertical span. Taller islands sit higher and get thicker
     * top, body and underside layers, and the shape is clamped into the chunk's range.
     */
    private SkylandsColumnShape computeSkylandsColumnShape(int worldX, int worldZ, int bottomY, int topY) {
        float islandHeight = sampleSkylandsIslandHeight(worldX, worldZ);
        // Heights under 4 mean no island here; the sampler returns -100 where no island cell is in
        // range.
        if (islandHeight < 4.0f) {
            return null;
        }

        // Example: islandHeight 40 gives strength 0.5. With topDetail 0 the top is 104 +
        // round(12.8) = 117, the layers are 5, 7 and 9 (undersideDetail 0), and the bottom is 117
        // - 21 = 96.
        double strength = Math.min(1.0, islandHeight / 80.0f);
        double topDetail = sampleValueNoise(worldX, worldZ, 24, 5528437985879073645L) * 3.5;
        double undersideDetail = Math.max(0.0, sampleValueNoise(worldX, worldZ, 40, 3276575522633677063L));

        int columnTop = 104 + (int) Math.round(islandHeight * 0.32 + topDetail);
        int topThickness = 3 + (int) Math.round(strength * 4.0);
        int bodyDepth = 4 + (int) Math.round(strength * 6.0);
        int undersideDepth = 4 + (int) Math.round(strength * 10.0 + undersideDetail * 4.0);
        int columnBottom = columnTop - topThickness - bodyDepth - undersideDepth;

        // Top is held between bottomY + 6 and topY - 4, and the bottom at least 3 below the top
        // and at least bottomY + 2.
        columnTop = Math.max(bottomY + 6, Math.min(topY - 4, columnTop));
        columnBottom = Math.max(bottomY + 2, Math.min(columnTop - 3, columnBottom));
        if ((columnTop - columnBottom) < 3) {
            return null;
        }

        return new SkylandsColumnShape(columnBottom, columnTop);
    }

    /**
     * Samples the island field at 1/8 resolution. Integer division truncates toward zero, so world
     * coordinates -7 through 7 all map to sample 0.
     */
    private float sampleSkylandsIslandHeight(int worldX, int worldZ) {
        return sampleSkylandsIslandHeight(skylandsSampler, worldX / 8, worldZ / 8);
    }

    /**
     * Looks at a 25 x 25 neighbourhood of coarse island cells (sample / 2) and keeps the highest
     * falloff value among cells that pass the sampler threshold.
     */
    private static float sampleSkylandsIslandHeight(class_3541 sampler, int sampleX, int sampleZ) {
        int coarseX = sampleX / 2;
        int coarseZ = sampleZ / 2;
        int offsetX = sampleX % 2;
        // Java % keeps the sign of the dividend, so sampleX -3 gives coarse -1 and offset -1.
        int offsetZ = sampleZ % 2;
        float best = -100.0f;

        for (int gridX = -12; gridX <= 12; gridX++) {
            for (int gridZ = -12; gridZ <= 12; gridZ++) {
                long islandX = coarseX + gridX;
                long islandZ = coarseZ + gridZ;
                // Cells where the sampler's method_15433 value is under -0.875 contribute nothing.
                if (sampler.method_15433(islandX, islandZ) < -0.875) {
                    continue;
                }

                // The per-cell falloff rate lies in [9, 22): a coordinate-derived value modulo 13,
                // plus 9.
                float influence = (Math.abs((float) islandX) * 3439.0f + Math.abs((float) islandZ) * 147.0f) % 13.0f + 9.0f;
                float localX = offsetX - gridX * 2;
                float localZ = offsetZ - gridZ * 2;
                // Example: a cell at distance 0 gives 100, clamped to 80. With rate 20, distance 2
                // gives 100 - 40 = 60.
                float value = 100.0f - (float) Math.sqrt(localX * localX + localZ * localZ) * influence;
                best = Math.max(best, clampFloat(value, -100.0f, 80.0f));
            }
        }

        // Stays -100 when no cell passed, which computeSkylandsColumnShape treats as no island.
        return best;
    }

	/**
	 * Integer.MIN_VALUE marks 'no water' and 'no floating mass'. Tests like y <= waterTop are then
	 * always false, so callers need no extra check for the missing case.
	 */
	private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
		private boolean hasFloatingMass() {
			// Requires a real base and a top strictly above it; a one-block mass with equal base
			// and top is treated as absent.
			return floatingBase != Integer.MIN_VALUE && floatingTop > floatingBase;
		}

	}

    private record PaletteSources(class_2680[] interior, class_2680[] surface, class_2680[] accent) {
    }

    private record SkylandsColumnShape(int bottomY, int topY) {}

    /**
     * Layered column materials: surface at the top, filler for topDepth blocks beneath it, stone
     * below that, and field_28888 near the world bottom.
     */
    private record VanillaColumnMaterials(class_2680 surface, class_2680 filler, class_2680 stone, int topDepth) {
        private class_2680 blockAt(int y, int topY, int minimumY) {
            int depth = topY - y;
            // Checked before depth, so any block within 24 of minimumY becomes field_28888 even at
            // the surface.
            if (y <= minimumY + 24) {
                return class_2246.field_28888.method_9564();
            }
            // Zero or negative depth (y at or above topY) gives the surface. Example with topY 80
            // and topDepth 3: y 80 is surface, 77..79 filler, 76 and below stone.
            if (depth <= 0) {
                return this.surface;
            }
            if (depth <= topDepth) {
                return this.filler;
            }
            return this.stone;
        }
    }

	/**
	 * Chooses column materials for skylands from three independent value noises and the column
	 * top. The flags are tested in a fixed priority order, and the first true flag wins.
	 */
	private VanillaColumnMaterials resolveSkylandsColumnMaterials(int worldX, int worldZ, int topY) {
		double climate = sampleValueNoise(worldX, worldZ, 112, 5367117824995229203L);
		double fertility = sampleValueNoise(worldX, worldZ, 76, 3016938597208295565L);
		double geology = sampleValueNoise(worldX, worldZ, 84, 7038931365977575749L);

		// The snow line moves by up to ±10 with climate. For example, climate 0.5 needs topY of at
		// least 159.
		boolean alpine = topY >= 154 + (int) Math.round(climate * 10.0);
		boolean sandy = climate < -0.58;
		boolean redSand = sandy && fertility < -0.18;
		// Rocky can come from low geology anywhere or from height, but it ranks last in the chain
		// below.
		boolean rocky = geology < -0.48 || topY >= 146 + (int) Math.round(geology * 10.0);
		boolean podzol = fertility > 0.32 && topY >= 132 && geology < -0.12;
		boolean mycelium = fertility > 0.80 && climate < 0.18;
		boolean mossy = fertility > 0.56 && !podzol && !mycelium;

		class_2680 surface = class_2246.field_10219.method_9564();
		class_2680 filler = class_2246.field_10566.method_9564();
		class_2680 stone = pickVanillaStone(worldX, worldZ, topY);
		int topDepth = 3;

		// Priority is alpine, then red sand, sand, mycelium, podzol, moss and rocky. A column
		// flagged both sandy and mycelium gets sand.
		if (alpine) {
			surface = class_2246.field_10491.method_9564();
			filler = rocky ? stone : class_2246.field_10566.method_9564();
			topDepth = 2;
		} else if (redSand) {
			surface = class_2246.field_10534.method_9564();
			filler = class_2246.field_10344.method_9564();
			topDepth = 2;
		} else if (sandy) {
			surface = class_2246.field_10102.method_9564();
			filler = class_2246.field_9979.method_9564();
			topDepth = 2;
		} else if (mycelium) {
			surface = class_2246.field_10402.method_9564();
		} else if (podzol) {
			surface = class_2246.field_10520.method_9564();
		} else if (mossy) {
			surface = class_2246.field_28681.method_9564();
		} else if (rocky) {
			surface = geology < -0.34 ? class_2246.field_10340.method_9564() : class_2246.field_10253.method_9564();
			filler = geology < -0.34 ? stone : class_2246.field_10566.method_9564();
			topDepth = 2;
		}

		return new VanillaColumnMaterials(surface, filler, stone, topDepth);
	}

	/**
	 * Replaces some deep stone-type blocks with ores. Only four stone states at least 4 below the
	 * column top qualify, and height caps gate the rarer results.
	 */
	private class_2680 applySkylandsOrePass(class_2680 state, int worldX, int y, int worldZ, int topY) {
		if (!state.method_27852(class_2246.field_10340) && !state.method_27852(class_2246.field_28888)
				&& !state.method_27852(class_2246.field_27165) && !state.method_27852(class_2246.field_27114)) {
			return state;
		}

		int depth = topY - y;
		// The top three layers under the surface never receive ore.
		if (depth < 4) {
			return state;
		}

		long noise = mix(chaosSeed ^ 0x4E19BC7AD530F261L, worldX, y, worldZ);
		// roll covers 0..191. Each test below takes a slice of it, and a roll failing its height
		// cap falls through to the next test.
		int roll = (int) Math.floorMod(noise, 192L);
		// A block counts as deep near the world bottom or when it is already field_28888, and deep
		// blocks get the second variant of each pair.
		boolean deep = y <= method_33730() + 24 || state.method_27852(class_2246.field_28888);

		if (roll == 0) {
			return deep ? class_2246.field_29029.method_9564() : class_2246.field_10442.method_9564();
		}
		if (roll <= 2 && y <= 48) {
			return deep ? class_2246.field_29030.method_9564() : class_2246.field_10080.method_9564();
		}
		// Example: roll 3 at y 60 fails this test because 60 > 40, then passes the next one (3 <=
		// 8 and 60 <= 72).
		if (roll <= 4 && y <= 40) {
			return deep ? class_2246.field_29026.method_9564() : class_2246.field_10571.method_9564();
		}
		if (roll <= 8 && y <= 72) {
			return deep ? class_2246.field_29028.method_9564() : class_2246.field_10090.method_9564();
		}
		if (roll <= 14 && y <= 96) {
			return deep ? class_2246.field_29027.method_9564() : class_2246.field_10212.method_9564();
		}
		if (roll <= 22 && y <= 112) {
			return class_2246.field_27120.method_9564();
		}
		// Rolls 23..34 always give field_10418 regardless of height, and rolls 35..191 (157 of
		// 192) leave the state unchanged.
		if (roll <= 34) {
			return class_2246.field_10418.method_9564();
		}

		return state;
	}

	/**
	 * Rounds up to the next multiple of step, including for negatives: alignUp(-59, 4) is -59 + 3
	 * = -56, and alignUp(-60, 4) stays -60.
	 */
	private static int alignUp(int value, int step) {
		return value + Math.floorMod(-value, step);
	}

	/**
	 * Computes the target shape for a column in the generic modes. It starts from base's heights,
	 * layers profile-scaled noises into a terraced target height, and may add a flood level and a
	 * floating slab. Dedicated special modes return early with their own shape.
	 */
	private ColumnShape computeColumnShape(class_2791 chunk, int localX, int localZ, int worldX, int worldZ) {
		int topY = chunk.method_31600();
		int bottomY = chunk.method_31607() + 1;
		// Both heightmaps are clamped into [bottomY, topY] before use.
		int oceanFloorY = Math.max(bottomY, Math.min(topY,
				chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ)));
		int worldSurfaceY = Math.max(bottomY, Math.min(topY,
				chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ)));
		class_2338.class_2339 pos = new class_2338.class_2339(localX, worldSurfaceY, localZ);
		class_2680 topState = chunk.method_8320(pos);
		// A column counts as submerged when the block at worldSurfaceY holds a fluid or
		// worldSurfaceY is more than one above the ocean floor; terrainTop then uses the floor.
		boolean submerged = !topState.method_26227().method_15769() || worldSurfaceY > oceanFloorY + 1;
		int terrainTop = submerged ? oceanFloorY : worldSurfaceY;
		int seaLevel = method_16398();

		// The fourteen modes handled by this switch return here, so
		// adjustColumnShapeForSpecialMode runs only for modes it maps to null.
		ColumnShape specialShape = computeDedicatedSpecialColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
		if (specialShape != null) {
			return specialShape;
		}

		// Every noise here lies in [-1, 1) before weighting, and each uses its own salt so the
		// layers are uncorrelated.
		double continental = sampleValueNoise(worldX, worldZ, profile.continentalScale(), 7273527492295400505L)
				* profile.continentalWeight();
		double secondary = sampleValueNoise(worldX, worldZ, profile.secondaryScale(), 2021543918212295495L)
				* profile.secondaryWeight();
		double ridges = (1.0 - Math.abs(sampleValueNoise(worldX, worldZ, profile.ridgeScale(), 6553132084800759597L)))
				* (profile.ridgeWeight() + 0.25);
		double canyons = (1.0 - Math.abs(sampleValueNoise(worldX, worldZ, profile.canyonScale(), 8417825461731844177L)))
				* (profile.canyonWeight() + 0.15);
		double shelf = Math.max(0.0,
				sampleValueNoise(worldX, worldZ, profile.shelfScale(), 4593563436309463365L) + profile.shelfBias());
		double shards = Math.pow(Math.max(0.0, sampleValueNoise(worldX, worldZ, profile.shardScale(), 1272200757334359115L)),
				2.0) * profile.shardHeight();

		// Canyons subtract, so a strong canyon field pulls the terrain down even where the
		// continental noise is high.
		double landSignal = continental + secondary + ridges - canyons + profile.landBias();
		// Keeps 18% of base's height above or below sea level. For example, terrainTop 100 with
		// sea 63 adds 6.66.
		double inheritedHeight = (terrainTop - seaLevel) * 0.18;
		// Terraces in steps of 6 using Math.rint, which rounds halves to even: 20 / 6 = 3.33 gives
		// 18, and 15 / 6 = 2.5 gives 12.
		double terracedHeight = Math.rint((landSignal * profile.terrainAmplitude()
				+ shelf * profile.shelfHeight()) / 6.0) * 6.0;
		double wildOffset = sampleValueNoise(worldX, worldZ, Math.max(12, profile.secondaryScale() / 2),
				5558251967072160175L) * (profile.terrainAmplitude() * 0.35);
		// basePlane varies between about seaLevel - 36 and seaLevel over a scale twice the
		// continental one.
		int basePlane = seaLevel - 18
				+ (int) Math.round(sampleValueNoise(worldX, worldZ, profile.continentalScale() * 2,
				2328286875646326869L) * 18.0);
		int targetTop = basePlane + (int) Math.round(inheritedHeight + terracedHeight + wildOffset + shards);
		// Keeps at least 6 blocks of ground above bottomY and 12 blocks of headroom below topY.
		targetTop = Math.max(bottomY + 6, Math.min(topY - 12, targetTop));

		double dryness = landSignal * 0.45
				+ sampleValueNoise(worldX, worldZ, Math.max(12, profile.shelfScale()), 8180308223179461131L)
				+ profile.dryBias();
		// Only low columns in dry areas flood; the comparison uses dryness above 0.62.
		boolean flooded = targetTop < seaLevel - 2 && dryness > 0.62;
		// Example: dryness 0.75 with dryHeight 20 gives round(0.2 * 20) = 4, so water up to
		// seaLevel + 4. Water can end above targetTop and fills the space reshapeColumn clears.
		int waterTop = flooded
				? Math.min(topY - 8, seaLevel + (int) Math.round(Math.max(0.0, dryness - 0.55) * profile.dryHeight()))
				: Integer.MIN_VALUE;

		double floatingSignal = sampleValueNoise(worldX, worldZ, Math.max(18, profile.ridgeScale()),
				7858973231658260769L)
				+ sampleValueNoise(worldX, worldZ, Math.max(10, profile.shardScale()), 3673690366760407111L) * 0.5
				+ ridges * 0.35;
		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		// Example: signal 1.0 lifts the slab 18 + round(0.2 * 80) = 34 above targetTop, with a
		// thickness of 3 plus up to 12 from a scale-12 noise.
		if (floatingSignal > 0.95) {
			int lift = 18 + (int) Math.round(Math.max(0.0, floatingSignal - 0.80) * 80.0);
			floatingBase = Math.min(topY - 10, targetTop + lift);
			floatingTop = Math.min(topY - 4, floatingBase + 3
					+ (int) Math.round(Math.max(0.0, sampleValueNoise(worldX, worldZ, 12, 1841933166267523845L)) * 12.0));
		}

		// Passes the generic shape through the mode-specific adjustments and their final clamps.
		return adjustColumnShapeForSpecialMode(worldX, worldZ, bottomY, topY, seaLevel,
				new ColumnShape(terrainTop, targetTop, waterTop, floatingBase, floatingTop));
	}

	/**
	 * Returns a fully clamped shape for the fourteen modes with their own terrain formula, or null
	 * so the generic noise stack is used. Every formula keeps base's terrainTop only to pass it
	 * along; none of them uses it to set the target.
	 */
	private ColumnShape computeDedicatedSpecialColumnShape(int terrainTop, int bottomY, int topY, int seaLevel,
			int worldX, int worldZ) {
		return switch (specialMode) {
			case GLASS -> computeGlassColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case LIBRARY -> computeLibraryColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case REDSTONE -> computeRedstoneColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case CHECKER -> computeCheckerColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case MUSHROOM -> computeMushroomColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case CRYSTAL -> computeCrystalColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case FOSSIL -> computeFossilColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case STORM -> computeStormColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case CANDY -> computeCandyColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case BRIDGEWORLD -> computeBridgeworldColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case UNDERLAVA -> computeUnderlavaColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case CLOCKWORK -> computeClockworkColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case HIVE -> computeHiveColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			case CATHEDRAL -> computeCathedralColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
			default -> null;
		};
	}

	/**
	 * Glass: broad shelves plus rare tall spires, since raising the spire field to the power 3.6
	 * keeps it near zero except close to a cell centre, with a floating canopy over strong canopy
	 * cells.
	 */
	private ColumnShape computeGlassColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double spireField = Math.pow(sampleFeatureField(worldX, worldZ, 52, 2271161850360881173L, 0.72,
				0.26), 3.6);
		double shelfField = Math.pow(sampleFeatureField(worldX, worldZ, 104, 6544543281331837805L, 0.40,
				0.42), 2.1);
		double haze = sampleValueNoise(worldX, worldZ, 72, 8279053884924215367L) * 10.0;
		// The range before clamping runs from seaLevel - 44 up to seaLevel + 136 where shelf,
		// spire and haze all peak.
		int targetTop = seaLevel - 34 + (int) Math.round(shelfField * 28.0 + spireField * 132.0 + haze);

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		double canopyField = sampleFeatureField(worldX, worldZ, 88, 3025797041404067393L, 0.55, 0.24);
		// Example: canopy 0.8 puts the slab base 20 above the target and its top 12 above the
		// base.
		if (canopyField > 0.62) {
			floatingBase = targetTop + 12 + (int) Math.round(canopyField * 10.0);
			floatingTop = floatingBase + 4 + (int) Math.round(canopyField * 10.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
	}

	/**
	 * Library: path strips flat at seaLevel - 4, pits stepped down in three 3-block terraces.
	 */
	private ColumnShape computeLibraryColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		int pathTop = seaLevel - 4;
		// Path columns return before any stepping, so path blocks sit exactly at pathTop.
		if (isLibraryPathCell(worldX, worldZ)) {
			return finalizeSpecialShape(terrainTop, bottomY, topY, pathTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
					Integer.MIN_VALUE);
		}

		int edgeDistance = libraryPitEdgeDistance(worldX, worldZ);
		// Edge distance 0..2 gives level 1 (pathTop - 3), 3..5 gives level 2 (pathTop - 6), and 6
		// or more gives level 3 (pathTop - 9).
		int stepIndex = Math.min(LIBRARY_MAX_LEVELS, 1 + edgeDistance / LIBRARY_STEP_WIDTH);
		int targetTop = pathTop - stepIndex * LIBRARY_STEP_HEIGHT;
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	/**
	 * Redstone: two perpendicular bus bands, node mounds, and trenches cut where a trench field
	 * exceeds 0.56, all snapped to 3-block steps.
	 */
	private ColumnShape computeRedstoneColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double busX = sampleAxisBand(worldX, 36, 1795881109716541801L, 0.22);
		double busZ = sampleAxisBand(worldZ, 36, 6030259515652443007L, 0.22);
		double nodes = Math.pow(sampleFeatureField(worldX, worldZ, 84, 5731923860606694801L, 0.30, 0.24), 2.8);
		double trench = Math.max(0.0, sampleFeatureField(worldX, worldZ, 92, 8700178290666792109L, 0.50, 0.30) - 0.56) * 28.0;
		// Example: busX 1 with busZ, nodes and trench at 0 gives 18, staying 18 after quantising,
		// so the target is seaLevel - 12. Adding a trench field of 0.86 subtracts 8.4, giving 9.6,
		// which rounds to 10 and snaps to 9.
		int targetTop = seaLevel - 30 + quantizeHeight((int) Math.round((busX + busZ) * 18.0 + nodes * 74.0 - trench), 3);
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	/**
	 * Checker: 48-block tiles become plateaus; primary cells (from the separate 32-block grid)
	 * stand high and dry, and the rest sit low under water.
	 */
	private ColumnShape computeCheckerColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		int tileSize = 48;
		int tileX = Math.floorDiv(worldX, tileSize);
		int tileZ = Math.floorDiv(worldZ, tileSize);
		long tileNoise = mix(chaosSeed ^ 0x6BC2E19FA54D3071L, tileX, 0, tileZ);
		boolean primary = isCheckerPrimary(worldX, worldZ);
		int localX = Math.floorMod(worldX, tileSize);
		int localZ = Math.floorMod(worldZ, tileSize);
		// Tent value, 1 at the tile centre and about 0.02 at its edges. Local 23 gives 1 - |47/48
		// - 1| ≈ 0.979.
		double centerX = 1.0 - Math.abs(((localX + 0.5) / tileSize) * 2.0 - 1.0);
		double centerZ = 1.0 - Math.abs(((localZ + 0.5) / tileSize) * 2.0 - 1.0);
		// Taking the minimum of the two axes gives square, pyramid-like plateaus.
		double plateau = Math.max(0.0, Math.min(centerX, centerZ));
		int base = primary ? seaLevel - 10 : seaLevel - 34;
		int relief = primary ? 26 : 12;
		// Unsigned shift, then mod 10, then minus 5, gives each 48-block tile a lift of -5..4.
		int tileLift = (int) Math.floorMod(tileNoise >>> 11, 10L) - 5;
		// Example: a primary tile with plateau 0.979 gives 0.979^0.45 ≈ 0.99 times 26 ≈ 26, so the
		// target is seaLevel + 16 plus the tile lift.
		int targetTop = base + (int) Math.round(Math.pow(plateau, primary ? 0.45 : 0.90) * relief)
				+ tileLift;
		// Only non-primary cells get water, at seaLevel - 8.
		int waterTop = primary ? Integer.MIN_VALUE : seaLevel - 8;
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	/**
	 * Mushroom: cap mounds plus narrow stem spikes and a small bog bump, with pools in low areas
	 * and floating caps over broad caps that have no stem.
	 */
	private ColumnShape computeMushroomColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double capField = Math.pow(sampleFeatureField(worldX, worldZ, 88, 4815890328325207137L, 0.58, 0.46), 1.75);
		double stemField = Math.pow(sampleFeatureField(worldX, worldZ, 56, 2290566877000381831L, 0.72, 0.14), 4.0);
		double bog = Math.max(0.0, sampleValueNoise(worldX, worldZ, 52, 7756566423365915567L)) * 8.0;
		int targetTop = seaLevel - 20 + (int) Math.round(capField * 34.0 + stemField * 70.0 + bog);
		// Pools appear only where the cap field is weak and a separate noise exceeds 0.30, at
		// seaLevel - 4.
		int waterTop = capField < 0.20 && sampleValueNoise(worldX, worldZ, 44, 2643365092216566417L) > 0.30
				? seaLevel - 4 : Integer.MIN_VALUE;

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		// Example: cap 0.8 with stem 0.1 gives a slab starting 8 above the target and 5 + 4 = 9
		// blocks tall.
		if (capField > 0.70 && stemField < 0.20) {
			floatingBase = targetTop + 8;
			floatingTop = floatingBase + 5 + (int) Math.round(capField * 5.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, floatingBase, floatingTop);
	}

	/**
	 * Crystal: very sharp shards from the power 4.2, plus ridge fans along both axes, snapped to
	 * 4-block steps.
	 */
	private ColumnShape computeCrystalColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double shardField = Math.pow(sampleFeatureField(worldX, worldZ, 48, 1711197215904108773L, 0.50, 0.22), 4.2);
		double fanX = sampleAxisBand(worldX, 28, 8272859264314770273L, 0.16);
		double fanZ = sampleAxisBand(worldZ, 28, 3082253312128958273L, 0.16);
		// Only the stronger of the two fan bands counts, so where the bands cross the ridge does
		// not double.
		int targetTop = seaLevel - 38 + quantizeHeight((int) Math.round(shardField * 146.0 + Math.max(fanX, fanZ) * 16.0), 4);

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		double shelfField = sampleFeatureField(worldX, worldZ, 100, 6859734219367730307L, 0.30, 0.20);
		if (shelfField > 0.68) {
			floatingBase = targetTop + 12;
			floatingTop = floatingBase + 3 + (int) Math.round(shelfField * 9.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
	}

	/**
	 * Fossil: a low dune field between seaLevel - 60 and seaLevel - 2, with no water and no
	 * floating mass.
	 */
	private ColumnShape computeFossilColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double duneA = sampleFeatureField(worldX, worldZ, 128, 4308226379690952321L, 0.42, 0.54);
		double duneB = sampleFeatureField(worldX, worldZ, 76, 7268581836505503785L, 0.60, 0.26);
		double basin = Math.max(0.0, sampleValueNoise(worldX, worldZ, 84, 8798323163318804911L));
		int targetTop = seaLevel - 42 + (int) Math.round(duneA * 30.0 - duneB * 18.0 + basin * 10.0);
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	/**
	 * Storm: two ridge noises (1 - |n|, highest where the noise crosses zero) plus a surge field,
	 * with floods above sea level and slabs over strong surges.
	 */
	private ColumnShape computeStormColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double ridgeA = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 22, 2289993194271007553L));
		double ridgeB = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 54, 5613896034443282013L));
		double surge = sampleFeatureField(worldX, worldZ, 90, 7542670797241966147L, 0.45, 0.24);
		int targetTop = seaLevel - 24 + (int) Math.round(ridgeA * 48.0 + ridgeB * 24.0 + surge * 34.0);
		// This water sits at seaLevel + 4, above normal sea level, wherever the noise exceeds
		// 0.32.
		int waterTop = sampleValueNoise(worldX, worldZ, 64, 3025984279089825233L) > 0.32 ? seaLevel + 4 : Integer.MIN_VALUE;

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		if (surge > 0.58) {
			floatingBase = targetTop + 14 + (int) Math.round(ridgeB * 10.0);
			floatingTop = floatingBase + 4 + (int) Math.round(surge * 8.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, floatingBase, floatingTop);
	}

    /**
     * Candy: domes with ripples, plus small floating toppings where the toppings field exceeds
     * 0.72.
     */
    private ColumnShape computeCandyColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        double dome = Math.pow(sampleFeatureField(worldX, worldZ, 74, 3082696747107176033L, 0.62, 0.34), 2.2);
        double ripple = Math.max(0.0, sampleValueNoise(worldX, worldZ, 36, 6780904637310656655L)) * 12.0;
        int targetTop = seaLevel - 18 + (int) Math.round(dome * 40.0 + ripple);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        double toppings = sampleFeatureField(worldX, worldZ, 62, 8932094712928970979L, 0.58, 0.18);
        if (toppings > 0.72) {
            floatingBase = targetTop + 8;
            floatingTop = floatingBase + 3 + (int) Math.round(toppings * 7.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    /**
     * Bridgeworld: low ground with raised ridges along two perpendicular families of bands, and a
     * floating deck over each band centre.
     */
    private ColumnShape computeBridgeworldColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        double xBridge = sampleAxisBand(worldX, 72, 5741371282246272353L, 0.12);
        double zBridge = sampleAxisBand(worldZ, 72, 2436055372329005423L, 0.12);
        double plate = sampleFeatureField(worldX, worldZ, 120, 7908103311781164353L, 0.42, 0.18);
        double bridgeField = Math.max(xBridge, zBridge);
        int targetTop = seaLevel - 44 + (int) Math.round(bridgeField * 38.0 + plate * 28.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        // With halfWidth 0.12 on a 72-block period, values above 0.82 occur only at offsets 35..37
        // from the phase-shifted band start, giving decks 3 blocks wide.
        if (bridgeField > 0.82) {
            floatingBase = targetTop + 10;
            floatingTop = floatingBase + 2 + (int) Math.round(bridgeField * 4.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    /**
     * Underlava: deep terrain with vent spikes, covered by fluid from columnFluidState up to
     * seaLevel - 18, with floating crusts over strong vents.
     */
    private ColumnShape computeUnderlavaColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        double cavern = sampleFeatureField(worldX, worldZ, 84, 1782947999999406441L, 0.52, 0.28);
        double vents = Math.pow(sampleFeatureField(worldX, worldZ, 44, 9205730214683773537L, 0.68, 0.16), 3.8);
        int targetTop = seaLevel - 52 + (int) Math.round(cavern * 22.0 + vents * 44.0);
        // Passed as waterTop, so reshapeColumn fills this mode's fluid state down to the target.
        int lavaTop = seaLevel - 18;
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        if (vents > 0.54) {
            floatingBase = targetTop + 6;
            floatingTop = floatingBase + 3 + (int) Math.round(vents * 10.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, lavaTop, floatingBase, floatingTop);
    }

    /**
     * Clockwork: on a 40-block grid, max of the two axis tents makes a raised plus along each
     * cell's middle lines, with a pivot mound, snapped to 4-block steps.
     */
    private ColumnShape computeClockworkColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        int gear = 40;
        int localX = Math.floorMod(worldX, gear);
        int localZ = Math.floorMod(worldZ, gear);
        double x = 1.0 - Math.abs((localX + 0.5) / gear * 2.0 - 1.0);
        double z = 1.0 - Math.abs((localZ + 0.5) / gear * 2.0 - 1.0);
        // max gives cross-shaped spokes; min, used by checker, would give a pyramid instead.
        double spokes = Math.max(x, z);
        double pivot = sampleFeatureField(worldX, worldZ, 60, 6535142815874051873L, 0.48, 0.22);
        int targetTop = seaLevel - 28 + quantizeHeight((int) Math.round(spokes * 32.0 + pivot * 22.0), 4);
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Hive: a 46-block grid whose odd rows shift by 23 in X to stagger the cells, with a centre
     * peak, diagonal wax ridges, axis bands, chambers and drips.
     */
    private ColumnShape computeHiveColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        int hexSize = 46;
        int row = Math.floorDiv(worldZ, hexSize);
        // Example: worldZ 50 is row 1, so X is shifted by 23; floorDiv keeps row -1 odd as well.
        int shiftedX = (row & 1) == 0 ? 0 : hexSize / 2;
        int localX = Math.floorMod(worldX + shiftedX, hexSize);
        int localZ = Math.floorMod(worldZ, hexSize);
        double combX = 1.0 - Math.abs((localX + 0.5) / hexSize * 2.0 - 1.0);
        double combZ = 1.0 - Math.abs((localZ + 0.5) / hexSize * 2.0 - 1.0);
        double comb = Math.max(0.0, Math.min(combX, combZ));
        // Highest where the two tents are equal, that is along the cell diagonals; falls to 0 once
        // they differ by about 0.59.
        double wax = Math.max(0.0, 1.0 - Math.abs(combX - combZ) * 1.7);
        double combAxes = Math.max(sampleAxisBand(worldX, hexSize, 6819817839424147553L, 0.09), sampleAxisBand(worldZ, hexSize, 2290461616518324833L, 0.09));
        double chamber = sampleFeatureField(worldX, worldZ, 94, 8696224236148461665L, 0.52, 0.24);
        double drips = Math.max(0.0, sampleValueNoise(worldX, worldZ, 32, 3021717169224342113L));
        int targetTop = seaLevel - 58 + (int) Math.round(comb * 64.0 + wax * 22.0 + combAxes * 16.0 + chamber * 30.0 - drips * 12.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        double hangingHives = sampleFeatureField(worldX, worldZ, 58, 4885588586085923169L, 0.64, 0.16);
        if (hangingHives > 0.74) {
            floatingBase = targetTop + 10 + (int) Math.round((hangingHives - 0.74) * 18.0);
            floatingTop = floatingBase + 4 + (int) Math.round(chamber * 8.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    /**
     * Cathedral: 88-block bays whose max-tent forms raised vaults along the middle lines, with
     * aisle, buttress, organ and spire terms, and belfries over the bay band centres.
     */
    private ColumnShape computeCathedralColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX, int worldZ) {
        int bay = 88;
        int localX = Math.floorMod(worldX, bay);
        int localZ = Math.floorMod(worldZ, bay);
        double x = 1.0 - Math.abs((localX + 0.5) / bay * 2.0 - 1.0);
        double z = 1.0 - Math.abs((localZ + 0.5) / bay * 2.0 - 1.0);
        // vaultArc (max) forms cross-shaped vaults and aisle (min) a centre peak.
        double vaultArc = Math.max(x, z);
        double aisle = Math.min(x, z);
        double buttressX = sampleAxisBand(worldX, 22, 7201003690278313057L, 0.12);
        double buttressZ = sampleAxisBand(worldZ, 22, 1786369872373592673L, 0.12);
        double organ = sampleFeatureField(worldX, worldZ, 132, 6471412829548238945L, 0.38, 0.16);
        double spire = Math.pow(sampleFeatureField(worldX, worldZ, 72, 2440471375552950113L, 0.54, 0.2), 2.2);
        int targetTop = seaLevel - 52 + (int) Math.round(vaultArc * 58.0 + aisle * 16.0 + Math.max(buttressX, buttressZ) * 20.0 + organ * 12.0 + spire * 34.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        // With halfWidth 0.08 over 88 blocks, values above 0.82 occur only at offsets 43..45 from
        // the phased band start.
        double belfries = Math.max(sampleAxisBand(worldX, bay, 8846216866546592609L, 0.08), sampleAxisBand(worldZ, bay, 3294203500088456033L, 0.08));
        if (belfries > 0.82) {
            floatingBase = targetTop + 8;
            floatingTop = floatingBase + 4 + (int) Math.round((belfries - 0.82) * 28.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    /**
     * Clamps a dedicated shape: target within [bottomY + 6, topY - 6], water within [bottomY, topY
     * - 2], and a floating slab at least 4 above the target and at least 2 thick.
     */
    private ColumnShape finalizeSpecialShape(int terrainTop, int bottomY, int topY, int targetTop, int waterTop, int floatingBase, int floatingTop) {
        int minimumTop = bottomY + 6;
        int maximumTop = topY - 6;
        int clampedTop = Math.max(minimumTop, Math.min(maximumTop, targetTop));
        int clampedWater = waterTop == Integer.MIN_VALUE ? Integer.MIN_VALUE : Math.max(bottomY, Math.min(topY - 2, waterTop));
        int clampedFloatingBase = floatingBase;
        int clampedFloatingTop = floatingTop;
        if (clampedFloatingBase != Integer.MIN_VALUE) {
            // The lower bound is applied last and wins. With target at topY - 6, the base becomes
            // max(topY - 2, topY - 8) = topY - 2 and the top becomes topY, even though the caps
            // were lower.
            clampedFloatingBase = Math.max(clampedTop + 4, Math.min(topY - 8, clampedFloatingBase));
            clampedFloatingTop = Math.max(clampedFloatingBase + 2, Math.min(topY - 4, clampedFloatingTop));
        }
        return new ColumnShape(terrainTop, clampedTop, clampedWater, clampedFloatingBase, clampedFloatingTop);
    }

    /**
     * Farlands column shape: returns base's floor inside the edge, and past it a coarse, stepped
     * and wall-cut surface whose strength grows with farlandsRamp.
     */
    private ColumnShape computeFarlandsColumnShape(class_2791 chunk, int localX, int localZ, int worldX, int worldZ) {
        int topY = chunk.method_31600();
        int bottomY = chunk.method_31607() + 1;
        int oceanFloor = Math.max(bottomY, Math.min(topY, chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ)));
        int surface = Math.max(bottomY, Math.min(topY, chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ)));
        class_2338.class_2339 mutablePos = new class_2338.class_2339(localX, surface, localZ);
        class_2680 existingState = chunk.method_8320(mutablePos);
        boolean underwaterColumn = !existingState.method_26227().method_15769() || surface > oceanFloor + 1;
        int seaLevel = method_16398();
        int floor = underwaterColumn ? oceanFloor : surface;
        // 0 up to FARLANDS_EDGE, so nothing changes for columns inside it.
        double ramp = farlandsRamp(worldX, worldZ);
        int targetTop = floor;
        if (ramp > 0.0) {
            // Sampling at 24-block cell corners makes the macro terms change in flat 24-block
            // blocks rather than smoothly.
            int cellX = quantizeFarlandsCoordinate(worldX, 24);
            int cellZ = quantizeFarlandsCoordinate(worldZ, 24);
            double macro = sampleValueNoise(cellX, cellZ, 224, 1430291955859646843L) * 14.0;
            double actSteps = Math.rint(sampleValueNoise(cellX, cellZ, 88, 5515475579391647985L) * 4.0) * 8.0;
            double shardRidge = (1.0 - Math.abs(sampleValueNoise(cellX, cellZ, 44, 9172637949938524871L))) * 8.0;
            double wallX = sampleFarlandsWall(worldX, worldZ, true, ramp);
            double wallZ = sampleFarlandsWall(worldX, worldZ, false, ramp);
            double riftX = sampleFarlandsRift(worldX, worldZ, true, ramp);
            double riftZ = sampleFarlandsRift(worldX, worldZ, false, ramp);
            double ruptureHeight = Math.max(wallX, wallZ);
            double ruptureDepth = Math.max(riftX, riftZ);
            // Walls minus rifts, snapped to multiples of 8, so the rupture adds sharp 8-block
            // steps.
            double tectonicOffset = Math.rint((ruptureHeight - ruptureDepth) / 8.0) * 8.0;
            // Keeps 55% of base's relief above sea level and adds the stepped terms. Example:
            // floor 90 at sea 63 keeps round(14.85) = 15 before the other terms.
            targetTop = seaLevel + (int) Math.round((floor - seaLevel) * 0.55 + macro + actSteps + shardRidge + ramp * 16.0 + tectonicOffset);
        }
        targetTop = Math.max(bottomY + 8, Math.min(topY - 8, targetTop));
        // Dry columns at or above seaLevel - 10 get no water; everything else is filled up to
        // seaLevel.
        int waterSurface = !underwaterColumn && targetTop >= seaLevel - 10 ? Integer.MIN_VALUE : seaLevel;
        return new ColumnShape(floor, targetTop, waterSurface, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Rebuilds one column to match its shape: clears above the target (to fluid up to waterTop),
     * raises the ground if needed, repaints the top 9 layers, then builds any floating slab.
     */
    private void reshapeColumn(class_2791 chunk, int localX, int localZ, int worldX, int worldZ, ColumnShape shape) {
        // Vanilla-palette modes use material layering instead of the chaos choosers and never
        // carve.
        if (specialMode.usesVanillaPalette()) {
            reshapeVanillaColumn(chunk, localX, localZ, worldX, worldZ, shape);
            return;
        }
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        int topY = chunk.method_31600();
        int bottomY = chunk.method_31607() + 1;
        int clampedOriginalHeight = Math.max(bottomY, Math.min(topY, shape.terrainTop()));
        // The target is clamped again to [bottomY + 4, topY - 4], looser than the shape builders'
        // own clamps, so it only matters for shapes that were not clamped.
        int clampedTargetTop = Math.max(bottomY + 4, Math.min(topY - 4, shape.targetTop()));
        for (int y = clampedTargetTop + 1; y <= topY; y++) {
            mutablePos.method_10103(localX, y, localZ);
            // field_9987 states survive the clearing; every other state above the target is
            // replaced.
            if (!canClear(chunk.method_8320(mutablePos))) {
                continue;
            }
            // MIN_VALUE water makes this comparison false, so the column above the target becomes
            // air.
            chunk.method_66480(mutablePos, y <= shape.waterTop() ? columnFluidState() : class_2246.field_10124.method_9564());
        }
        // Raising only happens when the target is above base's height; lower targets rely on the
        // clearing loop above.
        if (clampedTargetTop > clampedOriginalHeight) {
            for (int y = clampedOriginalHeight + 1; y <= clampedTargetTop; y++) {
                mutablePos.method_10103(localX, y, localZ);
                // Carved positions in the raised part are skipped, keeping whatever was there.
                if (shouldCarveMass(worldX, y, worldZ, clampedTargetTop, false)) {
                    continue;
                }
                // The top three layers (target - 2 to target) use the surface chooser; lower
                // layers use the interior chooser, both given field_10340 as the original block.
                class_2680 state = y >= clampedTargetTop - 2
                    ? chooseSurfaceState(worldX, y, worldZ, class_2246.field_10340.method_9564())
                    : chooseInteriorState(worldX, y, worldZ, class_2246.field_10340.method_9564());
                chunk.method_66480(mutablePos, state);
            }
        }
        // Repaints at most 9 layers, so deeper original terrain keeps base's blocks and
        // applyInteriorChaos's changes.
        int upperFillStart = Math.max(bottomY, clampedTargetTop - 8);
        for (int y = upperFillStart; y <= clampedTargetTop; y++) {
            mutablePos.method_10103(localX, y, localZ);
            // Here carving writes air explicitly, because these layers may already hold terrain.
            if (shouldCarveMass(worldX, y, worldZ, clampedTargetTop, false)) {
                chunk.method_66480(mutablePos, class_2246.field_10124.method_9564());
                continue;
            }
            class_2680 state = y >= clampedTargetTop - 2
                ? chooseSurfaceState(worldX, y, worldZ, class_2246.field_10340.method_9564())
                : chooseInteriorState(worldX, y, worldZ, class_2246.field_10340.method_9564());
            chunk.method_66480(mutablePos, state);
        }
        if (shape.hasFloatingMass()) {
            for (int y = shape.floatingBase(); y <= shape.floatingTop(); y++) {
                if (shouldCarveMass(worldX, y, worldZ, shape.floatingTop(), true)) {
                    continue;
                }
                mutablePos.method_10103(localX, y, localZ);
                // On a floating slab only the top two layers use surface states.
                class_2680 state = y >= shape.floatingTop() - 1
                    ? chooseSurfaceState(worldX, y, worldZ, class_2246.field_10340.method_9564())
                    : chooseInteriorState(worldX, y, worldZ, class_2246.field_10340.method_9564());
                chunk.method_66480(mutablePos, state);
            }
            // The shard hangs from below the slab base; it is placed only in NONE and MONOLITH
            // modes.
            maybePlaceHangingShard(chunk, worldX, worldZ, localX, localZ, shape.floatingBase());
        }
    }

    /**
     * Vanilla-palette version of reshapeColumn: the same clearing and raising, but filled from
     * VanillaColumnMaterials and without carving or hanging shards.
     */
    private void reshapeVanillaColumn(class_2791 chunk, int localX, int localZ, int worldX, int worldZ, ColumnShape shape) {
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        int topY = chunk.method_31600();
        int bottomY = chunk.method_31607() + 1;
        int clampedOriginalHeight = Math.max(bottomY, Math.min(topY, shape.terrainTop()));
        int clampedTargetTop = Math.max(bottomY + 4, Math.min(topY - 4, shape.targetTop()));
        // Materials are chosen once for the column from base's top block and the clamped heights.
        VanillaColumnMaterials materials = resolveVanillaColumnMaterials(chunk, localX, localZ, worldX, worldZ, clampedOriginalHeight, clampedTargetTop, shape.waterTop());
        for (int y = clampedTargetTop + 1; y <= topY; y++) {
            mutablePos.method_10103(localX, y, localZ);
            if (!canClear(chunk.method_8320(mutablePos))) {
                continue;
            }
            chunk.method_66480(mutablePos, y <= shape.waterTop() ? columnFluidState() : class_2246.field_10124.method_9564());
        }
        if (clampedTargetTop > clampedOriginalHeight) {
            for (int y = clampedOriginalHeight + 1; y <= clampedTargetTop; y++) {
                mutablePos.method_10103(localX, y, localZ);
                chunk.method_66480(mutablePos, materials.blockAt(y, clampedTargetTop, method_33730()));
            }
        }
        // Example: topDepth 3 repaints from target - 7 upward, so the surface and filler sit on a
        // few layers of stone.
        int materialStart = Math.max(bottomY, clampedTargetTop - materials.topDepth() - 4);
        for (int y = materialStart; y <= clampedTargetTop; y++) {
            mutablePos.method_10103(localX, y, localZ);
            // Unlike the raising loop above, this repaint skips field_9987 states.
            if (!canClear(chunk.method_8320(mutablePos))) {
                continue;
            }
            chunk.method_66480(mutablePos, materials.blockAt(y, clampedTargetTop, method_33730()));
        }
        if (shape.hasFloatingMass()) {
            // Passing MIN_VALUE water means the slab never takes the underwater material branch.
            VanillaColumnMaterials floatingMaterials = resolveVanillaColumnMaterials(chunk, localX, localZ, worldX, worldZ, clampedOriginalHeight, shape.floatingTop(), Integer.MIN_VALUE);
            for (int y = shape.floatingBase(); y <= shape.floatingTop(); y++) {
                mutablePos.method_10103(localX, y, localZ);
                chunk.method_66480(mutablePos, floatingMaterials.blockAt(y, shape.floatingTop(), method_33730()));
            }
        }
    }

    /**
     * Decides whether applyInteriorChaos turns an interior block into air. Some modes have their
     * own hollow rules, most themed modes never carve, and the remaining non-vanilla modes use
     * profile-scaled arch and tunnel noise.
     */
    private boolean shouldCarveInterior(int worldX, int y, int worldZ, int clampedTargetTop) {
        switch (specialMode) {
            case GLASS, CHECKER, CRYSTAL, FOSSIL, BRIDGEWORLD, UNDERLAVA, CLOCKWORK, HIVE, CATHEDRAL -> {
                return false;
            }
            case LIBRARY -> {
                return false;
            }
            case REDSTONE -> {
                // Redstone keeps the top 3 layers and the 10 layers above method_33730 solid.
                if (y >= clampedTargetTop - 3 || y <= method_33730() + 10) {
                    return false;
                }
                double signalBusX = sampleAxisBand(worldX, 18, 8860337535156824515L, 0.18);
                double signalBusZ = sampleAxisBand(worldZ, 18, 2154017801601462113L, 0.18);
                // Each bus is at most 1, so a sum above 1.2 needs both at least 0.2, meaning
                // carving happens near crossings of the two bus families.
                return signalBusX + signalBusZ > 1.2 && sampleVolumeNoise(worldX, y, worldZ, 10, 2374994281519730309L) > 0.0;
            }
            case MUSHROOM -> {
                if (y <= method_33730() + 8) {
                    return false;
                }
                double canopy = sampleFeatureField(worldX, worldZ, 72, 1942544294363777407L, 0.58, 0.34);
                // Mushroom hollows only the band strictly between 12 and 3 below the top, under
                // strong canopy cells.
                return canopy > 0.58 && y > clampedTargetTop - 12 && y < clampedTargetTop - 3 && sampleVolumeNoise(worldX, y, worldZ, 14, 6820645767065266573L) > -0.06;
            }
            case STORM -> {
                if (y >= clampedTargetTop - 2 || y <= method_33730() + 10) {
                    return false;
                }
                double column = sampleVolumeNoise(worldX, y, worldZ, 12, 7046804855225650673L);
                double chamber = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 20, 4459314904919207873L));
                // Storm carves where 3D noise plus a chamber term exceeds 0.56, away from the top
                // 2 and bottom 10 layers.
                return column + chamber * 0.3 > 0.56;
            }
            case CANDY -> {
                if (y >= clampedTargetTop - 2 || y <= method_33730() + 8) {
                    return false;
                }
                double pockets = sampleFeatureField(worldX, worldZ, 40, 4827534549772993451L, 0.6, 0.2);
                return pockets > 0.72 && sampleVolumeNoise(worldX, y, worldZ, 10, 3003427871361146977L) > 0.22;
            }
            default -> {
            }
        }
        // Vanilla-palette modes reach here through the default case and never carve.
        if (specialMode.usesVanillaPalette()) {
            return false;
        }
        // The generic rule keeps the top 6 layers and the lowest 20 above method_33730 intact.
        if (y >= clampedTargetTop - 6 || y <= method_33730() + 20) {
            return false;
        }
        double archField = sampleVolumeNoise(worldX, y, worldZ, Math.max(10, profile.shardScale()), 4351281604221370293L);
        double tunnelField = sampleVolumeNoise(worldX, y, worldZ, Math.max(16, profile.canyonScale()), 6741785376056369177L);
        // The threshold falls with canyonWeight but never below 0.70. For example, canyonWeight
        // 1.0 gives 0.78.
        double threshold = 0.88 - Math.min(0.18, profile.canyonWeight() * 0.1);
        return archField + tunnelField * 0.35 > threshold;
    }

  /**
   * Decides which blocks reshapeColumn leaves out of raised ground and floating slabs. Every
   * carving branch keeps the top three layers (capY - 2 to capY).
   */
  private boolean shouldCarveMass(int worldX, int y, int worldZ, int capY, boolean floating) {
    return switch (specialMode) {
      case GLASS, CHECKER, CRYSTAL, FOSSIL, BRIDGEWORLD, UNDERLAVA, CLOCKWORK, HIVE, CATHEDRAL -> false;
      case LIBRARY -> false;
      case REDSTONE -> false;
      case MUSHROOM -> {
        if (y >= capY - 2) {
          yield false;
        }
        double hollow = this.sampleFeatureField(worldX, worldZ, 68, 8981335696677426833L, 0.55D, 0.28D);
        yield hollow > 0.60D && this.sampleVolumeNoise(worldX, y, worldZ, 12, 2158258255897888967L) > 0.14D;
      }
      case STORM -> {
        if (y >= capY - 2) {
          yield false;
        }
        yield this.sampleVolumeNoise(worldX, y, worldZ, 10, 5164664376835509237L) > 0.52D;
      }
      case CANDY -> {
        if (y >= capY - 2) {
          yield false;
        }
        yield this.sampleVolumeNoise(worldX, y, worldZ, 12, 5962608522982698599L) > 0.70D;
      }
      default -> {
        if (this.specialMode.usesVanillaPalette()) {
          yield false;
        }
        if (y >= capY - 2) {
          yield false;
        }
        double cavityNoise = this.sampleVolumeNoise(worldX, y, worldZ, Math.max(8, this.profile.shardScale()), 7688927770733782861L);
        double ridgeNoise = this.sampleValueNoise(worldX, worldZ, Math.max(14, this.profile.ridgeScale()), 1434585388432028353L);
        // Floating slabs use the lower threshold 0.72, so they are more porous than the ground
        // below, which uses 0.84.
        double threshold = floating ? 0.72D : 0.84D;
        yield cavityNoise + ridgeNoise * 0.20D > threshold;
      }
    };
  }

  /**
   * Picks the replacement for an interior block: the mode's own chooser when one exists, the
   * vanilla chooser for vanilla-palette modes, otherwise the generic chaos palette.
   */
  private class_2680 chooseInteriorState(int worldX, int y, int worldZ, class_2680 original) {
    class_2680 specialState = switch (this.specialMode) {
      case GLASS -> this.chooseGlassInteriorState(worldX, y, worldZ);
      case LIBRARY -> this.chooseLibraryInteriorState(worldX, y, worldZ);
      case REDSTONE -> this.chooseRedstoneInteriorState(worldX, y, worldZ);
      case CHECKER -> this.chooseCheckerInteriorState(worldX, y, worldZ, original);
      case MUSHROOM -> this.chooseMushroomInteriorState(worldX, y, worldZ);
      case CRYSTAL -> this.chooseCrystalInteriorState(worldX, y, worldZ);
      case FOSSIL -> this.chooseFossilInteriorState(worldX, y, worldZ);
      case STORM -> this.chooseStormInteriorState(worldX, y, worldZ);
      case CANDY -> this.chooseCandyInteriorState(worldX, y, worldZ);
      case BRIDGEWORLD -> this.chooseBridgeworldInteriorState(worldX, y, worldZ);
      case UNDERLAVA -> this.chooseUnderlavaInteriorState(worldX, y, worldZ);
      case CLOCKWORK -> this.chooseClockworkInteriorState(worldX, y, worldZ);
      case HIVE -> this.chooseHiveInteriorState(worldX, y, worldZ);
      case CATHEDRAL -> this.chooseCathedralInteriorState(worldX, y, worldZ);
      default -> null;
    };
    // Themed choosers never return null, so their modes never reach the generic logic below.
    if (specialState != null) {
      return specialState;
    }

    if (this.specialMode.usesVanillaPalette()) {
      return this.chooseVanillaInteriorState(worldX, y, worldZ, original);
    }

    // Generic chaos palette: keep some original blocks, sprinkle accents, otherwise pick by region
    long regionNoise = mix(this.chaosSeed ^ 0x41F97D6C3A5B8E21L, worldX >> 3, y >> 3, worldZ >> 3);
    long detailNoise = mix(this.chaosSeed ^ 0x22CB52EE1E0F3D59L, worldX, y, worldZ);
    // 20 of the 128 values of the low 7 bits keep the original, about 16%.
    if ((detailNoise & 0x7FL) < 20L) {
      return original;
    }
    // Bits 9..14 all zero, 1 in 64 of the remaining blocks, gives an accent.
    if ((detailNoise >>> 9 & 0x3FL) == 0L) {
      return pick(this.accentPalette, regionNoise ^ detailNoise);
    }
    // Adds the shared 8-block region hash to per-block bits, so the index varies by block but is
    // offset by region.
    return pick(this.interiorPalette, regionNoise + (detailNoise >>> 17));
  }

  /**
   * Surface counterpart of chooseInteriorState with the same three-way dispatch, using finer
   * region cells and the surface palette.
   */
  private class_2680 chooseSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
    class_2680 specialState = switch (this.specialMode) {
      case GLASS -> this.chooseGlassSurfaceState(worldX, y, worldZ);
      case LIBRARY -> this.chooseLibrarySurfaceState(worldX, y, worldZ);
      case REDSTONE -> this.chooseRedstoneSurfaceState(worldX, y, worldZ);
      case CHECKER -> this.chooseCheckerSurfaceState(worldX, y, worldZ, original);
      case MUSHROOM -> this.chooseMushroomSurfaceState(worldX, y, worldZ);
      case CRYSTAL -> this.chooseCrystalSurfaceState(worldX, y, worldZ);
      case FOSSIL -> this.chooseFossilSurfaceState(worldX, y, worldZ);
      case STORM -> this.chooseStormSurfaceState(worldX, y, worldZ);
      case CANDY -> this.chooseCandySurfaceState(worldX, y, worldZ);
      case BRIDGEWORLD -> this.chooseBridgeworldSurfaceState(worldX, y, worldZ);
      case UNDERLAVA -> this.chooseUnderlavaSurfaceState(worldX, y, worldZ);
      case CLOCKWORK -> this.chooseClockworkSurfaceState(worldX, y, worldZ);
      case HIVE -> this.chooseHiveSurfaceState(worldX, y, worldZ);
      case CATHEDRAL -> this.chooseCathedralSurfaceState(worldX, y, worldZ);
      default -> null;
    };
    if (specialState != null) {
      return specialState;
    }

    if (this.specialMode.usesVanillaPalette()) {
      return this.chooseVanillaSurfaceState(worldX, y, worldZ, original);
    }

    // Region cells are 4 blocks wide horizontally and 2 tall, finer than the interior's 8-block
    // cells.
    long regionNoise = mix(this.chaosSeed ^ 0x6B0F4D33CB8D7A91L, worldX >> 2, y >> 1, worldZ >> 2);
    long detailNoise = mix(this.chaosSeed ^ 0x18A7502CC31BDC47L, worldX, y, worldZ);
    // 8 of 64 cases (12.5%) keep the original, and the next test then gives a 1 in 32 accent chance.
    if ((detailNoise & 0x3FL) < 8L) {
      return original;
    }
    if ((detailNoise >>> 8 & 0x1FL) == 0L) {
      return pick(this.accentPalette, detailNoise ^ regionNoise);
    }
    return pick(this.surfacePalette, regionNoise + (detailNoise >>> 13));
  }

  /**
   * Grows an accent column on top of the column's target surface, in NONE and MONOLITH modes only.
   */
  private void maybePlaceAccentPillar(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (this.specialMode != StringDimensionSpecialMode.NONE && this.specialMode != StringDimensionSpecialMode.MONOLITH) {
      return;
    }
    if (this.specialMode.usesVanillaPalette()) {
      return;
    }

    long noise = mix(this.chaosSeed ^ 0x7F4A7C15F39CC7E3L, worldX, surfaceY, worldZ);
    // Passes for pillarThreshold + 1 of the 256 values of the low byte.
    if ((noise & 0xFFL) > this.profile.pillarThreshold()) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    class_2680 accent = pick(this.accentPalette, noise >>> 11);
    // The profile derives the height from the same noise, so the height matches the roll.
    int height = this.profile.pillarHeight(noise);
    for (int offset = 1; offset <= height; offset++) {
      int y = surfaceY + offset;
      if (y > chunk.method_31600()) {
        break;
      }
      pos.method_10103(localX, y, localZ);
      // Stops at the first non-air block, so a pillar never overwrites terrain or earlier
      // decorations.
      if (!chunk.method_8320(pos).method_26215()) {
        break;
      }
      chunk.method_66480(pos, accent);
    }
  }

  /**
   * Hangs a short accent icicle below a floating slab, in NONE and MONOLITH modes only.
   */
  private void maybePlaceHangingShard(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int startY) {
    if (this.specialMode != StringDimensionSpecialMode.NONE && this.specialMode != StringDimensionSpecialMode.MONOLITH) {
      return;
    }
    if (this.specialMode.usesVanillaPalette()) {
      return;
    }

    long noise = mix(this.chaosSeed ^ 0x29AB74C8EF135D63L, worldX, startY, worldZ);
    // Passes for 4 of the 16 values of the low nibble.
    if ((noise & 0xFL) > 0x03L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    class_2680 accent = pick(this.accentPalette, noise >>> 7);
    // Length 2..8, taken from bits above the roll so it does not repeat it.
    int length = 2 + (int) Math.floorMod(noise >>> 19, 7L);
    for (int offset = 1; offset <= length; offset++) {
      int y = startY - offset;
      // Stops one layer above the bottom, and at the first non-air block.
      if (y <= chunk.method_31607() + 1) {
        break;
      }
      pos.method_10103(localX, y, localZ);
      if (!chunk.method_8320(pos).method_26215()) {
        break;
      }
      chunk.method_66480(pos, accent);
    }
  }

  /**
   * Dispatches to the mode's decoration placers. Each placer hashes its own salt with (worldX,
   * surfaceY, worldZ) and places its structure only on rare rolls; modes without a case place
   * nothing.
   */
  private void maybePlaceSpecialDecoration(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    switch (this.specialMode) {
      case GLASS -> {
        this.maybePlaceGlassPylon(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceGlassArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case LIBRARY -> {
        this.maybePlaceLibraryArchive(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case REDSTONE -> {
        this.maybePlaceRedstoneRelay(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceRedstoneLampTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CHECKER -> {
        this.maybePlaceCheckerTotem(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCheckerArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case MUSHROOM -> {
        this.maybePlaceGiantMushroom(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSporeBloom(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CRYSTAL -> {
        this.maybePlaceCrystalSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCrystalBloom(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case FOSSIL -> {
        this.maybePlaceFossilRib(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceFossilSkull(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case MONOLITH -> {
        this.maybePlaceMonolith(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case STORM -> {
        this.maybePlaceStormMast(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceStormAnchor(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CANDY -> {
        this.maybePlaceCandyCane(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceLollipop(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case BRIDGEWORLD -> {
        this.maybePlaceBridgeworldArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceBridgeworldSpanMarker(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case UNDERLAVA -> {
        this.maybePlaceUnderlavaVent(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceUnderlavaBasaltTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CLOCKWORK -> {
        this.maybePlaceClockworkTower(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceClockworkRotor(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case HIVE -> {
        this.maybePlaceHiveSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceHiveNest(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CATHEDRAL -> {
        this.maybePlaceCathedralSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCathedralArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      // STRUCTURED, FARLANDS_32, SKYGRID and SKYLANDS are also reached from
      // applyColumnDecorationPass, with the heightmap value as surfaceY.
      case STRUCTURED -> {
        this.maybePlaceStructuredWell(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceStructuredWatchtower(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case FARLANDS_32 -> {
        this.maybePlaceFarlandsMarker(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceFarlandsButtress(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case SKYGRID -> {
        this.maybePlaceSkygridBeacon(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSkygridFrame(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case SKYLANDS -> {
        this.maybePlaceSkylandsShrine(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSkylandsTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      default -> {
      }
    }
  }

  /**
   * Places a small well: a 5x5 floor one above the surface with a field_10445 rim, a centre
   * field_10382 block, four corner posts and a 3x3 roof.
   */
  private void maybePlaceStructuredWell(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    // Margin 2 keeps every ±2 offset inside the chunk.
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x3E9FD127AB6405C1L, worldX, surfaceY, worldZ);
    // Passes for 3 of the 1024 values of the low 10 bits.
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    for (int dx = -2; dx <= 2; dx++) {
      for (int dz = -2; dz <= 2; dz++) {
        boolean rim = Math.abs(dx) == 2 || Math.abs(dz) == 2;
        class_2680 base = rim ? class_2246.field_10445.method_9564() : class_2246.field_10056.method_9564();
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + 1, localZ + dz, base, false);
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_10382.method_9564(), false);
    // Posts stand at the diagonal neighbours (±1, ±1), from 2 to 4 above the surface.
    for (int y = 2; y <= 4; y++) {
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ - 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ - 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ + 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ + 1, class_2246.field_10620.method_9564(), false);
    }
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + 5, localZ + dz, class_2246.field_10119.method_9564(), false);
      }
    }
  }

  /**
   * Places a tower of four corner posts 5..8 tall, a 3x3 platform above them, and one field_16541
   * block on top.
   */
  private void maybePlaceStructuredWatchtower(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x1ACB75DE3094F861L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    int height = 5 + (int) Math.floorMod(noise >>> 10, 4L);
    for (int y = 1; y <= height; y++) {
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ - 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ - 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ + 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ + 1, class_2246.field_10431.method_9564(), false);
    }
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        // The platform sits one above the posts, at height + 1.
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ + dz, class_2246.field_9975.method_9564(), false);
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + height + 2, localZ, class_2246.field_16541.method_9564(), false);
  }

  /**
   * Places a single column 8..15 blocks tall whose top block differs from the shaft, with
   * field_10336 above it.
   */
  private void maybePlaceFarlandsMarker(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 1)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x6C14EA3B9025DF71L, worldX, surfaceY, worldZ);
    // Passes when bits 1..7 and bit 9 are clear: 4 of every 1024 values of the low 10 bits.
    if ((noise & 0x2FFL) > 0x01L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    int height = 8 + (int) Math.floorMod(noise >>> 11, 8L);
    for (int y = 1; y <= height; y++) {
      class_2680 state = y == height ? class_2246.field_9989.method_9564() : class_2246.field_10445.method_9564();
      setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, state, false);
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10336.method_9564(), false);
  }

  /**
   * Places a 5-block ridge of field_10056, 3 high in the middle and stepping down to 1 at each
   * end.
   */
  private void maybePlaceFarlandsButtress(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 3)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x2DF9410B65EC7381L, worldX, surfaceY, worldZ);
    // Passes for 3 of the 2048 values of the low 11 bits.
    if ((noise & 0x7FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    // Bit 11 of the noise picks whether the buttress runs along X or along Z.
    boolean alongX = (noise >>> 11 & 1L) == 0L;
    for (int step = -2; step <= 2; step++) {
      // Steps -2..2 give rises 1, 2, 3, 2, 1.
      int rise = 1 + (2 - Math.abs(step));
      int x = alongX ? localX + step : localX;
      int z = alongX ? localZ : localZ + step;
      for (int y = 1; y <= rise; y++) {
        setDecorationBlock(chunk, pos, x, surfaceY + y, z, class_2246.field_10056.method_9564(), false);
      }
    }
  }

  /**
   * Places a field_10327 block ringed by four field_10033 blocks, only on columns where both world
   * coordinates are multiples of 8.
   */
  private void maybePlaceSkygridBeacon(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    // Restricting to multiples of 8 keeps beacons on every second skygrid lattice column.
    if (Math.floorMod(worldX, 8) != 0 || Math.floorMod(worldZ, 8) != 0) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x18BF43275D1EC961L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ, class_2246.field_10327.method_9564(), false);
    setDecorationBlock(chunk, pos, localX + 1, surfaceY + 1, localZ, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX - 1, surfaceY + 1, localZ, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ + 1, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ - 1, class_2246.field_10033.method_9564(), false);
  }

  /**
   * Places four 3-tall field_10576 posts at the orthogonal neighbours, with field_10174 above the
   * centre.
   */
  private void maybePlaceSkygridFrame(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x7EBD40C31952AF61L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        // |dx| + |dz| == 1 selects exactly the four side neighbours and skips the centre and
        // corners.
        if (Math.abs(dx) + Math.abs(dz) == 1) {
          for (int y = 1; y <= 3; y++) {
            setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, class_2246.field_10576.method_9564(), false);
          }
        }
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10174.method_9564(), false);
  }

    /**
     * Adds the pit furniture for a whole chunk. Order matters: stairs and lamps carve their
     * openings first, so wall shelving then finds air beside them.
     */
    private void applyLibraryChunkLayout(class_2791 chunk) {
        // Must match computeLibraryColumnShape's pathTop so stairs and lamps line up with the
        // terraces.
        int pathTop = this.method_16398() - 4;
        class_2338.class_2339 pos = new class_2338.class_2339();
        applyLibraryPitStairs(chunk, pos, pathTop);
        applyLibraryCornerLamps(chunk, pos, pathTop);
        applyLibraryPathLamps(chunk, pathTop);
        // Last, because findLibraryWallFacing looks for air neighbours and only then sees the
        // openings made above.
        applyLibraryWallShelving(chunk, pos);
    }

    /**
     * Places lamp posts on path columns, using pathTop as their base height.
     */
    private void applyLibraryPathLamps(class_2791 chunk, int pathTop) {
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (isLibraryPathCell(worldX, worldZ)) {
                    // Only the path crossing at local (25, 25) passes the anchor test, giving one
                    // post per 28x28 cell.
                    maybePlaceLibraryLampPost(chunk, worldX, worldZ, localX, localZ, pathTop);
                }
            }
        }
    }

    /**
     * Builds the four stair runs per pit: each stair block faces the pit edge, is underfilled with
     * field_10161, and has headroom cleared up to pathTop + 3.
     */
    private void applyLibraryPitStairs(class_2791 chunk, class_2338.class_2339 pos, int pathTop) {
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                class_2350 facing = libraryStairFacing(worldX, worldZ);
                if (facing == null) {
                    continue;
                }

                int stairOffset = libraryStairOffset(worldX, worldZ);
                if (stairOffset < 0) {
                    continue;
                }

                int surfaceY = Math.min(chunk.method_31600(), chunk
                        .method_12005(class_2902.class_2903.field_13194, localX, localZ));
                // Example: local (11, 0) has offset 0, so its stair is at pathTop on a level-1
                // terrace at pathTop - 3, and the two blocks between are filled. Offset 8 puts the
                // stair at pathTop - 8, just above the level-3 floor at pathTop - 9.
                int stairY = pathTop - stairOffset;
                // Fills from the current heightmap up to just under the stair, so the stair rests
                // on solid blocks.
                for (int y = surfaceY + 1; y < stairY; y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10161.method_9564(), false);
                }
                // The facing comes from libraryStairFacing and is set on field_10563's field_11571
                // property.
                setDecorationBlock(chunk, pos, localX, stairY, localZ,
                        class_2246.field_10563.method_9564()
                                .method_11657(class_2510.field_11571, facing),
                        false);
                // Clears up to pathTop + 3, capped at method_31600, so the stairway stays open to
                // the path.
                for (int y = stairY + 1; y <= Math.min(chunk.method_31600(), pathTop + 3); y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10124.method_9564(), false);
                }
            }
        }
    }

    /**
     * Places a field_10002 block topped by field_10524 (with field_11413 set true) at the four
     * corners of each terrace ring, and clears air above.
     */
    private void applyLibraryCornerLamps(class_2791 chunk, class_2338.class_2339 pos, int pathTop) {
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int level = libraryCornerLampLevel(worldX, worldZ);
                if (level < 0) {
                    continue;
                }

                // Level 0, 1 and 2 sit at pathTop - 3, -6 and -9, the same heights
                // computeLibraryColumnShape gives at insets 2, 5 and 8.
                int baseY = pathTop - (level + 1) * LIBRARY_STEP_HEIGHT;
                // The field_10002 block replaces the terrace's top block, and the field_10524
                // block stands on it.
                setDecorationBlock(chunk, pos, localX, baseY, localZ, class_2246.field_10002.method_9564(), false);
                setDecorationBlock(chunk, pos, localX, baseY + 1, localZ, class_2246.field_10524.method_9564()
                        .method_11657(class_2453.field_11413, true), false);
                // Clears three blocks above the lamp, capped at method_31600.
                for (int y = baseY + 2; y <= Math.min(chunk.method_31600(), baseY + 4); y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10124.method_9564(), false);
                }
            }
        }
    }

    /**
     * In pit columns, every field_10504 or field_40276 block with an air neighbour in the chunk is
     * replaced by chooseLibraryWallState facing that air.
     */
    private void applyLibraryWallShelving(class_2791 chunk, class_2338.class_2339 pos) {
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                // Path columns keep their uniform surface.
                if (isLibraryPathCell(worldX, worldZ)) {
                    continue;
                }

                int surfaceY = Math.min(chunk.method_31600(), chunk
                        .method_12005(class_2902.class_2903.field_13194, localX, localZ));
                for (int y = bottomY; y <= surfaceY; y++) {
                    pos.method_10103(localX, y, localZ);
                    if (!isLibraryShelfTerrain(chunk.method_8320(pos))) {
                        continue;
                    }

                    // A null facing means no usable air neighbour inside this chunk, and the block
                    // is left alone.
                    class_2350 facing = findLibraryWallFacing(chunk, localX, y, localZ, worldX, worldZ);
                    if (facing != null) {
                        chunk.method_66480(pos, chooseLibraryWallState(worldX, y, worldZ, facing));
                    }
                }
            }
        }
    }

    /**
     * Places two 3-tall field_10056 pillars at x ± 1 with a three-block lintel on top and
     * field_10171 between the pillars.
     */
    private void maybePlaceSkylandsShrine(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x4EF3BA521D90C761L, worldX, surfaceY, worldZ);
        // Passes for 3 of the 1024 values of the low 10 bits.
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 3; y++) {
            setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ, class_2246.field_10056.method_9564(),
                    false);
            setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ, class_2246.field_10056.method_9564(),
                    false);
        }
        for (int dx = -1; dx <= 1; dx++) {
            setDecorationBlock(chunk, pos, localX + dx, surfaceY + 4, localZ, class_2246.field_10131.method_9564(),
                    false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_10171.method_9564(), false);
    }

    /**
     * Places a trunk 4..6 tall with a one-layer canopy over a 5x5 square minus its four corners.
     */
    private void maybePlaceSkylandsTree(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x25AC_DB41_70FE_936DL, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 4 + (int) Math.floorMod(noise >>> 10, 3);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10431.method_9564(), false);
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Dropping offsets with |dx| + |dz| > 3 removes only the four (±2, ±2) corners,
                // leaving 21 canopy blocks.
                if (Math.abs(dx) + Math.abs(dz) > 3) {
                    continue;
                }
                setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ + dz,
                        class_2246.field_10503.method_9564(), false);
            }
        }
    }

    /**
     * Places a 7-block ridge along X or Z, rising 2, 3, 4, 5, 4, 3, 2, capped with field_47035.
     */
    private void maybePlaceBridgeworldArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x5EF4_3AC1_207B_D961L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 10) & 1) == 0;
        for (int step = -3; step <= 3; step++) {
            // Step 0 rises 5 and the ends rise 2.
            int rise = 2 + (3 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= rise; y++) {
                class_2680 state = y == rise ? class_2246.field_47035.method_9564()
                        : class_2246.field_10056.method_9564();
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, state, false);
            }
        }
    }

    /**
     * Places a 4-tall field_10625 post topped by field_16541.
     */
    private void maybePlaceBridgeworldSpanMarker(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x14CB_75E9_30FD_A261L, worldX, surfaceY, worldZ);
        // Passes for 2 of the 512 values of the low 9 bits.
        if ((noise & 0x1FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 4; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10625.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ, class_2246.field_16541.method_9564(), false);
    }

    /**
     * Places a 5-tall column with field_10164 above it and a field_10092 block on each X side at
     * height 4.
     */
    private void maybePlaceUnderlavaVent(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x6FD4_21AB_305C_E971L, worldX, surfaceY, worldZ);
        // Passes when bits 1..7 and bit 9 are clear: 4 of every 1024 low-bit patterns.
        if ((noise & 0x2FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 5; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_22091.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 6, localZ, class_2246.field_10164.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + 4, localZ, class_2246.field_10092.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + 4, localZ, class_2246.field_10092.method_9564(), false);
    }

    /**
     * Places a field_29032 trunk 4..7 tall with field_22122 on top and field_23871 on both X sides
     * at the top layer.
     */
    private void maybePlaceUnderlavaBasaltTree(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x29BC_51DF_074A_E361L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 4 + (int) Math.floorMod(noise >>> 10, 4);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_29032.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_22122.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height, localZ, class_2246.field_23871.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + height, localZ, class_2246.field_23871.method_9564(),
                false);
    }

    /**
     * Places a shaft 6..10 tall with field_10524 on both Z sides of the top and field_27171 above.
     */
    private void maybePlaceClockworkTower(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x73DE_19AC_4052_BF61L, worldX, surfaceY, worldZ);
        if ((noise & 0x2FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 6 + (int) Math.floorMod(noise >>> 10, 5);
        for (int y = 1; y <= height; y++) {
            // Even heights use field_27119 and odd heights field_10085, so the shaft alternates
            // every block.
            class_2680 shaft = (y & 1) == 0 ? class_2246.field_27119.method_9564() : class_2246.field_10085.method_9564();
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, shaft, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_27171.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX, surfaceY + height, localZ + 1, class_2246.field_10524.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX, surfaceY + height, localZ - 1, class_2246.field_10524.method_9564(),
                false);
    }

    /**
     * Places a plus of field_27124 around a field_10085 hub at surface + 1, with field_10002 above
     * the hub.
     */
    private void maybePlaceClockworkRotor(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x1EC4_5BD7_90A6_3251L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ, class_2246.field_10085.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + 1, localZ, class_2246.field_27124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + 1, localZ, class_2246.field_27124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ + 1, class_2246.field_27124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ - 1, class_2246.field_27124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_10002.method_9564(), false);
    }

    /**
     * Places a shaft 5..8 tall alternating between two states, with field_22122 above and
     * field_21211 on both X sides at the top.
     */
    private void maybePlaceHiveSpire(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x7CB4_5DE1_903F_A261L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The height uses bits from 11 up, which the 10-bit roll mask does not touch.
        int height = 5 + (int) Math.floorMod(noise >>> 11, 4);
        for (int y = 1; y <= height; y++) {
            class_2680 shell = (y & 1) == 0 ? class_2246.field_21212.method_9564() : class_2246.field_20421.method_9564();
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, shell, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_22122.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height, localZ, class_2246.field_21211.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + height, localZ, class_2246.field_21211.method_9564(),
                false);
    }

    /**
     * Places a full 3x3 pad: corners are field_20422, edges and centre field_21212, with
     * field_21211 on top of the centre.
     */
    private void maybePlaceHiveNest(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x2DE4_187C_B350_AF61L, worldX, surfaceY, worldZ);
        if ((noise & 0x2FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (Math.abs(dx) + Math.abs(dz) > 2) {
                    continue;
                }
                class_2680 shell = Math.abs(dx) == 1 && Math.abs(dz) == 1 ? class_2246.field_20422.method_9564()
                        : class_2246.field_21212.method_9564();
                setDecorationBlock(chunk, pos, localX + dx, surfaceY + 1, localZ + dz, shell, false);
            }
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_21211.method_9564(), false);
    }

    /**
     * Places a column 7..10 tall whose top block is field_10552, then field_10174 and field_27171
     * above it.
     */
    private void maybePlaceCathedralSpire(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x63F0_AB27_1D4E_C951L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 7 + (int) Math.floorMod(noise >>> 10, 4);
        for (int y = 1; y <= height; y++) {
            class_2680 shaft = y == height ? class_2246.field_10552.method_9564() : class_2246.field_10056.method_9564();
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, shaft, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10174.method_9564(),
                false);
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 2, localZ, class_2246.field_27171.method_9564(),
                false);
    }

    /**
     * Places the same 7-block stepped ridge as the bridgeworld arch, capped with field_10552, then
     * sets field_10174 inside the centre at surface + 3.
     */
    private void maybePlaceCathedralArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x15CF_72AB_4309_DE61L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 10) & 1) == 0;
        for (int step = -3; step <= 3; step++) {
            int rise = 2 + (3 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= rise; y++) {
                class_2680 state = y == rise ? class_2246.field_10552.method_9564()
                        : class_2246.field_10056.method_9564();
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, state, false);
            }
        }
        // The centre rises 5, so this replaces the third block of the centre column rather than
        // adding a new one.
        setDecorationBlock(chunk, pos, localX, surfaceY + 3, localZ, class_2246.field_10174.method_9564(), false);
    }

    /**
     * Places a core column 7..14 tall, sheathed on four sides by a glass shell except at its top
     * block, with field_10327 above.
     */
    private void maybePlaceGlassPylon(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x2F5A_CD71_04BE_9361L, worldX, surfaceY, worldZ);
        if ((noise & 0x1FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 7 + (int) Math.floorMod(noise >>> 12, 8);
        class_2680 shell = pick(GLASS_SURFACE_SOURCE, noise >>> 7);
        class_2680 core = pick(GLASS_ACCENT_SOURCE, noise >>> 19);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, core, false);
            // The top layer keeps only the core, so the pylon narrows at its tip.
            if (y >= height) {
                continue;
            }
            setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ, shell, false);
            setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ, shell, false);
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ + 1, shell, false);
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ - 1, shell, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10327.method_9564(),
                false);
    }

    /**
     * Places a 5-block ridge along X or Z rising 2, 3, 4, 3, 2, whose top block in each column is
     * the cap state.
     */
    private void maybePlaceGlassArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x4DB1_CA70_5EF9_6213L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 10) & 1) == 0;
        class_2680 shell = pick(GLASS_SURFACE_SOURCE, noise >>> 14);
        class_2680 cap = pick(GLASS_ACCENT_SOURCE, noise >>> 21);
        for (int step = -2; step <= 2; step++) {
            int archHeight = 2 + (2 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= archHeight; y++) {
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, y == archHeight ? cap : shell, false);
            }
        }
    }

    /**
     * Builds a three-block post of field_10620, a field_10524 block and a field_10429 block with
     * field_10899 set true, at the path anchor only.
     */
    private void maybePlaceLibraryLampPost(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!isLibraryLampAnchor(worldX, worldZ)) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 3; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10620.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10524.method_9564(), false);
        // The lantern state's field_10899 property is set true rather than left at its default.
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ,
                class_2246.field_10429.method_9564().method_11657(class_2309.field_10899, true), false);
    }

    /**
     * Places a hollow 5x5 ring of walls 4..7 tall, topped by a plus-shaped cap one block above.
     */
    private void maybePlaceLibraryArchive(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x1f45bc72da9608e1L, worldX, surfaceY, worldZ);
        // 767 is 0x2FF, so the roll passes when bits 1..7 and bit 9 are clear: 4 of 1024 low-bit
        // patterns.
        if ((noise & 767L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 4 + (int) Math.floorMod(noise >>> 13, 4L);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean wall = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                if (!wall) {
                    continue;
                }

                // Corners are solid; the rest of the wall alternates in a checker pattern.
                for (int y = 1; y <= height; y++) {
                    // + binds tighter than &, so this is (dx + dz + y) & 1, making the wall
                    // alternate in a checker pattern in both height and position.
                    class_2680 shelf = (!corner && (dx + dz + y & 1) != 0)
                            ? class_2246.field_10504.method_9564()
                            : class_2246.field_40276.method_9564();
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, shelf, false);
                }
            }
        }

        // Covers the centre and its four neighbours; the centre block is simply written twice.
        for (int dx = -1; dx <= 1; dx++) {
            setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ,
                    class_2246.field_40276.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ + dx,
                    class_2246.field_40276.method_9564(), false);
        }
    }

    /**
     * Places two 3-tall field_27119 columns 2 blocks either side of the centre (along X or Z by
     * bit 9), with a three-block stack above the empty centre.
     */
    private void maybePlaceRedstoneRelay(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x58ac3190e4fd7621L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bit 9 lies just above the 9-bit roll mask, so the orientation is independent of the
        // roll.
        boolean alongX = ((noise >>> 9) & 1L) == 0L;
        for (int y = 1; y <= 3; y++) {
            int offset = alongX ? 2 : 0;
            int other = alongX ? 0 : 2;
            setDecorationBlock(chunk, pos, localX - offset, surfaceY + y, localZ - other,
                    class_2246.field_27119.method_9564(), false);
            setDecorationBlock(chunk, pos, localX + offset, surfaceY + y, localZ + other,
                    class_2246.field_27119.method_9564(), false);
        }

        // The stack starts at surface + 4, one above the side columns, leaving the centre open
        // underneath.
        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10002.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ, class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 6, localZ, class_2246.field_10429.method_9564(), false);
    }

    /**
     * Places a field_27118 trunk 4..7 tall capped by field_10002, with four field_10524 blocks
     * around the top trunk block.
     */
    private void maybePlaceRedstoneLampTree(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x23f7c1ad6904be5fL, worldX, surfaceY, worldZ);
        if ((noise & 767L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int trunkHeight = 4 + (int) Math.floorMod(noise >>> 11, 4L);
        for (int y = 1; y <= trunkHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_27118.method_9564(), false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight + 1, localZ,
                class_2246.field_10002.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + trunkHeight, localZ,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + trunkHeight, localZ,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight, localZ + 1,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight, localZ - 1,
                class_2246.field_10524.method_9564(), false);
    }

    /**
     * Places a column 5..9 tall alternating between two states, with field_10174 on top.
     */
    private void maybePlaceCheckerTotem(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x73ac4de91520bf61L, worldX, surfaceY, worldZ);
        // 383 is 0x17F, so the roll passes when bits 1..6 and bit 8 are clear: 4 of 512 patterns,
        // about 1 in 128.
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean primary = isCheckerPrimary(worldX, worldZ);
        // The two states swap between primary and other checker cells, so the stripe order follows
        // the floor pattern.
        class_2680 a = primary ? class_2246.field_10107.method_9564() : class_2246.field_10458.method_9564();
        class_2680 b = primary ? class_2246.field_10458.method_9564() : class_2246.field_10107.method_9564();
        int height = 5 + (int) Math.floorMod(noise >>> 10, 5L);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, (y & 1) == 0 ? a : b, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                class_2246.field_10174.method_9564(), false);
    }

    /**
     * Places a 5-block arch rising 2, 3, 4, 3, 2, with states alternating by the parity of step +
     * y.
     */
    private void maybePlaceCheckerArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x19fd5ae420cb7631L, worldX, surfaceY, worldZ);
        if ((noise & 1023L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 10) & 1L) == 0L;
        for (int step = -2; step <= 2; step++) {
            int archHeight = 2 + (2 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= archHeight; y++) {
                boolean primary = ((step + y) & 1) == 0;
                class_2680 state = primary ? class_2246.field_10611.method_9564()
                        : class_2246.field_10626.method_9564();
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, state, false);
            }
        }
    }

    /**
     * Places a tall block of wall material with a two-layer crown and field_10174 on top of its
     * central plus.
     */
    private void maybePlaceMonolith(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x15c7e940af2d3b61L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Radius 1 or 2. Radius 1 covers the full 3x3; radius 2 covers the 5x5 minus its four
        // corners, 21 columns.
        int radius = 1 + (int) Math.floorMod(noise >>> 9, 2L);
        // Height 18..51 from bits 17 and up.
        int height = 18 + (int) Math.floorMod(noise >>> 17, 34L);
        class_2680 wall = ((noise >>> 10) & 1L) == 0L
                ? class_2246.field_10540.method_9564()
                : class_2246.field_23869.method_9564();
        class_2680 crown = ((noise >>> 13) & 1L) == 0L
                ? class_2246.field_22423.method_9564()
                : class_2246.field_23880.method_9564();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (Math.abs(dx) + Math.abs(dz) > radius + 1) {
                    continue;
                }

                for (int y = 1; y <= height; y++) {
                    // The top two layers (height - 1 and height) use the crown state.
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz,
                            y >= height - 1 ? crown : wall, false);
                    // Only the centre and its four neighbours get the block above the top.
                    if (y == height && Math.abs(dx) + Math.abs(dz) <= 1) {
                        setDecorationBlock(chunk, pos, localX + dx, surfaceY + y + 1, localZ + dz,
                                class_2246.field_10174.method_9564(), false);
                    }
                }
            }
        }
    }

    /**
     * Places a field_10556 stem 5..9 tall with a square cap of radius 2 or 3 (without corners), a
     * smaller second layer, and field_22122 on top.
     */
    private void maybePlaceGiantMushroom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x2f90dc146ab57e83L, worldX, surfaceY, worldZ);
        if ((noise & 255L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // The stem length uses bits 10 and up, above the 8-bit roll, the cap choice at bit 8 and
        // the radius at bit 18.
        int stemHeight = 5 + (int) Math.floorMod(noise >>> 10, 5L);
        int capRadius = 2 + (int) Math.floorMod(noise >>> 18, 2L);
        class_2680 cap = ((noise >>> 8) & 1L) == 0L
                ? class_2246.field_10240.method_9564()
                : class_2246.field_10580.method_9564();
        for (int y = 1; y <= stemHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_10556.method_9564(), false);
        }

        // The cap layer is at the stem's top height, so it replaces the top stem block.
        int capY = surfaceY + stemHeight;
        for (int dx = -capRadius; dx <= capRadius; dx++) {
            for (int dz = -capRadius; dz <= capRadius; dz++) {
                if (Math.abs(dx) == capRadius && Math.abs(dz) == capRadius) {
                    continue;
                }

                setDecorationBlock(chunk, pos, localX + dx, capY, localZ + dz, cap, false);
                // For radius 2 the second layer is the 5-block plus; for radius 3 it is the
                // 13-block diamond.
                if (Math.abs(dx) + Math.abs(dz) <= capRadius - 1) {
                    setDecorationBlock(chunk, pos, localX + dx, capY + 1, localZ + dz, cap, false);
                }
            }
        }

        // Overwrites the cap's centre block one above capY.
        setDecorationBlock(chunk, pos, localX, capY + 1, localZ, class_2246.field_22122.method_9564(), false);
    }

    /**
     * Places a rib cage of field_10166: a spine of 9..13 steps whose height peaks in the middle,
     * each step splitting into two arms that spread sideways as they rise.
     */
    private void maybePlaceFossilRib(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 4)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x5c81ab24ef947361L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 9) & 1L) == 0L;
        // halfSpan 4..6, so the spine can reach past the margin of 4; setDecorationBlock drops the
        // blocks outside the chunk.
        int halfSpan = 4 + (int) Math.floorMod(noise >>> 13, 3L);
        for (int step = -halfSpan; step <= halfSpan; step++) {
            // Example: halfSpan 5 gives a rib height of 7 at the centre and 2 at both ends.
            int ribHeight = 2 + Math.max(0, halfSpan - Math.abs(step));
            int targetX = alongX ? localX + step : localX;
            int targetZ = alongX ? localZ : localZ + step;
            for (int y = 0; y <= ribHeight; y++) {
                // The inset is 0 for the bottom two layers, so each rib starts as one column and
                // then widens by one per layer on each side.
                int archInset = Math.max(0, y - 1);
                setDecorationBlock(chunk, pos, targetX - (alongX ? 0 : archInset), surfaceY + 1 + y,
                        targetZ - (alongX ? archInset : 0),
                        class_2246.field_10166.method_9564(), false);
                setDecorationBlock(chunk, pos, targetX + (alongX ? 0 : archInset), surfaceY + 1 + y,
                        targetZ + (alongX ? archInset : 0),
                        class_2246.field_10166.method_9564(), false);
            }
        }
    }

    /**
     * Places a spire 7..16 tall, a plus 5 blocks wide in its lower third and a single column
     * above, topped by an accentPalette block.
     */
    private void maybePlaceCrystalSpire(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x74c92f31ab5e640dL, worldX, surfaceY, worldZ);
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 7 + (int) Math.floorMod(noise >>> 11, 10L);
        class_2680 crystal = ((noise >>> 9) & 1L) == 0L
                ? class_2246.field_27159.method_9564()
                : class_2246.field_27114.method_9564();
        for (int y = 1; y <= height; y++) {
            // Example: height 9 widens only at y 1 and 2, because the test is y < 3.
            int radius = y < (height / 3) ? 1 : 0;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.abs(dx) + Math.abs(dz) <= 1) {
                        setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, crystal, false);
                    }
                }
            }
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                pick(accentPalette, noise >>> 21), false);
    }

    /**
     * Places a column 6..11 tall cycling through three stripe states, with field_10171 on top and
     * a hook block on the +X side of the top.
     */
    private void maybePlaceCandyCane(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x6d14ef438ba27c51L, worldX, surfaceY, worldZ);
        // 319 is 0x13F, so the roll passes when bits 1..5 and bit 8 are clear: 8 of 512 patterns,
        // 1 in 64.
        if ((noise & 319L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 6 + (int) Math.floorMod(noise >>> 12, 6L);
        class_2680[] stripes = new class_2680[] {
                class_2246.field_10107.method_9564(),
                class_2246.field_10434.method_9564(),
                class_2246.field_10242.method_9564()
        };
        for (int y = 1; y <= height; y++) {
            // Stripes cycle from the bottom: y 1, 2 and 3 use entries 0, 1 and 2, and then the
            // cycle repeats.
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, stripes[(y - 1) % stripes.length], false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10171.method_9564(), false);
        // The hook always uses the second stripe state.
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height, localZ,
                stripes[1], false);
    }

    /**
     * Places a field_10556 stalk 3..6 tall with a plus-shaped cap above it and field_22122 on top.
     */
    private void maybePlaceSporeBloom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x31fd8ab06ec42795L, worldX, surfaceY, worldZ);
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int stalkHeight = 3 + (int) Math.floorMod(noise >>> 12, 4L);
        for (int y = 1; y <= stalkHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_10556.method_9564(), false);
        }

        int bloomY = surfaceY + stalkHeight;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (Math.abs(dx) + Math.abs(dz) > 1) {
                    continue;
                }

                // Parity of dx + dz + stalkHeight alternates the cap states; the centre's state
                // flips with odd or even stalk heights.
                class_2680 cap = ((dx + dz + stalkHeight) & 1) == 0
                        ? class_2246.field_10541.method_9564()
                        : class_2246.field_22115.method_9564();
                setDecorationBlock(chunk, pos, localX + dx, bloomY + 1, localZ + dz, cap, false);
            }
        }

        setDecorationBlock(chunk, pos, localX, bloomY + 2, localZ,
                class_2246.field_22122.method_9564(), false);
    }

    /**
     * Places a field_27160 core with two-step cross arms: inner arm blocks at surface + 1 and
     * outer ones at surface + 2, plus a field_10174 three blocks above the core.
     */
    private void maybePlaceCrystalBloom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x4cbf1d70e5932a61L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ, class_2246.field_27160.method_9564(), false);
        for (int arm = 1; arm <= 2; arm++) {
            // arm / 2 is 0 for arm 1 and 1 for arm 2, which lifts only the outer ring.
            setDecorationBlock(chunk, pos, localX + arm, surfaceY + 1 + (arm / 2), localZ,
                    class_2246.field_27159.method_9564(), false);
            setDecorationBlock(chunk, pos, localX - arm, surfaceY + 1 + (arm / 2), localZ,
                    class_2246.field_27159.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + 1 + (arm / 2), localZ + arm,
                    class_2246.field_27114.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + 1 + (arm / 2), localZ - arm,
                    class_2246.field_27114.method_9564(), false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10174.method_9564(), false);
    }

    /**
     * Places a low mound 5x5 across: 3 high at the centre, 2 on the inner ring and 1 elsewhere,
     * with field_10166 on top of every column and field_9979 beneath.
     */
    private void maybePlaceFossilSkull(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x70be31dc4562fa19L, worldX, surfaceY, worldZ);
        if ((noise & 1023L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Example: the centre rises 3, (1, 0) rises 2, and (1, 1) or (2, 0) rise 1.
                int rise = 1 + Math.max(0, 2 - Math.abs(dx) - Math.abs(dz));
                for (int y = 1; y <= rise; y++) {
                    class_2680 state = y == rise
                            ? class_2246.field_10166.method_9564()
                            : class_2246.field_9979.method_9564();
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, state, false);
                }
            }
        }

        // Eye sockets and jaw.
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + 2, localZ - 1, class_2246.field_10124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + 2, localZ - 1, class_2246.field_10124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ + 2, class_2246.field_10166.method_9564(), false);
    }

    /**
     * Places a field_28900 mast 6..11 tall with field_27171 on top and field_10576 on both X sides
     * one block below the top.
     */
    private void maybePlaceStormMast(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x42de5ab3701c9f61L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 6 + (int) Math.floorMod(noise >>> 10, 6L);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_28900.method_9564(), false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                class_2246.field_27171.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height - 1, localZ,
                class_2246.field_10576.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + height - 1, localZ,
                class_2246.field_10576.method_9564(), false);
    }

	/**
	 * Places a 3-tall field_22091 post capped with field_22423 and ringed by four field_27171
	 * blocks at the third layer.
	 */
	private void maybePlaceStormAnchor(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
		if (!hasDecorationMargin(localX, localZ, 2)) {
			return;
		}
		long noise = mix(this.chaosSeed ^ 0x15FA0BD2743CE981L, worldX, surfaceY, worldZ);
		// Passes when bits 1..7 and bit 9 are clear: 4 of 1024 low-bit patterns.
		if ((noise & 0x2FFL) > 1L) {
			return;
		}
		class_2338.class_2339 pos = new class_2338.class_2339();
		for (int y = 1; y <= 3; ++y) {
			setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_22091.method_9564(), false);
		}
		setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_22423.method_9564(), false);
		setDecorationBlock(chunk, pos, localX + 1, surfaceY + 3, localZ, class_2246.field_27171.method_9564(), false);
		setDecorationBlock(chunk, pos, localX - 1, surfaceY + 3, localZ, class_2246.field_27171.method_9564(), false);
		setDecorationBlock(chunk, pos, localX, surfaceY + 3, localZ + 1, class_2246.field_27171.method_9564(), false);
		setDecorationBlock(chunk, pos, localX, surfaceY + 3, localZ - 1, class_2246.field_27171.method_9564(), false);
	}

	/**
	 * Places a stick 6..9 tall with a plus-shaped candy head of five blocks one above its top.
	 */
	private void maybePlaceLollipop(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
		if (!hasDecorationMargin(localX, localZ, 2)) {
			return;
		}
		long noise = mix(this.chaosSeed ^ 0x6ABF41E9205DC37DL, worldX, surfaceY, worldZ);
		if ((noise & 0x1FFL) > 1L) {
			return;
		}
		class_2338.class_2339 pos = new class_2338.class_2339();
		class_2680 stem = ((noise >>> 9) & 1L) == 0L ? class_2246.field_10107.method_9564() : class_2246.field_10434.method_9564();
		// Bits 14..15 pick one of four head states.
		class_2680 candy = switch ((int) Math.floorMod(noise >>> 14, 4L)) {
			case 0 -> class_2246.field_10459.method_9564();
			case 1 -> class_2246.field_10294.method_9564();
			case 2 -> class_2246.field_10490.method_9564();
			default -> class_2246.field_10215.method_9564();
		};
		int height = 6 + (int) Math.floorMod(noise >>> 18, 4L);
		for (int y = 1; y <= height; ++y) {
			setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, stem, false);
		}
		int headY = surfaceY + height;
		for (int dx = -1; dx <= 1; ++dx) {
			for (int dz = -1; dz <= 1; ++dz) {
				// Skipping the diagonal corners leaves the centre and four side blocks.
				if (Math.abs(dx) == 1 && Math.abs(dz) == 1) {
					continue;
				}
				setDecorationBlock(chunk, pos, localX + dx, headY + 1, localZ + dz, candy, false);
			}
		}
	}

	/**
	 * Applies per-mode height tweaks, water rules and slab tweaks to a generic shape, then
	 * re-clamps everything. Only computeColumnShape calls it, and only for modes without a
	 * dedicated shape.
	 */
	private ColumnShape adjustColumnShapeForSpecialMode(int worldX, int worldZ, int bottomY, int topY, int seaLevel, ColumnShape shape) {
		int targetTop = shape.targetTop();
		int waterTop = shape.waterTop();
		int floatingBase = shape.floatingBase();
		int floatingTop = shape.floatingTop();
		switch (this.specialMode) {
			case GLASS -> {
				double shard = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 18, 1792242180542402661L))
					+ Math.max(0.0D, sampleValueNoise(worldX, worldZ, 42, 6626168963107813073L)) * 0.5D;
				if (shard > 0.58D) {
					targetTop = Math.min(topY - 6, targetTop + 14 + (int) Math.round((shard - 0.58D) * 96.0D));
				}
				if (floatingBase == Integer.MIN_VALUE && shard > 0.72D) {
					floatingBase = Math.min(topY - 10, targetTop + 12);
					floatingTop = Math.min(topY - 4, floatingBase + 4 + (int) Math.round((shard - 0.72D) * 20.0D));
				}
				waterTop = Integer.MIN_VALUE;
			}
			case LIBRARY -> waterTop = Integer.MIN_VALUE;
			case REDSTONE -> {
				double machine = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 22, 3393437428627409005L));
				targetTop = Math.min(topY - 6, targetTop + (int) Math.round(machine * 18.0D));
				waterTop = Integer.MIN_VALUE;
			}
			case CHECKER -> targetTop = isCheckerPrimary(worldX, worldZ) ? Math.min(topY - 6, targetTop + 6) : Math.max(bottomY + 6, targetTop - 4);
			case MUSHROOM -> {
				double mound = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 36, 1567443112272323287L));
				targetTop = Math.min(topY - 6, targetTop + (int) Math.round(mound * 12.0D));
			}
			case CRYSTAL -> {
				double spire = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 18, 8812663294321313969L));
				if (spire > 0.66D) {
					targetTop = Math.min(topY - 6, targetTop + 16 + (int) Math.round((spire - 0.66D) * 72.0D));
				}
				waterTop = Integer.MIN_VALUE;
			}
			case FOSSIL -> {
				double basin = sampleValueNoise(worldX, worldZ, 64, 5458502569177308259L);
				targetTop = Math.max(bottomY + 6, Math.min(topY - 8, targetTop - 6 + (int) Math.round(basin * 10.0D)));
				waterTop = Integer.MIN_VALUE;
			}
			case STORM -> {
				double squall = 1.0D - Math.abs(sampleValueNoise(worldX, worldZ, 20, 5970782141297913957L));
				targetTop = Math.min(topY - 6, targetTop + 10 + (int) Math.round(squall * 26.0D));
				if (floatingBase != Integer.MIN_VALUE) {
					floatingBase = Math.min(topY - 10, floatingBase + 8);
					floatingTop = Math.min(topY - 4, floatingTop + 12);
				}
			}
			case CANDY -> {
				double fluff = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 30, 7933596003391910221L));
				targetTop = Math.min(topY - 6, targetTop + 4 + (int) Math.round(fluff * 10.0D));
				if (floatingBase == Integer.MIN_VALUE && fluff > 0.74D) {
					floatingBase = Math.min(topY - 12, targetTop + 10);
					floatingTop = Math.min(topY - 4, floatingBase + 4 + (int) Math.round((fluff - 0.74D) * 16.0D));
				}
				waterTop = Integer.MIN_VALUE;
			}
			case BRIDGEWORLD -> waterTop = Integer.MIN_VALUE;
			// Lava-mode water is pinned to seaLevel - 14 inside the vertical range, whatever the
			// generic flood logic chose.
			case UNDERLAVA -> waterTop = Math.max(bottomY + 2, Math.min(topY - 2, seaLevel - 14));
			case CLOCKWORK -> waterTop = Integer.MIN_VALUE;
			case HIVE -> waterTop = Integer.MIN_VALUE;
			case CATHEDRAL -> waterTop = Integer.MIN_VALUE;
			// Monolith raises the ground where the column noise is near zero. Example: a value of
			// 0.9 adds 22 + round(18) = 40.
			case MONOLITH -> {
				double column = 1.0D - Math.abs(sampleValueNoise(worldX, worldZ, 26, 1927430896179104357L));
				if (column > 0.78D) {
					targetTop = Math.min(topY - 6, targetTop + 22 + (int) Math.round((column - 0.78D) * 150.0D));
				}
				waterTop = Integer.MIN_VALUE;
			}
			default -> {
			}
		}

		// The final clamp keeps at least 6 blocks above bottomY and 6 below topY, whatever the
		// case above produced.
		targetTop = Math.max(bottomY + 6, Math.min(topY - 6, targetTop));
		if (floatingBase != Integer.MIN_VALUE) {
			// As in finalizeSpecialShape, the lower bounds are applied last and win over the upper
			// caps.
			floatingBase = Math.max(targetTop + 4, Math.min(topY - 8, floatingBase));
			floatingTop = Math.max(floatingBase + 2, Math.min(topY - 4, floatingTop));
		}
		// Water is clamped only when present, so the MIN_VALUE marker passes through unchanged.
		if (waterTop != Integer.MIN_VALUE) {
			waterTop = Math.max(bottomY, Math.min(topY - 2, waterTop));
		}
		return new ColumnShape(shape.terrainTop(), targetTop, waterTop, floatingBase, floatingTop);
	}

	/**
	 * Returns the state reshapeColumn writes between the target and waterTop. The listed modes
	 * write air there, UNDERLAVA writes field_10164, and the rest write field_10382.
	 */
	private class_2680 columnFluidState() {
		return switch (this.specialMode) {
			case GLASS, LIBRARY, REDSTONE, CRYSTAL, FOSSIL, CANDY, BRIDGEWORLD, CLOCKWORK, HIVE, CATHEDRAL, MONOLITH -> class_2246.field_10124.method_9564();
			case UNDERLAVA -> class_2246.field_10164.method_9564();
			default -> class_2246.field_10382.method_9564();
		};
	}

	/**
	 * Checker interior: takes the cell's A or B set, keyed to the 32-block checker cell and a
	 * 4-block vertical layer.
	 */
	private class_2680 chooseCheckerInteriorState(int worldX, int y, int worldZ, class_2680 original) {
		long noise = mix(this.chaosSeed ^ 0x27CE45DB91A6407FL, Math.floorDiv(worldX, 32), y >> 2, Math.floorDiv(worldZ, 32));
		class_2680[] palette = isCheckerPrimary(worldX, worldZ) ? CHECKER_A_INTERIOR_SOURCE : CHECKER_B_INTERIOR_SOURCE;
		// Replaces the original when it is not mutable terrain or on a 1-in-8 roll. reshapeColumn
		// always passes field_10340, so 7 of 8 raised blocks stay field_10340.
		if (!isMutableTerrain(original) || (noise & 0x7L) == 0L) {
			return pick(palette, noise >>> 6);
		}
		return original;
	}

	/**
	 * Checker surface: the same pattern with 1-block vertical layers and a 1-in-4 replacement
	 * roll.
	 */
	private class_2680 chooseCheckerSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
		long noise = mix(this.chaosSeed ^ 0x64ABCF3217E9054DL, Math.floorDiv(worldX, 32), y, Math.floorDiv(worldZ, 32));
		class_2680[] palette = isCheckerPrimary(worldX, worldZ) ? CHECKER_A_SURFACE_SOURCE : CHECKER_B_SURFACE_SOURCE;
		if (!isMutableTerrain(original) || (noise & 0x3L) == 0L) {
			return pick(palette, noise >>> 8);
		}
		return original;
	}

	/**
	 * Glass interior: 1 in 32 blocks take an accent; the rest index interiorPalette with a
	 * 2x4x2-block sheet hash mixed with per-block bits.
	 */
	private class_2680 chooseGlassInteriorState(int worldX, int y, int worldZ) {
		long sheetNoise = mix(this.chaosSeed ^ 0x43E5CA21BF97014DL, worldX >> 1, y >> 2, worldZ >> 1);
		long accentNoise = mix(this.chaosSeed ^ 0x1AB0FD74C2653E91L, worldX, y, worldZ);
		if ((accentNoise & 0x1FL) == 0L) {
			return pick(GLASS_ACCENT_SOURCE, accentNoise >>> 7);
		}
		return pick(this.interiorPalette, sheetNoise ^ (accentNoise >>> 11));
	}

	/**
	 * Glass surface: 1 in 16 cells per layer glare with an accent; others pick from the glass
	 * surface array.
	 */
	private class_2680 chooseGlassSurfaceState(int worldX, int y, int worldZ) {
		long glareNoise = mix(this.chaosSeed ^ 0x71BC4DE23905A16FL, worldX >> 2, y, worldZ >> 2);
		// y is fixed at 0, so this offset is constant down a column and only the glare hash varies
		// with height.
		long edgeNoise = mix(this.chaosSeed ^ 0x24AB8FD1305CE947L, worldX, 0, worldZ);
		if ((glareNoise & 0xFL) == 0L) {
			return pick(GLASS_ACCENT_SOURCE, glareNoise >>> 5);
		}
		return pick(GLASS_SURFACE_SOURCE, glareNoise + (edgeNoise >>> 9));
	}

	/**
	 * Library interior and surface use the same rule: path columns get field_40276 with
	 * field_61990 set to field_11043, and pit columns get field_10504.
	 */
	private class_2680 chooseLibraryInteriorState(int worldX, int y, int worldZ) {
		if (isLibraryPathCell(worldX, worldZ)) {
			return class_2246.field_40276.method_9564().method_11657(class_7714.field_61990, class_2350.field_11043);
		}
		return class_2246.field_10504.method_9564();
	}

	private class_2680 chooseLibrarySurfaceState(int worldX, int y, int worldZ) {
		if (isLibraryPathCell(worldX, worldZ)) {
			return class_2246.field_40276.method_9564().method_11657(class_7714.field_61990, class_2350.field_11043);
		}
		return class_2246.field_10504.method_9564();
	}

	/**
	 * Redstone interior cascade on a 2x4x2 cell hash: 1/64 field_10002, then 1/32 field_10282,
	 * then 1/32 split between two states by bit 16, otherwise the palette.
	 */
	private class_2680 chooseRedstoneInteriorState(int worldX, int y, int worldZ) {
		long machineNoise = mix(this.chaosSeed ^ 0x48A7DC130FE95261L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((machineNoise & 0x3FL) == 0L) {
			return class_2246.field_10002.method_9564();
		}
		// Each test reads a different bit range, so the chances chain: this one applies only to
		// cells that failed the first test.
		if (((machineNoise >>> 6) & 0x1FL) == 0L) {
			return class_2246.field_10282.method_9564();
		}
		if (((machineNoise >>> 11) & 0x1FL) == 0L) {
			return ((machineNoise >>> 16) & 1L) == 0L ? class_2246.field_10560.method_9564() : class_2246.field_10615.method_9564();
		}
		return pick(this.interiorPalette, machineNoise >>> 17);
	}

	/**
	 * Redstone surface: field_10524 for 1 in 16 cells, field_10002 for 1 in 16 of the rest,
	 * otherwise the surface palette.
	 */
	private class_2680 chooseRedstoneSurfaceState(int worldX, int y, int worldZ) {
		long plateNoise = mix(this.chaosSeed ^ 0x65DB47F210C94AB3L, worldX >> 2, y, worldZ >> 2);
		if ((plateNoise & 0xFL) == 0L) {
			return class_2246.field_10524.method_9564();
		}
		if (((plateNoise >>> 5) & 0xFL) == 0L) {
			return class_2246.field_10002.method_9564();
		}
		return pick(this.surfacePalette, plateNoise >>> 9);
	}

	/**
	 * Mushroom interior: 1/64 field_22122, then 1/16 field_10556, otherwise the palette.
	 */
	private class_2680 chooseMushroomInteriorState(int worldX, int y, int worldZ) {
		long sporeNoise = mix(this.chaosSeed ^ 0x37AB5ED190C4625FL, worldX >> 1, y >> 2, worldZ >> 1);
		if ((sporeNoise & 0x3FL) == 0L) {
			return class_2246.field_22122.method_9564();
		}
		if (((sporeNoise >>> 6) & 0xFL) == 0L) {
			return class_2246.field_10556.method_9564();
		}
		return pick(this.interiorPalette, sporeNoise >>> 10);
	}

	/**
	 * Mushroom surface: 1 in 16 cells become one of two cap states chosen by bit 6.
	 */
	private class_2680 chooseMushroomSurfaceState(int worldX, int y, int worldZ) {
		long capNoise = mix(this.chaosSeed ^ 0x5EA3BC7204DF1961L, worldX >> 2, y, worldZ >> 2);
		if ((capNoise & 0xFL) == 0L) {
			return ((capNoise >>> 6) & 1L) == 0L ? class_2246.field_10240.method_9564() : class_2246.field_10580.method_9564();
		}
		return pick(this.surfacePalette, capNoise >>> 8);
	}

	/**
	 * Crystal interior: 1 in 32 cells become one of two crystal states chosen by bit 8.
	 */
	private class_2680 chooseCrystalInteriorState(int worldX, int y, int worldZ) {
		long shardNoise = mix(this.chaosSeed ^ 0x1FD24CA970BE5361L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((shardNoise & 0x1FL) == 0L) {
			return ((shardNoise >>> 8) & 1L) == 0L ? class_2246.field_27160.method_9564() : class_2246.field_27159.method_9564();
		}
		return pick(this.interiorPalette, shardNoise >>> 9);
	}

	private class_2680 chooseCrystalSurfaceState(int worldX, int y, int worldZ) {
		long faceNoise = mix(this.chaosSeed ^ 0x72BC5DE9104FA3C7L, worldX >> 2, y, worldZ >> 2);
		if ((faceNoise & 0xFL) == 0L) {
			return pick(CRYSTAL_ACCENT_SOURCE, faceNoise >>> 7);
		}
		return pick(this.surfacePalette, faceNoise >>> 9);
	}

	/**
	 * Fossil interior: 1 in 64 cells become field_10166, otherwise the palette.
	 */
	private class_2680 chooseFossilInteriorState(int worldX, int y, int worldZ) {
		long fossilNoise = mix(this.chaosSeed ^ 0x6ADF450CB7319285L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((fossilNoise & 0x3FL) == 0L) {
			return class_2246.field_10166.method_9564();
		}
		return pick(this.interiorPalette, fossilNoise >>> 10);
	}

	/**
	 * Fossil surface: 1 in 32 cells become field_10166, which appears more often at the surface
	 * than in the interior.
	 */
	private class_2680 chooseFossilSurfaceState(int worldX, int y, int worldZ) {
		long duneNoise = mix(this.chaosSeed ^ 0x2CE94BD7150FA863L, worldX >> 2, y, worldZ >> 2);
		if ((duneNoise & 0x1FL) == 0L) {
			return class_2246.field_10166.method_9564();
		}
		return pick(this.surfacePalette, duneNoise >>> 8);
	}

	/**
	 * Storm interior: 1 in 64 cells become field_22423, otherwise the palette.
	 */
	private class_2680 chooseStormInteriorState(int worldX, int y, int worldZ) {
		long stormNoise = mix(this.chaosSeed ^ 0x3BA7CD514EF96207L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((stormNoise & 0x3FL) == 0L) {
			return class_2246.field_22423.method_9564();
		}
		return pick(this.interiorPalette, stormNoise >>> 11);
	}

	private class_2680 chooseStormSurfaceState(int worldX, int y, int worldZ) {
		long surgeNoise = mix(this.chaosSeed ^ 0x79DB5E210CF4863DL, worldX >> 2, y, worldZ >> 2);
		if ((surgeNoise & 0x1FL) == 0L) {
			return pick(STORM_ACCENT_SOURCE, surgeNoise >>> 7);
		}
		return pick(this.surfacePalette, surgeNoise >>> 9);
	}

	/**
	 * Candy interior: 1 in 32 cells pick from the candy accent array directly.
	 */
	private class_2680 chooseCandyInteriorState(int worldX, int y, int worldZ) {
		long sweetNoise = mix(this.chaosSeed ^ 0x64BA0DE17935CF21L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((sweetNoise & 0x1FL) == 0L) {
			return pick(CANDY_ACCENT_SOURCE, sweetNoise >>> 7);
		}
		return pick(this.interiorPalette, sweetNoise >>> 10);
	}

	/**
	 * Candy surface: 1 in 16 cells become field_10107.
	 */
	private class_2680 chooseCandySurfaceState(int worldX, int y, int worldZ) {
		long icingNoise = mix(this.chaosSeed ^ 0x1F7AE45CB2309D61L, worldX >> 2, y, worldZ >> 2);
		if ((icingNoise & 0xFL) == 0L) {
			return class_2246.field_10107.method_9564();
		}
		return pick(this.surfacePalette, icingNoise >>> 8);
	}

	/**
	 * Bridgeworld interior: 1 in 32 cells become field_16541.
	 */
	private class_2680 chooseBridgeworldInteriorState(int worldX, int y, int worldZ) {
		long bridgeNoise = mix(this.chaosSeed ^ 0x58BD31CA42F0E761L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((bridgeNoise & 0x1FL) == 0L) {
			return class_2246.field_16541.method_9564();
		}
		return pick(this.interiorPalette, bridgeNoise >>> 9);
	}

    /**
     * Bridgeworld surface: 1 in 32 cells become field_10174.
     */
    private class_2680 chooseBridgeworldSurfaceState(int worldX, int y, int worldZ) {
        long bridgeNoise = mix(this.chaosSeed ^ 0x1CBF05D2794EA361L, worldX >> 2, y, worldZ >> 2);
        return (bridgeNoise & 31L) == 0L
                ? class_2246.field_10174.method_9564()
                : pick(this.surfacePalette, bridgeNoise >>> 8);
    }

    /**
     * Underlava interior: 1 in 32 cells become field_10092.
     */
    private class_2680 chooseUnderlavaInteriorState(int worldX, int y, int worldZ) {
        long lavaNoise = mix(this.chaosSeed ^ 0x7AB4CD31205FE861L, worldX >> 1, y >> 2, worldZ >> 1);
        return (lavaNoise & 31L) == 0L
                ? class_2246.field_10092.method_9564()
                : pick(this.interiorPalette, lavaNoise >>> 10);
    }

    /**
     * Underlava surface: 1 in 16 cells become field_10092.
     */
    private class_2680 chooseUnderlavaSurfaceState(int worldX, int y, int worldZ) {
        long lavaNoise = mix(this.chaosSeed ^ 0x24CF71E95AB0361DL, worldX >> 2, y, worldZ >> 2);
        return (lavaNoise & 15L) == 0L
                ? class_2246.field_10092.method_9564()
                : pick(this.surfacePalette, lavaNoise >>> 8);
    }

    /**
     * Clockwork interior: 1 in 32 cells become one of two states chosen by bit 6.
     */
    private class_2680 chooseClockworkInteriorState(int worldX, int y, int worldZ) {
        long gearNoise = mix(this.chaosSeed ^ 0x31DCA7EF42095B61L, worldX >> 1, y >> 2, worldZ >> 1);
        if ((gearNoise & 31L) == 0L) {
            return (gearNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_10282.method_9564()
                    : class_2246.field_10560.method_9564();
        }
        return pick(this.interiorPalette, gearNoise >>> 10);
    }

    /**
     * Clockwork surface: 1 in 16 cells become field_10524.
     */
    private class_2680 chooseClockworkSurfaceState(int worldX, int y, int worldZ) {
        long gearNoise = mix(this.chaosSeed ^ 0x6BF421D3950CAE17L, worldX >> 2, y, worldZ >> 2);
        return (gearNoise & 15L) == 0L
                ? class_2246.field_10524.method_9564()
                : pick(this.surfacePalette, gearNoise >>> 8);
    }

    /**
     * Hive interior: 1 in 32 cells become one of two comb states chosen by bit 6.
     */
    private class_2680 chooseHiveInteriorState(int worldX, int y, int worldZ) {
        long combNoise = mix(this.chaosSeed ^ 0x7ED134BC25A96041L, worldX >> 1, y >> 2, worldZ >> 1);
        if ((combNoise & 31L) == 0L) {
            return (combNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_21211.method_9564()
                    : class_2246.field_20421.method_9564();
        }
        return pick(this.interiorPalette, combNoise >>> 9);
    }

    /**
     * Hive surface: 1 in 16 cells become field_22122.
     */
    private class_2680 chooseHiveSurfaceState(int worldX, int y, int worldZ) {
        long combNoise = mix(this.chaosSeed ^ 0x24FB7E51AC309D61L, worldX >> 2, y, worldZ >> 2);
        return (combNoise & 15L) == 0L
                ? class_2246.field_22122.method_9564()
                : pick(this.surfacePalette, combNoise >>> 8);
    }

    /**
     * Cathedral interior: 1 in 32 cells become field_10552. Of the rest, those whose low 3 bits
     * are clear (3 of 31 remaining low-5-bit values) become one of two states.
     */
    private class_2680 chooseCathedralInteriorState(int worldX, int y, int worldZ) {
        long sacredNoise = mix(this.chaosSeed ^ 0x48EF31AD7520CB61L, worldX >> 1, y >> 2, worldZ >> 1);
        if ((sacredNoise & 31L) == 0L) {
            return class_2246.field_10552.method_9564();
        }
        // Any value passing the first test also has its low 3 bits clear, so order matters: the
        // 1-in-32 case must be checked first.
        if ((sacredNoise & 7L) == 0L) {
            return (sacredNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_10416.method_9564()
                    : class_2246.field_10065.method_9564();
        }
        return pick(this.interiorPalette, sacredNoise >>> 10);
    }

    /**
     * Cathedral surface uses the same nesting with a 1-in-16 field_10174 test first.
     */
    private class_2680 chooseCathedralSurfaceState(int worldX, int y, int worldZ) {
        long sacredNoise = mix(this.chaosSeed ^ 0x1EC75BA430DF9161L, worldX >> 2, y, worldZ >> 2);
        if ((sacredNoise & 15L) == 0L) {
            return class_2246.field_10174.method_9564();
        }
        if ((sacredNoise & 7L) == 0L) {
            return (sacredNoise >>> 5 & 1L) == 0L
                    ? class_2246.field_10065.method_9564()
                    : class_2246.field_10416.method_9564();
        }
        return pick(this.surfacePalette, sacredNoise >>> 8);
    }

    /**
     * Splits the world into 32-block cells coloured by the parity of cellX + cellZ. floorDiv makes
     * world x -1 fall in cell -1, so cells (0, 0) and (-1, 0) differ.
     */
    private static boolean isCheckerPrimary(int worldX, int worldZ) {
        int cellX = Math.floorDiv(worldX, 32);
        int cellZ = Math.floorDiv(worldZ, 32);
        return Math.floorMod(cellX + cellZ, 2) == 0;
    }

    // Library cells are 28 blocks wide: a 23-block pit followed by a 5-block path.
    private static boolean isLibraryPathCell(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        // A column is path if either local coordinate is in the path strip, so paths form a grid
        // and the 5x5 crossings count as path.
        return localX >= LIBRARY_PIT_SIZE || localZ >= LIBRARY_PIT_SIZE;
    }

    /**
     * Distance from a pit column to the nearest pit edge, 0 at the rim and up to 11 at the centre.
     * Example: local (3, 10) gives min(3, 19, 10, 12) = 3.
     */
    private static int libraryPitEdgeDistance(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        // On path columns the 22 - local terms go negative, for example -3 at local 25;
        // findLibraryWallFacing checks isLibraryPathCell before using this value.
        return Math.min(Math.min(localX, 22 - localX), Math.min(localZ, 22 - localZ));
    }

    /**
     * True only at local (25, 25), the centre of each path crossing.
     */
    private static boolean isLibraryLampAnchor(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        int pathCenter = 25;
        return localX == pathCenter && localZ == pathCenter;
    }

    /**
     * First pit-local column of each stair band; with width 3 the band is 10..12.
     */
    private static int libraryStairBandMin() {
        return 10;
    }

    private static int libraryStairBandMax() {
        return libraryStairBandMin() + LIBRARY_STAIR_WIDTH - 1;
    }

    /**
     * Stairs reach at most 8 columns in from the rim, matching the 9-block drop to the pit floor.
     */
    private static int libraryMaxStairOffset() {
        return 8;
    }

    /**
     * Distance of a stair column from its rim, or -1 when the column has no stair. North and south
     * runs lie in the X band and west and east runs in the Z band.
     */
    private static int libraryStairOffset(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        if (localX >= LIBRARY_PIT_SIZE || localZ >= LIBRARY_PIT_SIZE) {
            return -1;
        }

        int bandMin = libraryStairBandMin();
        int bandMax = libraryStairBandMax();
        int maxOffset = libraryMaxStairOffset();

        // The X band is tested first, so where bands overlap the north and south runs take
        // precedence.
        if (localX >= bandMin && localX <= bandMax) {
            if (localZ >= 0 && localZ <= maxOffset) {
                return localZ;
            }
            // South run: local z 14..22 gives offsets 8..0 toward the far rim.
            int southOffset = 22 - localZ;
            if (southOffset >= 0 && southOffset <= maxOffset) {
                return southOffset;
            }
        }

        // Example: local (5, 11) returns 5. The pit centre (11, 11) fails every range and returns
        // -1.
        if (localZ >= bandMin && localZ <= bandMax) {
            if (localX >= 0 && localX <= maxOffset) {
                return localX;
            }
            int eastOffset = 22 - localX;
            if (eastOffset >= 0 && eastOffset <= maxOffset) {
                return eastOffset;
            }
        }

        return -1;
    }

    /**
     * Must mirror libraryStairOffset's branches exactly, so that each run gets the facing that
     * matches its offsets.
     */
    private static class_2350 libraryStairFacing(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        if (localX >= LIBRARY_PIT_SIZE || localZ >= LIBRARY_PIT_SIZE) {
            return null;
        }

        int bandMin = libraryStairBandMin();
        int bandMax = libraryStairBandMax();
        int maxOffset = libraryMaxStairOffset();

        if (localX >= bandMin && localX <= bandMax) {
            if (localZ >= 0 && localZ <= maxOffset) {
                return class_2350.field_11043;
            }
            int southOffset = 22 - localZ;
            if (southOffset >= 0 && southOffset <= maxOffset) {
                return class_2350.field_11035;
            }
        }

        if (localZ >= bandMin && localZ <= bandMax) {
            if (localX >= 0 && localX <= maxOffset) {
                return class_2350.field_11039;
            }
            int eastOffset = 22 - localX;
            if (eastOffset >= 0 && eastOffset <= maxOffset) {
                return class_2350.field_11034;
            }
        }

        return null;
    }

    /**
     * Returns the terrace level whose corner lamp sits on this column, or -1. Each level has four
     * corners at its inset and at 22 minus its inset.
     */
    private static int libraryCornerLampLevel(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, LIBRARY_CELL_SIZE);
        int localZ = Math.floorMod(worldZ, LIBRARY_CELL_SIZE);
        if (localX >= LIBRARY_PIT_SIZE || localZ >= LIBRARY_PIT_SIZE) {
            return -1;
        }

        for (int level = 0; level < LIBRARY_MAX_LEVELS; level++) {
            // Insets 2, 5 and 8 with maxima 20, 17 and 14 give 12 lamp columns per pit.
            int inset = (level + 1) * LIBRARY_STEP_WIDTH - 1;
            int max = 22 - inset;
            if ((localX == inset || localX == max) && (localZ == inset || localZ == max)) {
                return level;
            }
        }

        return -1;
    }

    /**
     * Picks the air side a shelf block should face. Of the horizontally adjacent air neighbours
     * inside this chunk, it prefers the one deepest into the pit and ranks path neighbours last.
     */
    private class_2350 findLibraryWallFacing(class_2791 chunk, int localX, int y, int localZ, int worldX, int worldZ) {
        class_2350 best = null;
        int bestScore = Integer.MIN_VALUE;
        class_2338.class_2339 neighborPos = new class_2338.class_2339();

        for (class_2350 direction : class_2350.class_2353.field_11062) {
            int nextX = localX + direction.method_10148();
            int nextZ = localZ + direction.method_10165();
            // Neighbours in other chunks are not read, so a shelf on a chunk border can only face
            // inward.
            if (nextX < 0 || nextX >= 16 || nextZ < 0 || nextZ >= 16) {
                continue;
            }
            neighborPos.method_10103(nextX, y, nextZ);
            // Only neighbours that are air count; solid sides are never faced.
            if (!chunk.method_8320(neighborPos).method_26215()) {
                continue;
            }

            // A path neighbour scores -64, below any pit distance, so it is chosen only when no
            // pit-side air exists.
            int score = isLibraryPathCell(worldX + direction.method_10148(), worldZ + direction.method_10165())
                    ? -64
                    : libraryPitEdgeDistance(worldX + direction.method_10148(), worldZ + direction.method_10165());
            // Strict > keeps the first direction in iteration order when scores tie.
            if (score > bestScore) {
                bestScore = score;
                best = direction;
            }
        }

        return best;
    }

    /**
     * Shelf accent cells become field_40276 facing the open side; all others become field_10504.
     */
    private class_2680 chooseLibraryWallState(int worldX, int y, int worldZ, class_2350 facing) {
        if (isLibraryShelfAccent(worldX, y, worldZ)) {
            return class_2246.field_40276.method_9564()
                    .method_11657(class_7714.field_61990, facing);
        }

        return class_2246.field_10504.method_9564();
    }

    /**
     * 1 in 5 of the 2x2x2 cells is an accent; floorMod keeps negative hashes in 0..4.
     */
    private boolean isLibraryShelfAccent(int worldX, int y, int worldZ) {
        long noise = mix(this.chaosSeed ^ 0x43D9AB1574CE2061L, worldX >> 1, y >> 1, worldZ >> 1);
        return Math.floorMod(noise, 5L) == 0L;
    }

    /**
     * Only blocks of these two types are converted into walls.
     */
    private static boolean isLibraryShelfTerrain(class_2680 state) {
        return state.method_27852(class_2246.field_10504) || state.method_27852(class_2246.field_40276);
    }

    /**
     * Keeps a structure's centre far enough from the chunk border that offsets up to margin stay
     * inside. Example: margin 2 allows local 2..13.
     */
    private static boolean hasDecorationMargin(int localX, int localZ, int margin) {
        return localX >= margin
                && localX < 16 - margin
                && localZ >= margin
                && localZ < 16 - margin;
    }

    /**
     * Writes one decoration block in chunk-local coordinates, dropping positions outside the chunk
     * or its vertical range. It then adds a block entity for the new state, or calls method_12041
     * at that position.
     */
    private static void setDecorationBlock(
            class_2791 chunk,
            class_2338.class_2339 pos,
            int localX,
            int y,
            int localZ,
            class_2680 state,
            boolean onlyIfAir
    ) {
        // y <= method_31607 is rejected, so decorations never replace the bottom layer; y at
        // method_31600 is still allowed.
        if (localX < 0
                || localX >= 16
                || localZ < 0
                || localZ >= 16
                || y <= chunk.method_31607()
                || y > chunk.method_31600()) {
            return;
        }

        pos.method_10103(localX, y, localZ);
        // Every call shown passes false, so decorations overwrite whatever is there.
        if (onlyIfAir && !chunk.method_8320(pos).method_26215()) {
            return;
        }

        chunk.method_66480(pos, state);
        class_2338 worldPos = new class_2338(
                chunk.method_12004().method_8326() + localX,
                y,
                chunk.method_12004().method_8328() + localZ
        );
        // A fresh block entity is created only when the state reports method_31709 and its block
        // implements class_2343; a null result is not added.
        if (state.method_31709() && state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(worldPos, state);
            if (blockEntity != null) {
                chunk.method_12007(blockEntity);
            }
        } else {
            // Other states cause method_12041 at the world position built from the chunk origin
            // plus the local coordinates.
            chunk.method_12041(worldPos);
        }
    }

    /**
     * Air, field_9987 and any state carrying a fluid are not mutable, which keeps interior passes
     * from touching fluids.
     */
    private static boolean isMutableTerrain(class_2680 state) {
        return !state.method_26215()
                && !state.method_27852(class_2246.field_9987)
                && state.method_26227().method_15769();
    }

    /**
     * Only field_9987 is protected; fluids and decorations can all be cleared.
     */
    private static boolean canClear(class_2680 state) {
        return !state.method_27852(class_2246.field_9987);
    }

    /**
     * Same as isMutableTerrain, but also skips field_10021 and field_10528 so the skylands repaint
     * leaves them alone.
     */
    private static boolean isSkylandsTerrainState(class_2680 state) {
        return !state.method_26215()
                && !state.method_27852(class_2246.field_9987)
                && state.method_26227().method_15769()
                && !state.method_27852(class_2246.field_10021)
                && !state.method_27852(class_2246.field_10528);
    }

    /**
     * Non-vanilla modes keep the profile's request as is; buildPalette then stops when the source
     * runs out.
     */
    private static int paletteSize(int requestedSize, int sourceLength, StringDimensionSpecialMode specialMode) {
        if (!specialMode.usesVanillaPalette()) {
            return requestedSize;
        }
        // Vanilla modes halve the request and clamp it to at least 4 and at most the source
        // length. Example: a request of 20 against 12 entries gives 10, and a request of 6 gives
        // 4.
        return Math.max(4, Math.min(sourceLength, Math.max(4, requestedSize / 2)));
    }

    /**
     * Draws up to size entries without replacement in a seeded order, so the same seed and salt
     * always give the same palette. pick needs at least one entry, because floorMod by zero
     * throws.
     */
    private static List<class_2680> buildPalette(long seed, class_2680[] source, int size, long salt) {
        List<class_2680> pool = new ArrayList<>(List.of(source));
        List<class_2680> palette = new ArrayList<>(Math.min(size, pool.size()));
        // Salting the seed makes the three palettes' draw orders independent.
        long state = mix(seed ^ salt);
        while (!pool.isEmpty() && palette.size() < size) {
            // floorMod maps negative states to a valid index. Example: state -7 with 5 remaining
            // entries picks index 3.
            int index = Math.floorMod(state, pool.size());
            palette.add(pool.remove(index));
            // Advancing with the salt and the current size means that after a removal the next
            // draw uses a fresh hash.
            state = mix(state + salt + palette.size());
        }
        return List.copyOf(palette);
    }

    /**
     * Maps each registered block in field_41175 to its default state and drops states for which
     * method_26215 holds, so skygrid lattice points are never empty.
     */
    private static List<class_2680> buildSkygridPalette() {
        return class_7923.field_41175.method_10220()
                .map(block -> block.method_9564())
                .filter(state -> !state.method_26215())
                .toList();
    }

    /**
     * The vanilla-palette check runs before the switch, so a mode using the vanilla palette gets
     * the overworld sources whatever its theme.
     */
    private static PaletteSources paletteSourcesFor(StringDimensionSpecialMode specialMode) {
        if (specialMode.usesVanillaPalette()) {
            return new PaletteSources(
                    OVERWORLD_INTERIOR_SOURCE,
                    OVERWORLD_SURFACE_SOURCE,
                    OVERWORLD_ACCENT_SOURCE
            );
        }

        return switch (specialMode) {
            case GLASS -> new PaletteSources(GLASS_INTERIOR_SOURCE, GLASS_SURFACE_SOURCE, GLASS_ACCENT_SOURCE);
            case LIBRARY -> new PaletteSources(LIBRARY_INTERIOR_SOURCE, LIBRARY_SURFACE_SOURCE, LIBRARY_ACCENT_SOURCE);
            case REDSTONE -> new PaletteSources(REDSTONE_INTERIOR_SOURCE, REDSTONE_SURFACE_SOURCE, REDSTONE_ACCENT_SOURCE);
            case CHECKER -> new PaletteSources(CHECKER_INTERIOR_SOURCE, CHECKER_SURFACE_SOURCE, CHECKER_ACCENT_SOURCE);
            case MUSHROOM -> new PaletteSources(MUSHROOM_INTERIOR_SOURCE, MUSHROOM_SURFACE_SOURCE, MUSHROOM_ACCENT_SOURCE);
            case CRYSTAL -> new PaletteSources(CRYSTAL_INTERIOR_SOURCE, CRYSTAL_SURFACE_SOURCE, CRYSTAL_ACCENT_SOURCE);
            case FOSSIL -> new PaletteSources(FOSSIL_INTERIOR_SOURCE, FOSSIL_SURFACE_SOURCE, FOSSIL_ACCENT_SOURCE);
            case STORM -> new PaletteSources(STORM_INTERIOR_SOURCE, STORM_SURFACE_SOURCE, STORM_ACCENT_SOURCE);
            case CANDY -> new PaletteSources(CANDY_INTERIOR_SOURCE, CANDY_SURFACE_SOURCE, CANDY_ACCENT_SOURCE);
            case BRIDGEWORLD -> new PaletteSources(BRIDGEWORLD_INTERIOR_SOURCE, BRIDGEWORLD_SURFACE_SOURCE, BRIDGEWORLD_ACCENT_SOURCE);
            case UNDERLAVA -> new PaletteSources(UNDERLAVA_INTERIOR_SOURCE, UNDERLAVA_SURFACE_SOURCE, UNDERLAVA_ACCENT_SOURCE);
            case CLOCKWORK -> new PaletteSources(CLOCKWORK_INTERIOR_SOURCE, CLOCKWORK_SURFACE_SOURCE, CLOCKWORK_ACCENT_SOURCE);
            case HIVE -> new PaletteSources(HIVE_INTERIOR_SOURCE, HIVE_SURFACE_SOURCE, HIVE_ACCENT_SOURCE);
            case CATHEDRAL -> new PaletteSources(CATHEDRAL_INTERIOR_SOURCE, CATHEDRAL_SURFACE_SOURCE, CATHEDRAL_ACCENT_SOURCE);
            case MONOLITH -> new PaletteSources(MONOLITH_INTERIOR_SOURCE, MONOLITH_SURFACE_SOURCE, MONOLITH_ACCENT_SOURCE);
            default -> new PaletteSources(INTERIOR_SOURCE, SURFACE_SOURCE, ACCENT_SOURCE);
        };
    }

	/**
	 * Built from a constant-seeded class_5820 advanced by method_33650, so island placement from
	 * this sampler is the same for every chaosSeed.
	 */
	private static class_3541 createSkylandsSampler() {
		class_5820 random = new class_5820(0L);
		random.method_33650(17292);
		return new class_3541(random);
	}

	/**
	 * floorMod keeps negative hashes in range. Example: noise -7 with a palette of size 5 picks
	 * index 3.
	 */
	private static class_2680 pick(List<class_2680> palette, long noise) {
		return palette.get(Math.floorMod(noise, palette.size()));
	}

	private static class_2680 pick(class_2680[] source, long noise) {
		return source[Math.floorMod(noise, source.length)];
	}

	/**
	 * Vanilla-style materials for a reshaped column. Flags come from base's old top block and
	 * three noises, tested in the order underwater, alpine, rocky, mycelium, podzol, moss, red
	 * sand, then sand.
	 */
	private VanillaColumnMaterials resolveVanillaColumnMaterials(
		class_2791 chunk,
		int localX,
		int localZ,
		int worldX,
		int worldZ,
		int terrainTop,
		int targetTop,
		int waterTop
	) {
		// Reads the old top at terrainTop, but never below the first layer above method_31607.
		class_2338.class_2339 pos = new class_2338.class_2339(localX, Math.max(chunk.method_31607() + 1, terrainTop), localZ);
		class_2680 existingTop = chunk.method_8320(pos);
		int seaLevel = method_16398();
		// Underwater when a water level exists and the new top does not exceed it.
		boolean underwater = waterTop != Integer.MIN_VALUE && targetTop <= waterTop;
		double climate = sampleValueNoise(worldX, worldZ, 96, 3582591855106875651L);
		double fertility = sampleValueNoise(worldX, worldZ, 64, 9158259638252274785L);
		double geology = sampleValueNoise(worldX, worldZ, 72, 2795592127828549335L);
		boolean alpine = targetTop >= seaLevel + 54 + (int) Math.round(climate * 8.0D);
		boolean rocky = targetTop >= seaLevel + 34 + (int) Math.round(geology * 10.0D) || geology < -0.58D;
		// An old top of field_10534 keeps its family, but the priority chain below lets alpine,
		// rocky and vegetation flags override it on dry land.
		boolean redSand = existingTop.method_27852(class_2246.field_10534) || (underwater && climate > 0.55D);
		boolean sandy = redSand || existingTop.method_27852(class_2246.field_10102) || (underwater && climate < -0.20D);
		boolean gravelly = existingTop.method_27852(class_2246.field_10255) || (underwater && geology < -0.35D);
		boolean clayey = existingTop.method_27852(class_2246.field_10460) || (underwater && fertility > 0.45D && !sandy && !gravelly);
		boolean mossy = existingTop.method_27852(class_2246.field_28681) || (!underwater && fertility > 0.58D);
		boolean podzol = existingTop.method_27852(class_2246.field_10520) || (!underwater && fertility > 0.34D && targetTop > seaLevel + 18 && geology < -0.18D);
		boolean mycelium = existingTop.method_27852(class_2246.field_10402) || (!underwater && fertility > 0.80D && climate < 0.10D);

		class_2680 surface = class_2246.field_10219.method_9564();
		class_2680 filler = class_2246.field_10566.method_9564();
		class_2680 stone = pickVanillaStone(worldX, worldZ, targetTop);
		int topDepth = 3;

		// Underwater columns use field_10534, field_10102, field_10460 or field_10255, each two
		// layers deep.
		if (underwater) {
			if (redSand) {
				surface = class_2246.field_10534.method_9564();
				filler = class_2246.field_10344.method_9564();
			} else if (sandy) {
				surface = class_2246.field_10102.method_9564();
				filler = class_2246.field_9979.method_9564();
			} else if (clayey) {
				surface = class_2246.field_10460.method_9564();
				filler = class_2246.field_10460.method_9564();
			} else {
				surface = class_2246.field_10255.method_9564();
				filler = class_2246.field_10255.method_9564();
			}
			topDepth = 2;
		} else if (alpine) {
			surface = class_2246.field_10491.method_9564();
			filler = rocky ? stone : class_2246.field_10566.method_9564();
			topDepth = 2;
		} else if (rocky) {
			surface = geology < -0.35D ? class_2246.field_10340.method_9564() : class_2246.field_10253.method_9564();
			filler = geology < -0.35D ? stone : class_2246.field_10566.method_9564();
			topDepth = 2;
		} else if (mycelium) {
			surface = class_2246.field_10402.method_9564();
		} else if (podzol) {
			surface = class_2246.field_10520.method_9564();
		} else if (mossy) {
			surface = class_2246.field_28681.method_9564();
		} else if (redSand) {
			surface = class_2246.field_10534.method_9564();
			filler = class_2246.field_10344.method_9564();
			topDepth = 2;
		} else if (sandy) {
			surface = class_2246.field_10102.method_9564();
			filler = class_2246.field_9979.method_9564();
			topDepth = 2;
		}

		return new VanillaColumnMaterials(surface, filler, stone, topDepth);
	}

	/**
	 * Stone for a column: field_28888 when the top is within 26 of method_33730, otherwise one of
	 * two variants in extreme geology (below -0.68 or above 0.72), else field_10340.
	 */
	private class_2680 pickVanillaStone(int worldX, int worldZ, int topY) {
		if (topY <= method_33730() + 26) {
			return class_2246.field_28888.method_9564();
		}

		double geology = sampleValueNoise(worldX, worldZ, 96, 1943085320692403047L);
		if (geology < -0.68D) {
			return class_2246.field_27165.method_9564();
		}

		if (geology > 0.72D) {
			return class_2246.field_27114.method_9564();
		}

		return class_2246.field_10340.method_9564();
	}

	/**
	 * Keeps 15 of every 16 recognised interior blocks. The rest become field_28888 near the bottom
	 * or a palette pick elsewhere.
	 */
	private class_2680 chooseVanillaInteriorState(int worldX, int y, int worldZ, class_2680 original) {
		long detailNoise = mix(chaosSeed ^ 0x26F7AB84C51ED379L, worldX, y, worldZ);
		// isVanillaInterior tests the same twelve states as OVERWORLD_INTERIOR_SOURCE, so states
		// this method picked are usually kept when it runs again.
		if (isVanillaInterior(original) && (detailNoise & 15L) != 0L) {
			return original;
		}

		if (y <= method_33730() + 24) {
			return class_2246.field_28888.method_9564();
		}

		return pick(interiorPalette, detailNoise >>> 9);
	}

	/**
	 * Keeps 7 of every 8 recognised surface blocks. The rest become field_10102 or field_10255 at
	 * or below sea level, field_28681 for 1 in 32, or a palette pick.
	 */
	private class_2680 chooseVanillaSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
		long detailNoise = mix(chaosSeed ^ 0x67C1AD4EF93B208DL, worldX, y, worldZ);
		if (isVanillaSurface(original) && (detailNoise & 7L) != 0L) {
			return original;
		}

		// Uses bit 4, which is independent of the 3-bit keep roll.
		if (y <= method_16398()) {
			return (detailNoise >>> 4 & 1L) == 0L ? class_2246.field_10102.method_9564() : class_2246.field_10255.method_9564();
		}

		if ((detailNoise & 31L) == 0L) {
			return class_2246.field_28681.method_9564();
		}

		class_2680 picked = pick(surfacePalette, detailNoise >>> 10);
		// Example: a palette pick of field_10566 is returned as field_10219.
		return picked.method_27852(class_2246.field_10566) ? class_2246.field_10219.method_9564() : picked;
	}

	/**
	 * Height of a wall running parallel to one axis beyond the farlands edge. Bands 96 deep
	 * (numbered outward, signed by side) split laterally into 192-block regions, and a hashed
	 * strength of at least 0.58 turns a region's band into a raised shelf.
	 */
	private double sampleFarlandsWall(int worldX, int worldZ, boolean xAxis, double ramp) {
		int axis = xAxis ? worldX : worldZ;
		int lateral = xAxis ? worldZ : worldX;
		int pastEdge = Math.abs(axis) - FARLANDS_EDGE;

		if (pastEdge <= 0) {
			return 0.0D;
		}

		int bandWidth = 96;
		// Multiplying by the sign gives each side of the world its own band numbers, except band
		// 0, which is shared.
		int band = Math.floorDiv(pastEdge, bandWidth) * Integer.signum(axis == 0 ? 1 : axis);
		int region = Math.floorDiv(lateral, 192);
		long selector = mix(chaosSeed ^ 0x29A7E35BD4CF1861L, band, xAxis ? 1 : -1, region);
		// |hashToUnit| spreads evenly over [0, 1), so roughly 42% of band-region pairs pass the
		// 0.58 test.
		double strength = Math.abs(hashToUnit(selector));
		if (strength < 0.58D) {
			return 0.0D;
		}

		int bandOffset = Math.floorMod(pastEdge, bandWidth);
		double edge = 1.0D - Math.abs(((bandOffset + 0.5D) / bandWidth * 2.0D) - 1.0D);
		// Power 0.28 keeps the shelf near full height across most of the band and drops it steeply
		// at the band edges.
		double shelf = Math.pow(Math.max(0.0D, edge), 0.28D);
		int coarseLateral = quantizeFarlandsCoordinate(lateral, 32);
		// Lateral variation lies in [0.75, 1.25): the noise plus 0.25, floored at 0 and scaled by
		// 0.4.
		double lateralVariation = 0.75D + Math.max(0.0D, sampleValueNoise(coarseLateral, band * bandWidth, 192, 6613488366827735393L) + 0.25D) * 0.40D;
		// Strength 0.58 gives 56 and strength 1 gives 144. Example: 0.79 gives 56 + 0.5 * 88 =
		// 100, before ramp and variation.
		double height = 56.0D + ((strength - 0.58D) / 0.42D) * 88.0D;
		return ramp * shelf * lateralVariation * height;
	}

	/**
	 * Depth of a trench beyond the edge. Bands are 128 deep, shifted by half a band so trench
	 * centres fall near every 128-block mark; only hashed strengths of at least 0.84 cut a trench.
	 */
	private double sampleFarlandsRift(int worldX, int worldZ, boolean xAxis, double ramp) {
		int axis = xAxis ? worldX : worldZ;
		int lateral = xAxis ? worldZ : worldX;
		int pastEdge = Math.abs(axis) - FARLANDS_EDGE;

		if (pastEdge <= 0) {
			return 0.0D;
		}

		int bandWidth = 128;
		// The +64 shift puts band centres at pastEdge ≈ 128k - 0.5, so the first trench starts at
		// full depth right at the edge.
		int shifted = pastEdge + bandWidth / 2;
		int band = Math.floorDiv(shifted, bandWidth) * Integer.signum(axis == 0 ? 1 : axis);
		int region = Math.floorDiv(lateral, 160);
		long selector = mix(chaosSeed ^ 0x4DFC7AB21953E08FL, band, xAxis ? 2 : -2, region);
		double strength = Math.abs(hashToUnit(selector));
		if (strength < 0.84D) {
			return 0.0D;
		}

		int bandOffset = Math.floorMod(shifted, bandWidth);
		double center = Math.abs(((bandOffset + 0.5D) / bandWidth * 2.0D) - 1.0D);
		// Power 1.8 narrows the cut so depth concentrates near the band centre.
		double cut = Math.pow(Math.max(0.0D, 1.0D - center), 1.8D);
		int coarseLateral = quantizeFarlandsCoordinate(lateral, 32);
		double lateralVariation = 0.70D + Math.max(0.0D, sampleValueNoise(coarseLateral, band * bandWidth, 160, 8333294597456858551L) + 0.20D) * 0.45D;
		// Depth scale runs from 18 at strength 0.84 to 92 at strength 1, times ramp, cut shape and
		// a [0.70, 1.24) lateral factor.
		return ramp * cut * lateralVariation * (18.0D + ((strength - 0.84D) / 0.16D) * 74.0D);
	}

	/**
	 * Ramp measured on the larger of |x| and |z|, so the farlands start on a square boundary.
	 */
	private double farlandsRamp(int worldX, int worldZ) {
		int distance = Math.max(Math.abs(worldX), Math.abs(worldZ));
		if (distance <= FARLANDS_EDGE) {
			return 0.0D;
		}

		// Example: distance 34816 is 2048 past the edge, giving 0.5; from 36864 on the ramp stays
		// 1.
		return Math.min(1.0D, (distance - FARLANDS_EDGE) / 4096.0D);
	}

	/**
	 * Floors to a multiple of step, including for negatives: -1 with step 24 gives -24.
	 */
	private static int quantizeFarlandsCoordinate(int coordinate, int step) {
		return Math.floorDiv(coordinate, step) * step;
	}

	/**
	 * Math.round on a float rounds halves up: 10 with step 4 gives 12, and -10 gives round(-2.5) =
	 * -2, so -8.
	 */
	private int quantizeHeight(int value, int step) {
		return Math.round(value / (float) step) * step;
	}

	/**
	 * Periodic tent along one axis: 1 at the middle of each period and 0 once the distance exceeds
	 * halfWidth of the period. The phase is hashed from seed and salt so bands shift per world.
	 */
	private double sampleAxisBand(int worldCoord, int cellSize, long salt, double halfWidth) {
		int adjustedSize = Math.max(8, cellSize);
		// The period never drops below 8, and the phase is a whole block offset within it.
		int phase = Math.floorMod(mix(chaosSeed ^ salt), adjustedSize);
		double local = Math.floorMod(worldCoord + phase, adjustedSize) / (double) adjustedSize;
		double distance = Math.abs(local - 0.5D);
		// halfWidth is floored at 0.05. Example: period 72 with halfWidth 0.12 gives about 0.88 at
		// one block off centre and 0 from about 9 blocks off.
		return Math.max(0.0D, 1.0D - distance / Math.max(0.05D, halfWidth));
	}

	// Strongest falloff from jittered cell centres in the surrounding 3x3 cells.
	private double sampleFeatureField(int worldX, int worldZ, int cellSize, long salt, double jitter, double radiusRatio) {
		// Cells are at least 16 blocks, and each cell's jittered centre and radius come from the
		// same hash.
		int adjustedSize = Math.max(16, cellSize);
		int baseCellX = Math.floorDiv(worldX, adjustedSize);
		int baseCellZ = Math.floorDiv(worldZ, adjustedSize);
		double best = 0.0D;

		for (int offsetX = -1; offsetX <= 1; offsetX++) {
			for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
				int cellX = baseCellX + offsetX;
				int cellZ = baseCellZ + offsetZ;
				long hash = mix(chaosSeed ^ salt, cellX, 0, cellZ);
				// Jitter moves the centre up to ±jitter/2 of a cell on each axis.
				double jitterX = hashToUnit(hash) * 0.5D * jitter;
				double jitterZ = hashToUnit(hash ^ 0x5DEECE66DL) * 0.5D * jitter;
				double centerX = (cellX + 0.5D + jitterX) * adjustedSize;
				double centerZ = (cellZ + 0.5D + jitterZ) * adjustedSize;
				// Radius is the cell size times ratio plus up to 0.18, floored at 0.08. Example:
				// size 52 with ratio 0.26 gives about 13.5 to 22.9 blocks.
				double radius = adjustedSize * Math.max(0.08D, radiusRatio + hash01(hash ^ 0x9E3779B97F4A7C15L) * 0.18D);
				double distance = Math.sqrt(Math.pow(worldX - centerX, 2.0D) + Math.pow(worldZ - centerZ, 2.0D));
				// The result lies in [0, 1]: 1 exactly at a centre, falling linearly to 0 at the
				// radius, keeping the strongest of the nine cells.
				best = Math.max(best, Math.max(0.0D, 1.0D - distance / radius));
			}
		}

		return best;
	}

	/**
	 * Lists the same twelve states as OVERWORLD_INTERIOR_SOURCE; editing one list without the
	 * other changes which originals chooseVanillaInteriorState keeps.
	 */
	private static boolean isVanillaInterior(class_2680 state) {
		return state.method_27852(class_2246.field_10340)
			|| state.method_27852(class_2246.field_28888)
			|| state.method_27852(class_2246.field_29031)
			|| state.method_27852(class_2246.field_27165)
			|| state.method_27852(class_2246.field_27114)
			|| state.method_27852(class_2246.field_10115)
			|| state.method_27852(class_2246.field_10508)
			|| state.method_27852(class_2246.field_10474)
			|| state.method_27852(class_2246.field_10566)
			|| state.method_27852(class_2246.field_10255)
			|| state.method_27852(class_2246.field_9979)
			|| state.method_27852(class_2246.field_10344);
	}

	/**
	 * Lists the same twelve states as OVERWORLD_SURFACE_SOURCE, with the same coupling to
	 * chooseVanillaSurfaceState.
	 */
	private static boolean isVanillaSurface(class_2680 state) {
		return state.method_27852(class_2246.field_10219)
			|| state.method_27852(class_2246.field_10566)
			|| state.method_27852(class_2246.field_10253)
			|| state.method_27852(class_2246.field_10520)
			|| state.method_27852(class_2246.field_10402)
			|| state.method_27852(class_2246.field_28681)
			|| state.method_27852(class_2246.field_10102)
			|| state.method_27852(class_2246.field_10534)
			|| state.method_27852(class_2246.field_10255)
			|| state.method_27852(class_2246.field_10460)
			|| state.method_27852(class_2246.field_10491)
			|| state.method_27852(class_2246.field_37576);
	}

	/**
	 * 2D value noise: hashed values in [-1, 1) at lattice corners spaced max(4, scale) apart,
	 * blended with smoothstep weights. Neighbouring cells share corners, so the field is
	 * continuous, and the result stays within [-1, 1).
	 */
	private double sampleValueNoise(int worldX, int worldZ, int scale, long salt) {
		int adjustedScale = Math.max(4, scale);
		int cellX = Math.floorDiv(worldX, adjustedScale);
		int cellZ = Math.floorDiv(worldZ, adjustedScale);
		double localX = Math.floorMod(worldX, adjustedScale) / (double) adjustedScale;
		double localZ = Math.floorMod(worldZ, adjustedScale) / (double) adjustedScale;

		// y is fixed at 0 so these hashes stay independent of the 3D noise under the same salt, as
		// long as callers use different salts.
		double v00 = hashToUnit(mix(chaosSeed ^ salt, cellX, 0, cellZ));
		double v10 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, 0, cellZ));
		double v01 = hashToUnit(mix(chaosSeed ^ salt, cellX, 0, cellZ + 1));
		double v11 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, 0, cellZ + 1));

		// Example: scale 64 at worldX 80 gives cellX 1 and localX 0.25, so the blend weight is
		// 0.15625.
		double sx = smoothstep(localX);
		double sz = smoothstep(localZ);
		double ix0 = lerp(v00, v10, sx);
		double ix1 = lerp(v01, v11, sx);
		return lerp(ix0, ix1, sz);
	}

	/**
	 * 3D version of sampleValueNoise: eight hashed corners and trilinear smoothstep blending.
	 */
	private double sampleVolumeNoise(int worldX, int worldY, int worldZ, int scale, long salt) {
		int adjustedScale = Math.max(4, scale);
		int cellX = Math.floorDiv(worldX, adjustedScale);
		int cellY = Math.floorDiv(worldY, adjustedScale);
		int cellZ = Math.floorDiv(worldZ, adjustedScale);
		double localX = Math.floorMod(worldX, adjustedScale) / (double) adjustedScale;
		double localY = Math.floorMod(worldY, adjustedScale) / (double) adjustedScale;
		double localZ = Math.floorMod(worldZ, adjustedScale) / (double) adjustedScale;

		double v000 = hashToUnit(mix(chaosSeed ^ salt, cellX, cellY, cellZ));
		double v100 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, cellY, cellZ));
		double v010 = hashToUnit(mix(chaosSeed ^ salt, cellX, cellY + 1, cellZ));
		double v110 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, cellY + 1, cellZ));
		double v001 = hashToUnit(mix(chaosSeed ^ salt, cellX, cellY, cellZ + 1));
		double v101 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, cellY, cellZ + 1));
		double v011 = hashToUnit(mix(chaosSeed ^ salt, cellX, cellY + 1, cellZ + 1));
		double v111 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, cellY + 1, cellZ + 1));

		double sx = smoothstep(localX);
		double sy = smoothstep(localY);
		double sz = smoothstep(localZ);

		double ix00 = lerp(v000, v100, sx);
		double ix10 = lerp(v010, v110, sx);
		double ix01 = lerp(v001, v101, sx);
		double ix11 = lerp(v011, v111, sx);
		double iy0 = lerp(ix00, ix10, sy);
		double iy1 = lerp(ix01, ix11, sy);
		return lerp(iy0, iy1, sz);
	}

	// Maps the top 53 bits of a hash to [-1, 1).
	private static double hashToUnit(long value) {
		// Example: a value with only its top bit set gives 2^52 * 2^-53 = 0.5, which maps to 0.0.
		return ((value >>> 11) * 0x1.0p-53D) * 2.0D - 1.0D;
	}

	/**
	 * Shifts hashToUnit into [0, 1).
	 */
	private static double hash01(long value) {
		return (hashToUnit(value) + 1.0D) * 0.5D;
	}

	private static float clampFloat(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * 3v² - 2v³: it has zero slope at 0 and 1. Example: 0.25 gives 0.15625 and 0.5 gives 0.5.
	 */
	private static double smoothstep(double value) {
		return value * value * (3.0D - 2.0D * value);
	}

	private static double lerp(double start, double end, double delta) {
		return start + (end - start) * delta;
	}

	/**
	 * Folds in x, then y, then z with a finaliser after each, so permuted coordinates give
	 * different hashes.
	 */
	private static long mix(long seed, int x, int y, int z) {
		long value = seed;
		// The cast to long happens before the multiply, so large coordinates cannot overflow int.
		value ^= (long) x * 0x9E3779B97F4A7C15L;
		value = mix(value);
		value ^= (long) y * 0xC2B2AE3D27D4EB4FL;
		value = mix(value);
		value ^= (long) z * 0x165667B19E3779F9L;
		return mix(value);
	}

	/**
	 * Xor-shift and odd-constant multiply rounds. Each step is invertible on 64-bit values, so
	 * distinct inputs always give distinct outputs, and every input bit affects the result.
	 */
	private static long mix(long value) {
		value ^= value >>> 30;
		value *= 0xBF58476D1CE4E5B9L;
		value ^= value >>> 27;
		value *= 0x94D049BB133111EBL;
		value ^= value >>> 31;
		return value;
	}
}
