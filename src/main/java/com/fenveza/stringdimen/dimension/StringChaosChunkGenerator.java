package com.fenveza.stringdimen.dimension;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2794;

/**
 * Final generator whose only shown state is a table of block-state palettes, grouped by name
 * prefix into INTERIOR, SURFACE and ACCENT sets. The unprefixed set is the base one. CHECKER also
 * has A/B pairs for interior and surface but no A/B accent set. Every array is static, so all
 * instances share the same arrays and the same state objects.
 */
public final class StringChaosChunkGenerator extends class_2794 {
	/**
	 * 2^15. Not a multiple of LIBRARY_CELL_SIZE: 1170 × 28 = 32760, so a 28-wide cell grid counted
	 * from zero ends 8 blocks short of this value.
	 */
	private static final int FARLANDS_EDGE = 32768;
	private static final int LIBRARY_PIT_SIZE = 23;
	private static final int LIBRARY_PATH_WIDTH = 5;
	/**
	 * Derived rather than written out, so resizing the pit or the path moves the cell period with
	 * it: 23 + 5 = 28.
	 */
	private static final int LIBRARY_CELL_SIZE = LIBRARY_PIT_SIZE + LIBRARY_PATH_WIDTH;
	/**
	 * LIBRARY_STEP_WIDTH and LIBRARY_STAIR_WIDTH are separate constants that happen to share the
	 * value 3. Changing one leaves the other as it is.
	 */
	private static final int LIBRARY_STEP_WIDTH = 3;
	private static final int LIBRARY_STEP_HEIGHT = 3;
	/**
	 * With LIBRARY_STEP_HEIGHT at 3, three levels of that height add up to 9 blocks.
	 */
	private static final int LIBRARY_MAX_LEVELS = 3;
	private static final int LIBRARY_STAIR_WIDTH = 3;
	/**
	 * 27 entries. The arrays are final but their slots are not: assigning into one changes it for
	 * every instance. The states are built during class initialization, so a class_2246 field that
	 * is still null at that point throws NullPointerException and fails class loading with
	 * ExceptionInInitializerError. field_10540, field_10092, field_10286, field_10297 and
	 * field_27159 also appear in ACCENT_SOURCE, so an equality test on a state cannot tell which
	 * palette it came from.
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
	 * 23 entries. field_10415, field_37576, field_10471, field_10135 and field_23869 also appear
	 * in INTERIOR_SOURCE.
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
	 * 20 entries, the largest accent set. Besides the overlaps with INTERIOR_SOURCE, its last four
	 * entries are the same four that open REDSTONE_INTERIOR_SOURCE after its first two.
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
	 * 12 entries, a subset-style mix drawn largely from INTERIOR_SOURCE, plus field_10566 and
	 * field_10255 from the surface lists.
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
	 * Same length as OVERWORLD_INTERIOR_SOURCE (12). field_10255 appears in both.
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
	 * Six entries. field_10340 here is also the first entry of OVERWORLD_INTERIOR_SOURCE.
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
	 * Ten entries. field_27159, field_27114 and field_10540 are shared with other palettes, so
	 * this set is not exclusive to the glass theme.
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
	private static final class_2680[] GLASS_SURFACE_SOURCE = {
		class_2246.field_10087.method_9564(),
		class_2246.field_10271.method_9564(),
		class_2246.field_10248.method_9564(),
		class_2246.field_10033.method_9564(),
		class_2246.field_27115.method_9564(),
		class_2246.field_10153.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] GLASS_ACCENT_SOURCE = {
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_37572.method_9564(),
		class_2246.field_37574.method_9564(),
		class_2246.field_37573.method_9564()
	};
	/**
	 * Two distinct states, each written three times: length is 6, not 2. Any code that counts
	 * entries or picks by index sees six slots with an even split. Removing the repeats changes
	 * the length without changing the mix.
	 */
	private static final class_2680[] LIBRARY_INTERIOR_SOURCE = {
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564(),
		class_2246.field_10504.method_9564(),
		class_2246.field_40276.method_9564()
	};
	/**
	 * Same contents and order as LIBRARY_ACCENT_SOURCE, with two distinct states over four slots.
	 */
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
	 * 14 entries, the largest themed interior set.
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
	 * CHECKER_INTERIOR_SOURCE and CHECKER_SURFACE_SOURCE both hold five entries and share
	 * field_10611 and field_23869.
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
	/**
	 * field_10556, field_10240 and field_10580 appear in all three MUSHROOM sets.
	 */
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
	 * field_27159 is in all three CRYSTAL sets, and field_27114 in both interior and surface.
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
	/**
	 * field_10166 and field_10467 are shared with FOSSIL_INTERIOR_SOURCE or FOSSIL_SURFACE_SOURCE,
	 * so accents can match neighbouring fill.
	 */
	private static final class_2680[] FOSSIL_ACCENT_SOURCE = {
		class_2246.field_10166.method_9564(),
		class_2246.field_10292.method_9564(),
		class_2246.field_10467.method_9564(),
		class_2246.field_27114.method_9564()
	};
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
	private static final class_2680[] CANDY_ACCENT_SOURCE = {
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_21211.method_9564(),
		class_2246.field_27159.method_9564()
	};
	/**
	 * BRIDGEWORLD and CATHEDRAL interiors share five of their seven entries.
	 */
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
	/**
	 * field_10092 sits in both UNDERLAVA interior and surface sets, and also in the base and
	 * MONOLITH palettes.
	 */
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
	 * The A and B sets each hold four entries, so a lookup that switches between A and B at the
	 * same index stays in range for both. The A and B interiors share no state, and the A and B
	 * surfaces share none either.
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
	 * Neither CHECKER_A nor CHECKER_B has its own accent set. No array in this class is empty; the
	 * smallest hold four entries.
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

}
