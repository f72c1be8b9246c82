package com.fenveza.stringdimen.dimension;

import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3541;
import net.minecraft.class_5820;

public final class StringChaosChunkGenerator extends class_2794 {
	private final long chaosSeed;
	private final List<class_2680> interiorPalette;
	private final List<class_2680> surfacePalette;

	private static class_3541 createSkylandsSampler() {
		class_5820 random = new class_5820(0L);
		random.method_33650(17292);
		return new class_3541(random);
	}

	private static class_2680 pick(List<class_2680> palette, long noise) {
		// floorMod keeps negative noise in range; an empty palette throws ArithmeticException.
		return palette.get(Math.floorMod(noise, palette.size()));
	}

	private static class_2680 pick(class_2680[] source, long noise) {
		return source[Math.floorMod(noise, source.length)];
	}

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
		// Probe height is clamped to one above method_31607().
		class_2338.class_2339 pos = new class_2338.class_2339(localX, Math.max(chunk.method_31607() + 1, terrainTop), localZ);
		class_2680 existingTop = chunk.method_8320(pos);
		int seaLevel = method_16398();
		// Integer.MIN_VALUE in waterTop means no water in this column.
		boolean underwater = waterTop != Integer.MIN_VALUE && targetTop <= waterTop;
		double climate = sampleValueNoise(worldX, worldZ, 96, 3582591855106875651L);
		double fertility = sampleValueNoise(worldX, worldZ, 64, 9158259638252274785L);
		double geology = sampleValueNoise(worldX, worldZ, 72, 2795592127828549335L);
		// climate lies in [-1, 1], so the alpine line moves 8 blocks either way around seaLevel +
		// 54.
		boolean alpine = targetTop >= seaLevel + 54 + (int) Math.round(climate * 8.0D);
		boolean rocky = targetTop >= seaLevel + 34 + (int) Math.round(geology * 10.0D) || geology < -0.58D;
		// Flags first follow the block already on top, so terrain placed earlier keeps its
		// character; noise only adds to it.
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

		// Branch order is the priority: underwater, alpine, rocky, mycelium, podzol, mossy,
		// redSand, sandy. The defaults stand when none match.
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

	private class_2680 pickVanillaStone(int worldX, int worldZ, int topY) {
		// Tops at or below method_33730() + 26 skip the geology noise.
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

	private class_2680 chooseVanillaInteriorState(int worldX, int y, int worldZ, class_2680 original) {
		long detailNoise = mix(chaosSeed ^ 0x26F7AB84C51ED379L, worldX, y, worldZ);
		// Existing interior blocks survive unless the low 4 bits are zero, so about 1 in 16 is
		// replaced.
		if (isVanillaInterior(original) && (detailNoise & 15L) != 0L) {
			return original;
		}

		if (y <= method_33730() + 24) {
			return class_2246.field_28888.method_9564();
		}

		// Shifted past the low bits because on the replacement path they are known to be zero and
		// would bias the pick.
		return pick(interiorPalette, detailNoise >>> 9);
	}

	private class_2680 chooseVanillaSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
		long detailNoise = mix(chaosSeed ^ 0x67C1AD4EF93B208DL, worldX, y, worldZ);
		// Keeps about 7 in 8 existing surface blocks. A replaced one already has zero low bits, so
		// the 31-mask check below hits 1 in 4 of those but 1 in 32 of the others.
		if (isVanillaSurface(original) && (detailNoise & 7L) != 0L) {
			return original;
		}

		if (y <= method_16398()) {
			return (detailNoise >>> 4 & 1L) == 0L ? class_2246.field_10102.method_9564() : class_2246.field_10255.method_9564();
		}

		if ((detailNoise & 31L) == 0L) {
			return class_2246.field_28681.method_9564();
		}

		class_2680 picked = pick(surfacePalette, detailNoise >>> 10);
		// A field_10566 pick is never left exposed on top; it becomes field_10219.
		return picked.method_27852(class_2246.field_10566) ? class_2246.field_10219.method_9564() : picked;
	}

	private double sampleFarlandsWall(int worldX, int worldZ, boolean xAxis, double ramp) {
		int axis = xAxis ? worldX : worldZ;
		int lateral = xAxis ? worldZ : worldX;
		int pastEdge = Math.abs(axis) - 32768;

		if (pastEdge <= 0) {
			return 0.0D;
		}

		int bandWidth = 96;
		int band = Math.floorDiv(pastEdge, bandWidth) * Integer.signum(axis == 0 ? 1 : axis);
		int region = Math.floorDiv(lateral, 192);
		// Distinct salts and the y argument (1 or 2, negated per axis) keep wall and rift choices
		// independent per axis. The band is signed so opposite sides get different walls.
		long selector = mix(chaosSeed ^ 0x29A7E35BD4CF1861L, band, xAxis ? 1 : -1, region);
		double strength = Math.abs(hashToUnit(selector));
		// strength is uniform in [0, 1), so about 42% of band and region cells get a wall; height
		// then runs from 56 at the threshold to 144 at strength 1.
		if (strength < 0.58D) {
			return 0.0D;
		}

		int bandOffset = Math.floorMod(pastEdge, bandWidth);
		// Triangle peaking at 1 mid-band; the 0.28 power flattens it into a shelf, so even
		// bandOffset 0 (edge about 0.0104) keeps about 0.28 of the height.
		double edge = 1.0D - Math.abs((((double) bandOffset + 0.5D) / bandWidth * 2.0D) - 1.0D);
		double shelf = Math.pow(Math.max(0.0D, edge), 0.28D);
		int coarseLateral = quantizeFarlandsCoordinate(lateral, 32);
		// Lateral coordinate snapped to 32 blocks so variation changes in steps; the factor spans
		// 0.75 to 1.25.
		double lateralVariation = 0.75D + Math.max(0.0D, sampleValueNoise(coarseLateral, band * bandWidth, 192, 6613488366827735393L) + 0.25D) * 0.40D;
		double height = 56.0D + ((strength - 0.58D) / 0.42D) * 88.0D;
		return ramp * shelf * lateralVariation * height;
	}

	private double sampleFarlandsRift(int worldX, int worldZ, boolean xAxis, double ramp) {
		int axis = xAxis ? worldX : worldZ;
		int lateral = xAxis ? worldZ : worldX;
		int pastEdge = Math.abs(axis) - 32768;

		if (pastEdge <= 0) {
			return 0.0D;
		}

		int bandWidth = 128;
		// Shifting by half a band puts rift centres at pastEdge 0, 128, 256 and so on, so the
		// first rift is centred on the edge itself.
		int shifted = pastEdge + bandWidth / 2;
		int band = Math.floorDiv(shifted, bandWidth) * Integer.signum(axis == 0 ? 1 : axis);
		int region = Math.floorDiv(lateral, 160);
		long selector = mix(chaosSeed ^ 0x4DFC7AB21953E08FL, band, xAxis ? 2 : -2, region);
		double strength = Math.abs(hashToUnit(selector));
		// Only about 16% of cells get a rift, with depth 18 to 92 before the cut and lateral
		// factors.
		if (strength < 0.84D) {
			return 0.0D;
		}

		int bandOffset = Math.floorMod(shifted, bandWidth);
		double center = Math.abs((((double) bandOffset + 0.5D) / bandWidth * 2.0D) - 1.0D);
		double cut = Math.pow(Math.max(0.0D, 1.0D - center), 1.8D);
		int coarseLateral = quantizeFarlandsCoordinate(lateral, 32);
		double lateralVariation = 0.70D + Math.max(0.0D, sampleValueNoise(coarseLateral, band * bandWidth, 160, 8333294597456858551L) + 0.20D) * 0.45D;
		return ramp * cut * lateralVariation * (18.0D + ((strength - 0.84D) / 0.16D) * 74.0D);
	}

	private double farlandsRamp(int worldX, int worldZ) {
		int distance = Math.max(Math.abs(worldX), Math.abs(worldZ));
		if (distance <= 32768) {
			return 0.0D;
		}

		// Chebyshev distance; ramps from 0 at 32768 to 1 at 36864, e.g. 34816 gives 0.5.
		return Math.min(1.0D, ((double) distance - 32768.0D) / 4096.0D);
	}

	private static int quantizeFarlandsCoordinate(int coordinate, int step) {
		return Math.floorDiv(coordinate, step) * step;
	}

	private int quantizeHeight(int value, int step) {
		// Halves round up: 12 with step 8 gives 16, -12 gives -8.
		return Math.round(value / (float) step) * step;
	}

	private double sampleAxisBand(int worldCoord, int cellSize, long salt, double halfWidth) {
		int adjustedSize = Math.max(8, cellSize);
		// floorMod keeps the phase non-negative even when the hash is negative.
		int phase = Math.floorMod(mix(chaosSeed ^ salt), adjustedSize);
		double local = Math.floorMod(worldCoord + phase, adjustedSize) / (double) adjustedSize;
		double distance = Math.abs(local - 0.5D);
		// Returns 1 mid-cell, falling linearly to 0 at halfWidth cells away; halfWidth is floored
		// at 0.05 to avoid dividing by zero.
		return Math.max(0.0D, 1.0D - distance / Math.max(0.05D, halfWidth));
	}

	// Strongest falloff from jittered cell centres in the surrounding 3x3 cells.
	private double sampleFeatureField(int worldX, int worldZ, int cellSize, long salt, double jitter, double radiusRatio) {
		int adjustedSize = Math.max(16, cellSize);
		int baseCellX = Math.floorDiv(worldX, adjustedSize);
		int baseCellZ = Math.floorDiv(worldZ, adjustedSize);
		double best = 0.0D;

		for (int offsetX = -1; offsetX <= 1; offsetX++) {
			for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
				int cellX = baseCellX + offsetX;
				int cellZ = baseCellZ + offsetZ;
				long hash = mix(chaosSeed ^ salt, cellX, 0, cellZ);
				double jitterX = hashToUnit(hash) * 0.5D * jitter;
				double jitterZ = hashToUnit(hash ^ 0x5DEECE66DL) * 0.5D * jitter;
				double centerX = (cellX + 0.5D + jitterX) * adjustedSize;
				double centerZ = (cellZ + 0.5D + jitterZ) * adjustedSize;
				double radius = adjustedSize * Math.max(0.08D, radiusRatio + hash01(hash ^ 0x9E3779B97F4A7C15L) * 0.18D);
				double distance = Math.sqrt(Math.pow(worldX - centerX, 2.0D) + Math.pow(worldZ - centerZ, 2.0D));
				best = Math.max(best, Math.max(0.0D, 1.0D - distance / radius));
			}
		}

		return best;
	}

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

	private double sampleValueNoise(int worldX, int worldZ, int scale, long salt) {
		int adjustedScale = Math.max(4, scale);
		// floorDiv and floorMod keep cells continuous across zero: worldX -1 at scale 96 is cell
		// -1, local 95/96.
		int cellX = Math.floorDiv(worldX, adjustedScale);
		int cellZ = Math.floorDiv(worldZ, adjustedScale);
		double localX = Math.floorMod(worldX, adjustedScale) / (double) adjustedScale;
		double localZ = Math.floorMod(worldZ, adjustedScale) / (double) adjustedScale;

		double v00 = hashToUnit(mix(chaosSeed ^ salt, cellX, 0, cellZ));
		double v10 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, 0, cellZ));
		double v01 = hashToUnit(mix(chaosSeed ^ salt, cellX, 0, cellZ + 1));
		double v11 = hashToUnit(mix(chaosSeed ^ salt, cellX + 1, 0, cellZ + 1));

		double sx = smoothstep(localX);
		double sz = smoothstep(localZ);
		double ix0 = lerp(v00, v10, sx);
		double ix1 = lerp(v01, v11, sx);
		return lerp(ix0, ix1, sz);
	}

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
		return ((value >>> 11) * 0x1.0p-53D) * 2.0D - 1.0D;
	}

	private static double hash01(long value) {
		return (hashToUnit(value) + 1.0D) * 0.5D;
	}

	private static float clampFloat(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	private static double smoothstep(double value) {
		// Zero slope at 0 and 1 removes creases at cell borders; 0.25 maps to 0.15625.
		return value * value * (3.0D - 2.0D * value);
	}

	private static double lerp(double start, double end, double delta) {
		return start + (end - start) * delta;
	}

	/**
	 * Each axis gets its own multiplier and remix, so swapping coordinates changes the hash.
	 */
	private static long mix(long seed, int x, int y, int z) {
		long value = seed;
		value ^= (long) x * 0x9E3779B97F4A7C15L;
		value = mix(value);
		value ^= (long) y * 0xC2B2AE3D27D4EB4FL;
		value = mix(value);
		value ^= (long) z * 0x165667B19E3779F9L;
		return mix(value);
	}

	/**
	 * The 64-bit finalizer used by SplitMix64; every input bit affects every output bit.
	 */
	private static long mix(long value) {
		value ^= value >>> 30;
		value *= 0xBF58476D1CE4E5B9L;
		value ^= value >>> 27;
		value *= 0x94D049BB133111EBL;
		value ^= value >>> 31;
		return value;
	}

	private record PaletteSources(class_2680[] interior, class_2680[] surface, class_2680[] accent) {
	}

	private record SkylandsColumnShape(int bottomY, int topY) {
	}

	private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
		private boolean hasFloatingMass() {
			// Needs a real base and at least one block of thickness.
			return this.floatingBase != Integer.MIN_VALUE && this.floatingTop > this.floatingBase;
		}
	}

	private record VanillaColumnMaterials(class_2680 surface, class_2680 filler, class_2680 stone, int topDepth) {
		private class_2680 blockAt(int y, int topY, int minimumY, int waterTop) {
			int depth = topY - y;
			// The bottom 24 blocks above minimumY are fixed regardless of depth.
			if (y <= minimumY + 24) {
				return class_2246.field_28888.method_9564();
			}

			// depth 0 is the top; with topY 70 and topDepth 3, 67 to 69 are filler and 66 downward
			// is stone.
			if (depth <= 0) {
				return waterTop != Integer.MIN_VALUE && topY <= waterTop ? this.surface : this.surface;
			}

			if (depth <= this.topDepth) {
				return this.filler;
			}

			return this.stone;
		}
	}
}
