package com.fenveza.stringdimen.dimension;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;

/**
 * Terrain generator whose column heights come from seeded noise layered on the heights the chunk
 * already has; specialMode chooses between the shared noise stack and a dedicated per-mode shape.
 */
public final class StringChaosChunkGenerator extends class_2794 {
	private final long chaosSeed;
	private final StringDimensionSpecialMode specialMode;
	private final StringDimensionProfile profile;

	/**
	 * Integer.MIN_VALUE in waterTop, floatingBase or floatingTop means that feature is absent for
	 * the column.
	 */
	private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
		private boolean hasFloatingMass() {
			// A floating mass needs a set base and a top strictly above it; a base with an equal
			// top yields nothing.
			return floatingBase != Integer.MIN_VALUE && floatingTop > floatingBase;
		}

	}

	private VanillaColumnMaterials resolveSkylandsColumnMaterials(int worldX, int worldZ, int topY) {
		double climate = sampleValueNoise(worldX, worldZ, 112, 5367117824995229203L);
		double fertility = sampleValueNoise(worldX, worldZ, 76, 3016938597208295565L);
		double geology = sampleValueNoise(worldX, worldZ, 84, 7038931365977575749L);

		// The alpine line moves with climate, so it sits roughly between 144 and 164 rather than
		// at a fixed height.
		boolean alpine = topY >= 154 + (int) Math.round(climate * 10.0);
		boolean sandy = climate < -0.58;
		boolean redSand = sandy && fertility < -0.18;
		boolean rocky = geology < -0.48 || topY >= 146 + (int) Math.round(geology * 10.0);
		boolean podzol = fertility > 0.32 && topY >= 132 && geology < -0.12;
		boolean mycelium = fertility > 0.80 && climate < 0.18;
		boolean mossy = fertility > 0.56 && !podzol && !mycelium;

		class_2680 surface = class_2246.field_10219.method_9564();
		class_2680 filler = class_2246.field_10566.method_9564();
		class_2680 stone = pickVanillaStone(worldX, worldZ, topY);
		int topDepth = 3;

		// Order sets precedence: an alpine column is never sandy or mossy, and rocky only applies
		// when no earlier flag matched.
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

	private class_2680 applySkylandsOrePass(class_2680 state, int worldX, int y, int worldZ, int topY) {
		// Only these four base states can turn into ore; every other block passes through
		// unchanged.
		if (!state.method_27852(class_2246.field_10340) && !state.method_27852(class_2246.field_28888)
				&& !state.method_27852(class_2246.field_27165) && !state.method_27852(class_2246.field_27114)) {
			return state;
		}

		int depth = topY - y;
		// The top three blocks below the surface never get ore.
		if (depth < 4) {
			return state;
		}

		// The roll depends only on seed and position, so regenerating a chunk gives the same ore.
		long noise = mix(chaosSeed ^ 0x4E19BC7AD530F261L, worldX, y, worldZ);
		int roll = (int) Math.floorMod(noise, 192L);
		// Near the bottom, or when the block is already the deep stone variant, the deep variant
		// of each ore is chosen.
		boolean deep = y <= method_33730() + 24 || state.method_27852(class_2246.field_28888);

		// Branches are tested in order, and each also has a height cap. A roll whose cap fails
		// falls through to later branches; for example roll 1 at y 60 skips the first two ore
		// branches and gets the roll <= 8 ore. Overall 35 of 192 rolls can replace the block.
		if (roll == 0) {
			return deep ? class_2246.field_29029.method_9564() : class_2246.field_10442.method_9564();
		}
		if (roll <= 2 && y <= 48) {
			return deep ? class_2246.field_29030.method_9564() : class_2246.field_10080.method_9564();
		}
		if (roll <= 4 && y <= 40) {
			return deep ? class_2246.field_29026.method_9564() : class_2246.field_10571.method_9564();
		}
		if (roll <= 8 && y <= 72) {
			return deep ? class_2246.field_29028.method_9564() : class_2246.field_10090.method_9564();
		}
		if (roll <= 14 && y <= 96) {
			return deep ? class_2246.field_29027.method_9564() : class_2246.field_10212.method_9564();
		}
		// These last two branches return the same block at any depth.
		if (roll <= 22 && y <= 112) {
			return class_2246.field_27120.method_9564();
		}
		if (roll <= 34) {
			return class_2246.field_10418.method_9564();
		}

		return state;
	}

	private static int alignUp(int value, int step) {
		// Rounds up to the next multiple of step, with negatives included: alignUp(13, 4) is 16
		// and alignUp(-5, 4) is -4. A zero step throws ArithmeticException.
		return value + Math.floorMod(-value, step);
	}

	private ColumnShape computeColumnShape(class_2791 chunk, int localX, int localZ, int worldX, int worldZ) {
		int topY = chunk.method_31600();
		// One above the minimum so later clamps never reach the lowest layer.
		int bottomY = chunk.method_31607() + 1;
		int oceanFloorY = Math.max(bottomY, Math.min(topY,
				chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ)));
		int worldSurfaceY = Math.max(bottomY, Math.min(topY,
				chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ)));
		class_2338.class_2339 pos = new class_2338.class_2339(localX, worldSurfaceY, localZ);
		class_2680 topState = chunk.method_8320(pos);
		// A fluid at the surface, or a surface more than one block above the ocean floor
		// heightmap, means the column is underwater, so the floor is used as terrain height.
		boolean submerged = !topState.method_26227().method_15769() || worldSurfaceY > oceanFloorY + 1;
		int terrainTop = submerged ? oceanFloorY : worldSurfaceY;
		int seaLevel = method_16398();

		// Dedicated modes replace the whole noise stack below; only a null result falls through to
		// it.
		ColumnShape specialShape = computeDedicatedSpecialColumnShape(terrainTop, bottomY, topY, seaLevel, worldX, worldZ);
		if (specialShape != null) {
			return specialShape;
		}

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

		double landSignal = continental + secondary + ridges - canyons + profile.landBias();
		double inheritedHeight = (terrainTop - seaLevel) * 0.18;
		// Snaps to steps of 6 to form terraces; for example 20 becomes rint(3.33) * 6 = 18.
		double terracedHeight = Math.rint((landSignal * profile.terrainAmplitude()
				+ shelf * profile.shelfHeight()) / 6.0) * 6.0;
		double wildOffset = sampleValueNoise(worldX, worldZ, Math.max(12, profile.secondaryScale() / 2),
				5558251967072160175L) * (profile.terrainAmplitude() * 0.35);
		int basePlane = seaLevel - 18
				+ (int) Math.round(sampleValueNoise(worldX, worldZ, profile.continentalScale() * 2,
				2328286875646326869L) * 18.0);
		int targetTop = basePlane + (int) Math.round(inheritedHeight + terracedHeight + wildOffset + shards);
		// Keeps at least 6 blocks above bottomY and 12 below the build top.
		targetTop = Math.max(bottomY + 6, Math.min(topY - 12, targetTop));

		double dryness = landSignal * 0.45
				+ sampleValueNoise(worldX, worldZ, Math.max(12, profile.shelfScale()), 8180308223179461131L)
				+ profile.dryBias();
		// Water is only added where the target is at least 3 below sea level, and it never rises
		// above topY - 8.
		boolean flooded = targetTop < seaLevel - 2 && dryness > 0.62;
		int waterTop = flooded
				? Math.min(topY - 8, seaLevel + (int) Math.round(Math.max(0.0, dryness - 0.55) * profile.dryHeight()))
				: Integer.MIN_VALUE;

		double floatingSignal = sampleValueNoise(worldX, worldZ, Math.max(18, profile.ridgeScale()),
				7858973231658260769L)
				+ sampleValueNoise(worldX, worldZ, Math.max(10, profile.shardScale()), 3673690366760407111L) * 0.5
				+ ridges * 0.35;
		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		if (floatingSignal > 0.95) {
			// Lift grows with the signal past 0.80; at the 0.95 threshold it is 18 + 12 = 30
			// blocks.
			int lift = 18 + (int) Math.round(Math.max(0.0, floatingSignal - 0.80) * 80.0);
			floatingBase = Math.min(topY - 10, targetTop + lift);
			// Because the base is capped at topY - 10, the top is always at least 3 above it, so
			// hasFloatingMass holds.
			floatingTop = Math.min(topY - 4, floatingBase + 3
					+ (int) Math.round(Math.max(0.0, sampleValueNoise(worldX, worldZ, 12, 1841933166267523845L)) * 12.0));
		}

		return adjustColumnShapeForSpecialMode(worldX, worldZ, bottomY, topY, seaLevel,
				new ColumnShape(terrainTop, targetTop, waterTop, floatingBase, floatingTop));
	}

	private ColumnShape computeDedicatedSpecialColumnShape(int terrainTop, int bottomY, int topY, int seaLevel,
			int worldX, int worldZ) {
		// Modes without a case return null so computeColumnShape uses the generic shape.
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

	private ColumnShape computeGlassColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double spireField = Math.pow(sampleFeatureField(worldX, worldZ, 52, 2271161850360881173L, 0.72,
				0.26), 3.6);
		double shelfField = Math.pow(sampleFeatureField(worldX, worldZ, 104, 6544543281331837805L, 0.40,
				0.42), 2.1);
		double haze = sampleValueNoise(worldX, worldZ, 72, 8279053884924215367L) * 10.0;
		// The high exponent on the spire field keeps spires rare and tall while the shelf adds
		// broad low relief.
		int targetTop = seaLevel - 34 + (int) Math.round(shelfField * 28.0 + spireField * 132.0 + haze);

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		double canopyField = sampleFeatureField(worldX, worldZ, 88, 3025797041404067393L, 0.55, 0.24);
		if (canopyField > 0.62) {
			floatingBase = targetTop + 12 + (int) Math.round(canopyField * 10.0);
			floatingTop = floatingBase + 4 + (int) Math.round(canopyField * 10.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
	}

	private ColumnShape computeLibraryColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		int pathTop = seaLevel - 4;
		if (isLibraryPathCell(worldX, worldZ)) {
			return finalizeSpecialShape(terrainTop, bottomY, topY, pathTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
					Integer.MIN_VALUE);
		}

		int edgeDistance = libraryPitEdgeDistance(worldX, worldZ);
		// Pits step down with distance from the edge: distances 0 to 2 give 3 below the path, 3 to
		// 5 give 6, and 6 or more give 9.
		int stepIndex = Math.min(3, 1 + edgeDistance / 3);
		int targetTop = pathTop - stepIndex * 3;
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	private ColumnShape computeRedstoneColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double busX = sampleAxisBand(worldX, 36, 1795881109716541801L, 0.22);
		double busZ = sampleAxisBand(worldZ, 36, 6030259515652443007L, 0.22);
		double nodes = Math.pow(sampleFeatureField(worldX, worldZ, 84, 5731923860606694801L, 0.30, 0.24), 2.8);
		double trench = Math.max(0.0, sampleFeatureField(worldX, worldZ, 92, 8700178290666792109L, 0.50, 0.30) - 0.56) * 28.0;
		int targetTop = seaLevel - 30 + quantizeHeight((int) Math.round((busX + busZ) * 18.0 + nodes * 74.0 - trench), 3);
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	private ColumnShape computeCheckerColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		int tileSize = 48;
		int tileX = Math.floorDiv(worldX, tileSize);
		int tileZ = Math.floorDiv(worldZ, tileSize);
		long tileNoise = mix(chaosSeed ^ 0x6BC2E19FA54D3071L, tileX, 0, tileZ);
		boolean primary = isCheckerPrimary(worldX, worldZ);
		int localX = Math.floorMod(worldX, tileSize);
		int localZ = Math.floorMod(worldZ, tileSize);
		// A tent that is near 0 at tile edges and near 1 at the middle; with tileSize 48, localX 0
		// gives about 0.02 and localX 23 gives about 0.98.
		double centerX = 1.0 - Math.abs(((localX + 0.5) / tileSize) * 2.0 - 1.0);
		double centerZ = 1.0 - Math.abs(((localZ + 0.5) / tileSize) * 2.0 - 1.0);
		double plateau = Math.max(0.0, Math.min(centerX, centerZ));
		int base = primary ? seaLevel - 10 : seaLevel - 34;
		int relief = primary ? 26 : 12;
		// The unsigned shift keeps the value non-negative, and the lift is a per-tile offset from
		// -5 to 4.
		int tileLift = (int) Math.floorMod(tileNoise >>> 11, 10L) - 5;
		// The lower exponent on primary tiles flattens them into wide plateaus; secondary tiles
		// rise more gradually.
		int targetTop = base + (int) Math.round(Math.pow(plateau, primary ? 0.45 : 0.90) * relief)
				+ tileLift;
		int waterTop = primary ? Integer.MIN_VALUE : seaLevel - 8;
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	private ColumnShape computeMushroomColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double capField = Math.pow(sampleFeatureField(worldX, worldZ, 88, 4815890328325207137L, 0.58, 0.46), 1.75);
		double stemField = Math.pow(sampleFeatureField(worldX, worldZ, 56, 2290566877000381831L, 0.72, 0.14), 4.0);
		double bog = Math.max(0.0, sampleValueNoise(worldX, worldZ, 52, 7756566423365915567L)) * 8.0;
		int targetTop = seaLevel - 20 + (int) Math.round(capField * 34.0 + stemField * 70.0 + bog);
		int waterTop = capField < 0.20 && sampleValueNoise(worldX, worldZ, 44, 2643365092216566417L) > 0.30
				? seaLevel - 4 : Integer.MIN_VALUE;

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		// Caps float only where the cap field is strong and the stem field weak.
		if (capField > 0.70 && stemField < 0.20) {
			floatingBase = targetTop + 8;
			floatingTop = floatingBase + 5 + (int) Math.round(capField * 5.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, floatingBase, floatingTop);
	}

	private ColumnShape computeCrystalColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double shardField = Math.pow(sampleFeatureField(worldX, worldZ, 48, 1711197215904108773L, 0.50, 0.22), 4.2);
		double fanX = sampleAxisBand(worldX, 28, 8272859264314770273L, 0.16);
		double fanZ = sampleAxisBand(worldZ, 28, 3082253312128958273L, 0.16);
		// Heights snap to multiples of 4 so the shards show flat steps.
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

	private ColumnShape computeFossilColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double duneA = sampleFeatureField(worldX, worldZ, 128, 4308226379690952321L, 0.42, 0.54);
		double duneB = sampleFeatureField(worldX, worldZ, 76, 7268581836505503785L, 0.60, 0.26);
		double basin = Math.max(0.0, sampleValueNoise(worldX, worldZ, 84, 8798323163318804911L));
		int targetTop = seaLevel - 42 + (int) Math.round(duneA * 30.0 - duneB * 18.0 + basin * 10.0);
		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE);
	}

	private ColumnShape computeStormColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int worldX,
			int worldZ) {
		double ridgeA = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 22, 2289993194271007553L));
		double ridgeB = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 54, 5613896034443282013L));
		double surge = sampleFeatureField(worldX, worldZ, 90, 7542670797241966147L, 0.45, 0.24);
		int targetTop = seaLevel - 24 + (int) Math.round(ridgeA * 48.0 + ridgeB * 24.0 + surge * 34.0);
		int waterTop = sampleValueNoise(worldX, worldZ, 64, 3025984279089825233L) > 0.32 ? seaLevel + 4 : Integer.MIN_VALUE;

		int floatingBase = Integer.MIN_VALUE;
		int floatingTop = Integer.MIN_VALUE;
		if (surge > 0.58) {
			floatingBase = targetTop + 14 + (int) Math.round(ridgeB * 10.0);
			floatingTop = floatingBase + 4 + (int) Math.round(surge * 8.0);
		}

		return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, waterTop, floatingBase, floatingTop);
	}

	private record VanillaColumnMaterials(class_2680 surface, class_2680 filler, class_2680 stone, int topDepth) {
		private class_2680 blockAt(int y, int topY, int minimumY, int waterTop) {
			int depth = topY - y;
			// The lowest 25 layers are always the deep state, even at the surface or in the filler
			// band.
			if (y <= minimumY + 24) {
				return class_2246.field_28888.method_9564();
			}

			// A depth of zero or less means y is at or above the column top.
			if (depth <= 0) {
				if (waterTop != Integer.MIN_VALUE && topY <= waterTop) {
					return this.surface;
				}

				return this.surface;
			}

			if (depth <= this.topDepth) {
				return this.filler;
			}

			return this.stone;
		}
	}
}
