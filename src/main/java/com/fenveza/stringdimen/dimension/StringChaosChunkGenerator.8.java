package com.fenveza.stringdimen.dimension;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_7714;

public final class StringChaosChunkGenerator extends class_2794 {
	private static final class_2680[] GLASS_SURFACE_SOURCE = new class_2680[] {
		class_2246.field_10087.method_9564(),
		class_2246.field_10271.method_9564(),
		class_2246.field_10248.method_9564(),
		class_2246.field_10033.method_9564(),
		class_2246.field_27115.method_9564(),
		class_2246.field_10153.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] GLASS_ACCENT_SOURCE = new class_2680[] {
		class_2246.field_10174.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_37572.method_9564(),
		class_2246.field_37574.method_9564(),
		class_2246.field_37573.method_9564()
	};
	private static final class_2680[] CRYSTAL_ACCENT_SOURCE = new class_2680[] {
		class_2246.field_10174.method_9564(),
		class_2246.field_37572.method_9564(),
		class_2246.field_37574.method_9564(),
		class_2246.field_37573.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] STORM_ACCENT_SOURCE = new class_2680[] {
		class_2246.field_27119.method_9564(),
		class_2246.field_10524.method_9564(),
		class_2246.field_10171.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_10092.method_9564()
	};
	private static final class_2680[] CANDY_ACCENT_SOURCE = new class_2680[] {
		class_2246.field_10171.method_9564(),
		class_2246.field_22122.method_9564(),
		class_2246.field_10174.method_9564(),
		class_2246.field_21211.method_9564(),
		class_2246.field_27159.method_9564()
	};
	private static final class_2680[] CHECKER_A_INTERIOR_SOURCE = new class_2680[] {
		class_2246.field_10340.method_9564(),
		class_2246.field_10508.method_9564(),
		class_2246.field_27114.method_9564(),
		class_2246.field_10467.method_9564()
	};
	private static final class_2680[] CHECKER_B_INTERIOR_SOURCE = new class_2680[] {
		class_2246.field_28888.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_10344.method_9564(),
		class_2246.field_27165.method_9564()
	};
	private static final class_2680[] CHECKER_A_SURFACE_SOURCE = new class_2680[] {
		class_2246.field_10219.method_9564(),
		class_2246.field_28681.method_9564(),
		class_2246.field_10611.method_9564(),
		class_2246.field_10222.method_9564()
	};
	private static final class_2680[] CHECKER_B_SURFACE_SOURCE = new class_2680[] {
		class_2246.field_10534.method_9564(),
		class_2246.field_23869.method_9564(),
		class_2246.field_10143.method_9564(),
		class_2246.field_10095.method_9564()
	};

	private final long chaosSeed;
	private final StringDimensionSpecialMode specialMode;
	private final List<class_2680> interiorPalette;
	private final List<class_2680> surfacePalette;

	// Integer.MIN_VALUE marks an absent water level or floating mass.
	private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
		private boolean hasFloatingMass() {
			return this.floatingBase != Integer.MIN_VALUE && this.floatingTop > this.floatingBase;
		}
	}

	/**
	 * Drops a rare three-block post on the surface, with a cap on top and four arms one block out
	 * at surfaceY + 3. The roll is keyed on worldX, surfaceY and worldZ, so the same seed always
	 * gives the same anchor in the same place.
	 */
	private void maybePlaceStormAnchor(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
		// The arms reach one block past localX and localZ, so columns too close to the chunk edge
		// are skipped.
		if (!hasDecorationMargin(localX, localZ, 2)) {
			return;
		}
		long noise = mix(this.chaosSeed ^ 0x15FA0BD2743CE981L, worldX, surfaceY, worldZ);
		// Passes only when the nine masked bits are 0 or 1: 2 of 512 outcomes, about one column in
		// 256.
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
	 * Builds a stem of 6 to 9 blocks topped by a five-block plus-shaped head, one block above the
	 * last stem block.
	 */
	private void maybePlaceLollipop(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
		if (!hasDecorationMargin(localX, localZ, 2)) {
			return;
		}
		long noise = mix(this.chaosSeed ^ 0x6ABF41E9205DC37DL, worldX, surfaceY, worldZ);
		// Nine-bit mask, so 2 of 512 outcomes pass, about one column in 256.
		if ((noise & 0x1FFL) > 1L) {
			return;
		}
		class_2338.class_2339 pos = new class_2338.class_2339();
		class_2680 stem = ((noise >>> 8) & 1L) == 0L ? class_2246.field_10107.method_9564() : class_2246.field_10434.method_9564();
		class_2680 candy = switch ((int) Math.floorMod(noise >>> 14, 4L)) {
			case 0 -> class_2246.field_10459.method_9564();
			case 1 -> class_2246.field_10294.method_9564();
			case 2 -> class_2246.field_10490.method_9564();
			default -> class_2246.field_10215.method_9564();
		};
		// Bits 18 and 19 pick the extra height: 0..3, giving a stem of 6..9 blocks.
		int height = 6 + (int) Math.floorMod(noise >>> 18, 4L);
		for (int y = 1; y <= height; ++y) {
			setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, stem, false);
		}
		int headY = surfaceY + height;
		for (int dx = -1; dx <= 1; ++dx) {
			for (int dz = -1; dz <= 1; ++dz) {
				// Skips the four diagonal corners, leaving the centre and the four side blocks.
				if (Math.abs(dx) == 1 && Math.abs(dz) == 1) {
					continue;
				}
				setDecorationBlock(chunk, pos, localX + dx, headY + 1, localZ + dz, candy, false);
			}
		}
	}

	/**
	 * Each branch only shifts heights. The shared clamp at the end keeps every result in range, so
	 * a branch may overshoot.
	 */
	private ColumnShape adjustColumnShapeForSpecialMode(int worldX, int worldZ, int bottomY, int topY, int seaLevel, ColumnShape shape) {
		int targetTop = shape.targetTop();
		int waterTop = shape.waterTop();
		int floatingBase = shape.floatingBase();
		int floatingTop = shape.floatingTop();
		switch (this.specialMode) {
			case GLASS -> {
				// Worked example: shard = 0.70 lifts the top by 14 + round(0.12 * 96) = 26 blocks,
				// before clamping.
				double shard = Math.max(0.0D, sampleValueNoise(worldX, worldZ, 18, 1792242180542402661L))
					+ Math.max(0.0D, sampleValueNoise(worldX, worldZ, 42, 6626168963107813073L)) * 0.5D;
				if (shard > 0.58D) {
					targetTop = Math.min(topY - 6, targetTop + 14 + (int) Math.round((shard - 0.58D) * 96.0D));
				}
				// Adds a floating mass only where the base shape had none. An existing one is left
				// as it is.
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
			// Cells chosen by isCheckerPrimary rise by 6 and the others sink by 4, so neighbouring
			// cells differ by up to 10 blocks.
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
				// The value is 1 at the noise's zero crossings, so ridges form along those lines
				// rather than at the peaks.
				double squall = 1.0D - Math.abs(sampleValueNoise(worldX, worldZ, 20, 5970782141297913957L));
				targetTop = Math.min(topY - 6, targetTop + 10 + (int) Math.round(squall * 26.0D));
				// Raises the top by more than the base, so an existing mass also grows 4 blocks
				// thicker.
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
			// A fixed level 14 below sea level, kept at least 2 above the bottom and 2 below the
			// top.
			case UNDERLAVA -> waterTop = Math.max(bottomY + 2, Math.min(topY - 2, seaLevel - 14));
			case CLOCKWORK -> waterTop = Integer.MIN_VALUE;
			case HIVE -> waterTop = Integer.MIN_VALUE;
			case CATHEDRAL -> waterTop = Integer.MIN_VALUE;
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

		// The ceiling clamp runs first and the Math.max last, so the floor margin wins if the
		// world is very short.
		targetTop = Math.max(bottomY + 6, Math.min(topY - 6, targetTop));
		if (floatingBase != Integer.MIN_VALUE) {
			// Keeps at least 4 blocks of air above the terrain. Because Math.max is applied last,
			// this gap wins over the topY - 8 ceiling when the terrain is high.
			floatingBase = Math.max(targetTop + 4, Math.min(topY - 8, floatingBase));
			// Ensures floatingTop > floatingBase, so hasFloatingMass() holds for every mass that
			// survives this clamp.
			floatingTop = Math.max(floatingBase + 2, Math.min(topY - 4, floatingTop));
		}
		if (waterTop != Integer.MIN_VALUE) {
			waterTop = Math.max(bottomY, Math.min(topY - 2, waterTop));
		}
		return new ColumnShape(shape.terrainTop(), targetTop, waterTop, floatingBase, floatingTop);
	}

	private class_2680 columnFluidState() {
		return switch (this.specialMode) {
			// These modes give field_10124 here, matching the branches above that clear waterTop.
			// Keep the two lists in step when adding a mode.
			case GLASS, LIBRARY, REDSTONE, CRYSTAL, CANDY, BRIDGEWORLD, CLOCKWORK, HIVE, CATHEDRAL, MONOLITH -> class_2246.field_10124.method_9564();
			case UNDERLAVA -> class_2246.field_10164.method_9564();
			default -> class_2246.field_10382.method_9564();
		};
	}

	private class_2680 chooseCheckerInteriorState(int worldX, int y, int worldZ, class_2680 original) {
		// Keyed on 32-block cells and 4-block height bands, so replaced blocks come in large slabs
		// rather than single blocks.
		long noise = mix(this.chaosSeed ^ 0x27CE45DB91A6407FL, Math.floorDiv(worldX, 32), y >> 2, Math.floorDiv(worldZ, 32));
		class_2680[] palette = isCheckerPrimary(worldX, worldZ) ? CHECKER_A_INTERIOR_SOURCE : CHECKER_B_INTERIOR_SOURCE;
		// Blocks that isMutableTerrain rejects are always replaced. The others are replaced only
		// when the low three bits are zero, one case in 8.
		if (!isMutableTerrain(original) || (noise & 0x7L) == 0L) {
			return pick(palette, noise >>> 6);
		}
		return original;
	}

	private class_2680 chooseCheckerSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
		long noise = mix(this.chaosSeed ^ 0x64ABCF3217E9054DL, Math.floorDiv(worldX, 32), y, Math.floorDiv(worldZ, 32));
		class_2680[] palette = isCheckerPrimary(worldX, worldZ) ? CHECKER_A_SURFACE_SOURCE : CHECKER_B_SURFACE_SOURCE;
		// Replaces one mutable surface block in 4. Unlike the interior, y is not banded here.
		if (!isMutableTerrain(original) || (noise & 0x3L) == 0L) {
			return pick(palette, noise >>> 8);
		}
		return original;
	}

	private class_2680 chooseGlassInteriorState(int worldX, int y, int worldZ) {
		// Sheets follow 2x4x2 cells. Accents are rolled per block.
		long sheetNoise = mix(this.chaosSeed ^ 0x43E5CA21BF97014DL, worldX >> 1, y >> 2, worldZ >> 1);
		long accentNoise = mix(this.chaosSeed ^ 0x1AB0FD74C2653E91L, worldX, y, worldZ);
		// One block in 32 becomes an accent.
		if ((accentNoise & 0x1FL) == 0L) {
			return pick(GLASS_ACCENT_SOURCE, accentNoise >>> 7);
		}
		// Folding accent bits into the sheet index speckles the sheets instead of filling each
		// cell with one state.
		return pick(this.interiorPalette, sheetNoise ^ (accentNoise >>> 11));
	}

	private class_2680 chooseGlassSurfaceState(int worldX, int y, int worldZ) {
		long glareNoise = mix(this.chaosSeed ^ 0x71BC4DE23905A16FL, worldX >> 2, y, worldZ >> 2);
		// y is fixed at 0, so this offset stays the same all the way up a column.
		long edgeNoise = mix(this.chaosSeed ^ 0x24AB8FD1305CE947L, worldX, 0, worldZ);
		// One case in 16 per 4x4 column cell and height.
		if ((glareNoise & 0xFL) == 0L) {
			return pick(GLASS_ACCENT_SOURCE, glareNoise >>> 5);
		}
		return pick(GLASS_SURFACE_SOURCE, glareNoise + (edgeNoise >>> 9));
	}

	private class_2680 chooseLibraryInteriorState(int worldX, int y, int worldZ) {
		if (isLibraryPathCell(worldX, worldZ)) {
			// y is ignored: path columns get the same state, facing field_11043, at every height.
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

	private class_2680 chooseRedstoneInteriorState(int worldX, int y, int worldZ) {
		long machineNoise = mix(this.chaosSeed ^ 0x48A7DC130FE95261L, worldX >> 1, y >> 2, worldZ >> 1);
		// Checks run in order, so later rarities apply only to what earlier checks let through: 1
		// in 64, then 1 in 32 of the rest via bits 6..10, then bits 11..15.
		if ((machineNoise & 0x3FL) == 0L) {
			return class_2246.field_10002.method_9564();
		}
		if (((machineNoise >>> 6) & 0x1FL) == 0L) {
			return class_2246.field_10282.method_9564();
		}
		if (((machineNoise >>> 11) & 0x1FL) == 0L) {
			return ((machineNoise >>> 16) & 1L) == 0L ? class_2246.field_10560.method_9564() : class_2246.field_10615.method_9564();
		}
		// Bits 17 and up are untouched by the checks above, so the palette choice does not depend
		// on them.
		return pick(this.interiorPalette, machineNoise >>> 17);
	}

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

	private class_2680 chooseMushroomInteriorState(int worldX, int y, int worldZ) {
		long sporeNoise = mix(this.chaosSeed ^ 0x37AB5ED190C4625FL, worldX >> 1, y >> 2, worldZ >> 1);
		if ((sporeNoise & 0x3FL) == 0L) {
			return class_2246.field_22122.method_9564();
		}
		// Bits 6..9 give a second roll of 1 in 16, independent of the 1 in 64 above. The palette
		// index starts past both.
		if (((sporeNoise >>> 6) & 0xFL) == 0L) {
			return class_2246.field_10556.method_9564();
		}
		return pick(this.interiorPalette, sporeNoise >>> 10);
	}

	private class_2680 chooseMushroomSurfaceState(int worldX, int y, int worldZ) {
		long capNoise = mix(this.chaosSeed ^ 0x5EA3BC7204DF1961L, worldX >> 2, y, worldZ >> 2);
		if ((capNoise & 0xFL) == 0L) {
			// Bit 6 lies outside the four bits tested, so both states can appear.
			return ((capNoise >>> 6) & 1L) == 0L ? class_2246.field_10240.method_9564() : class_2246.field_10580.method_9564();
		}
		return pick(this.surfacePalette, capNoise >>> 8);
	}

	private class_2680 chooseCrystalInteriorState(int worldX, int y, int worldZ) {
		long shardNoise = mix(this.chaosSeed ^ 0x1FD24CA970BE5361L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((shardNoise & 0x1FL) == 0L) {
			// Bit 8 picks between the two states, and the palette index starts at bit 9, past the
			// bits used so far.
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

	private class_2680 chooseFossilInteriorState(int worldX, int y, int worldZ) {
		long fossilNoise = mix(this.chaosSeed ^ 0x6ADF450CB7319285L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((fossilNoise & 0x3FL) == 0L) {
			return class_2246.field_10166.method_9564();
		}
		return pick(this.interiorPalette, fossilNoise >>> 10);
	}

	private class_2680 chooseFossilSurfaceState(int worldX, int y, int worldZ) {
		long duneNoise = mix(this.chaosSeed ^ 0x2CE94BD7150FA863L, worldX >> 2, y, worldZ >> 2);
		if ((duneNoise & 0x1FL) == 0L) {
			return class_2246.field_10166.method_9564();
		}
		return pick(this.surfacePalette, duneNoise >>> 8);
	}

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

	private class_2680 chooseCandyInteriorState(int worldX, int y, int worldZ) {
		long sweetNoise = mix(this.chaosSeed ^ 0x64BA0DE17935CF21L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((sweetNoise & 0x1FL) == 0L) {
			return pick(CANDY_ACCENT_SOURCE, sweetNoise >>> 7);
		}
		return pick(this.interiorPalette, sweetNoise >>> 10);
	}

	private class_2680 chooseCandySurfaceState(int worldX, int y, int worldZ) {
		long icingNoise = mix(this.chaosSeed ^ 0x1F7AE45CB2309D61L, worldX >> 2, y, worldZ >> 2);
		if ((icingNoise & 0xFL) == 0L) {
			return class_2246.field_10107.method_9564();
		}
		return pick(this.surfacePalette, icingNoise >>> 8);
	}

	private class_2680 chooseBridgeworldInteriorState(int worldX, int y, int worldZ) {
		long bridgeNoise = mix(this.chaosSeed ^ 0x58BD31CA42F0E761L, worldX >> 1, y >> 2, worldZ >> 1);
		if ((bridgeNoise & 0x1FL) == 0L) {
			return class_2246.field_16541.method_9564();
		}
		return pick(this.interiorPalette, bridgeNoise >>> 9);
	}

}
