/*
 * Produces a density value for scattered floating islands, and the value never depends on the
 * world seed. Each block position is scaled down to a half-resolution grid, and nearby coarse
 * cells whose noise falls below -0.9 act as island centers. The strongest falloff from any of
 * those centers is then rescaled into the declared output range. One shared instance serves every
 * caller, and register adds its unit codec under skylands_end_islands.
 */
package com.fenveza.stringdimen.dimension;

import com.fenveza.stringdimen.StringDimenMod;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3541;
import net.minecraft.class_5820;
import net.minecraft.class_6910;
import net.minecraft.class_7243;
import net.minecraft.class_7923;

public final class StringSkylandsEndIslandsDensityFunction implements class_6910.class_6913 {
	private static final StringSkylandsEndIslandsDensityFunction INSTANCE = new StringSkylandsEndIslandsDensityFunction();
	private static final MapCodec<StringSkylandsEndIslandsDensityFunction> CODEC = MapCodec.unit(INSTANCE);
	private static final class_7243<StringSkylandsEndIslandsDensityFunction> CODEC_HOLDER = class_7243.method_42116(CODEC);

	private final class_3541 sampler;

	/**
	 * The sampler is built from a generator with a constant seed, so the island layout is the same
	 * in every world.
	 */
	private StringSkylandsEndIslandsDensityFunction() {
		class_5820 random = new class_5820(0L);
		random.method_33650(17292);
		this.sampler = new class_3541(random);
	}

	public static void register() {
		class_2378.method_10230(class_7923.field_41160, class_2960.method_60655(StringDimenMod.MOD_ID, "skylands_end_islands"), CODEC);
	}

	public static class_6910 instance() {
		return INSTANCE;
	}

	@Override
	public double method_40464(class_6910.class_6912 pos) {
		// Integer division truncates toward zero, so every block x from -7 to 7 maps to sample 0.
		int sampleX = pos.comp_371() / 8;
		int sampleZ = pos.comp_373() / 8;
		// Heights span -100 to 80, so the result spans (-100-8)/128 = -0.84375 to (80-8)/128 =
		// 0.5625, which matches the two bounds below.
		return (sampleHeight(sampleX, sampleZ) - 8.0) / 128.0;
	}

	@Override
	public double comp_377() {
		return -0.84375;
	}

	@Override
	public double comp_378() {
		return 0.5625;
	}

	@Override
	public class_7243<? extends class_6910> method_41062() {
		return CODEC_HOLDER;
	}

	private double sampleHeight(int sampleX, int sampleZ) {
		int coarseX = sampleX / 2;
		int coarseZ = sampleZ / 2;
		// For a negative sampleX, the remainder is -1 or 0 rather than 0 or 1.
		int offsetX = sampleX % 2;
		int offsetZ = sampleZ % 2;
		float best = -100.0F;

		// Scans 25 by 25 coarse cells, which is 625 noise samples per call.
		for (int gridX = -12; gridX <= 12; gridX++) {
			for (int gridZ = -12; gridZ <= 12; gridZ++) {
				long islandX = coarseX + gridX;
				long islandZ = coarseZ + gridZ;
				// Only cells with very low noise become islands
				if (this.sampler.method_15433(islandX, islandZ) >= -0.9F) {
					continue;
				}

				// Gives each island a steepness from 9 to just under 22. For example, islandX 1
				// and islandZ 0 give 3439 % 13 = 7, so 16, and a cell two samples away yields 100
				// - 2*16 = 68.
				float influence = (Math.abs((float) islandX) * 3439.0F + Math.abs((float) islandZ) * 147.0F) % 13.0F + 9.0F;
				float localX = offsetX - gridX * 2;
				float localZ = offsetZ - gridZ * 2;
				float value = 100.0F - (float) Math.sqrt(localX * localX + localZ * localZ) * influence;
				best = Math.max(best, clamp(value, -100.0F, 80.0F));
			}
		}

		return best;
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
