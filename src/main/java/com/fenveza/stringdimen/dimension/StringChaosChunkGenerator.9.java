package com.fenveza.stringdimen.dimension;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_7714;
import net.minecraft.class_7923;

/**
 * Chunk generator whose block choices are all derived from chaosSeed and block coordinates, so the
 * same seed and position always yield the same state.
 */
public final class StringChaosChunkGenerator extends class_2794 {
    private static final class_2680[] OVERWORLD_ACCENT_SOURCE = {
            class_2246.field_10340.method_9564(),
            class_2246.field_10445.method_9564(),
            class_2246.field_9989.method_9564(),
            class_2246.field_27165.method_9564(),
            class_2246.field_27114.method_9564(),
            class_2246.field_37556.method_9564()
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
     * The repeats are kept by buildPalette, so these two blocks share the palette by count.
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
    private static final class_2680[] REDSTONE_ACCENT_SOURCE = {
            class_2246.field_10524.method_9564(),
            class_2246.field_10171.method_9564(),
            class_2246.field_10174.method_9564(),
            class_2246.field_27119.method_9564(),
            class_2246.field_10002.method_9564()
    };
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
    private static final class_2680[] CRYSTAL_SURFACE_SOURCE = {
            class_2246.field_27114.method_9564(),
            class_2246.field_27159.method_9564(),
            class_2246.field_10087.method_9564(),
            class_2246.field_10271.method_9564(),
            class_2246.field_10491.method_9564(),
            class_2246.field_10153.method_9564()
    };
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
    /**
     * Each noise use XORs this with its own constant so that different features do not line up.
     */
    private final long chaosSeed;
    private final List<class_2680> interiorPalette;
    private final List<class_2680> surfacePalette;

    /**
     * The arrays are stored as given, with no copy, and refer to the shared static sources. They
     * must not be modified.
     */
    private record PaletteSources(class_2680[] interior, class_2680[] surface, class_2680[] accent) {
    }

    private class_2680 chooseBridgeworldSurfaceState(int worldX, int y, int worldZ) {
        // Shifting x and z by 2 makes 4x4 columns share a value while y stays per block. The low
        // five bits gate a 1-in-32 accent. The palette pick reads from bit 8 up, so it does not
        // depend on the gate bits.
        long bridgeNoise = mix(this.chaosSeed ^ 0x1CBF05D2794EA361L, worldX >> 2, y, worldZ >> 2);
        return (bridgeNoise & 31L) == 0L
                ? class_2246.field_10174.method_9564()
                : pick(this.surfacePalette, bridgeNoise >>> 8);
    }

    private class_2680 chooseUnderlavaInteriorState(int worldX, int y, int worldZ) {
        // Interior noise varies in 2x4x2 cells, and the low five bits gate a 1-in-32 accent.
        long lavaNoise = mix(this.chaosSeed ^ 0x7AB4CD31205FE861L, worldX >> 1, y >> 2, worldZ >> 1);
        return (lavaNoise & 31L) == 0L
                ? class_2246.field_10092.method_9564()
                : pick(this.interiorPalette, lavaNoise >>> 10);
    }

    private class_2680 chooseUnderlavaSurfaceState(int worldX, int y, int worldZ) {
        long lavaNoise = mix(this.chaosSeed ^ 0x24CF71E95AB0361DL, worldX >> 2, y, worldZ >> 2);
        // Four low bits here, so the accent appears in 1 of 16 surface cells.
        return (lavaNoise & 15L) == 0L
                ? class_2246.field_10092.method_9564()
                : pick(this.surfacePalette, lavaNoise >>> 8);
    }

    private class_2680 chooseClockworkInteriorState(int worldX, int y, int worldZ) {
        long gearNoise = mix(this.chaosSeed ^ 0x31DCA7EF42095B61L, worldX >> 1, y >> 2, worldZ >> 1);
        if ((gearNoise & 31L) == 0L) {
            // Bit 6 lies above the five gate bits, so it splits the accent cells evenly between
            // the two blocks.
            return (gearNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_10282.method_9564()
                    : class_2246.field_10560.method_9564();
        }
        return pick(this.interiorPalette, gearNoise >>> 10);
    }

    private class_2680 chooseClockworkSurfaceState(int worldX, int y, int worldZ) {
        long gearNoise = mix(this.chaosSeed ^ 0x6BF421D3950CAE17L, worldX >> 2, y, worldZ >> 2);
        return (gearNoise & 15L) == 0L
                ? class_2246.field_10524.method_9564()
                : pick(this.surfacePalette, gearNoise >>> 8);
    }

    private class_2680 chooseHiveInteriorState(int worldX, int y, int worldZ) {
        long combNoise = mix(this.chaosSeed ^ 0x7ED134BC25A96041L, worldX >> 1, y >> 2, worldZ >> 1);
        if ((combNoise & 31L) == 0L) {
            return (combNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_21211.method_9564()
                    : class_2246.field_20421.method_9564();
        }
        return pick(this.interiorPalette, combNoise >>> 9);
    }

    private class_2680 chooseHiveSurfaceState(int worldX, int y, int worldZ) {
        long combNoise = mix(this.chaosSeed ^ 0x24FB7E51AC309D61L, worldX >> 2, y, worldZ >> 2);
        return (combNoise & 15L) == 0L
                ? class_2246.field_22122.method_9564()
                : pick(this.surfacePalette, combNoise >>> 8);
    }

    private class_2680 chooseCathedralInteriorState(int worldX, int y, int worldZ) {
        long sacredNoise = mix(this.chaosSeed ^ 0x48EF31AD7520CB61L, worldX >> 1, y >> 2, worldZ >> 1);
        // This test must stay before the 1-in-8 test below: any value with its low five bits clear
        // also has its low three bits clear, so swapping them would starve this branch. The next
        // branch then fires for 1/8 - 1/32 = 3/32 of cells.
        if ((sacredNoise & 31L) == 0L) {
            return class_2246.field_10552.method_9564();
        }
        if ((sacredNoise & 7L) == 0L) {
            return (sacredNoise >>> 6 & 1L) == 0L
                    ? class_2246.field_10416.method_9564()
                    : class_2246.field_10065.method_9564();
        }
        return pick(this.interiorPalette, sacredNoise >>> 10);
    }

    private class_2680 chooseCathedralSurfaceState(int worldX, int y, int worldZ) {
        long sacredNoise = mix(this.chaosSeed ^ 0x1EC75BA430DF9161L, worldX >> 2, y, worldZ >> 2);
        // Checked before the 1-in-8 test for the same reason as the interior chooser. Here the
        // second branch gets 1/8 - 1/16 = 1/16 of cells.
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
     * Cells are 32 blocks on a side. floorDiv keeps negative coordinates in their own cell: x -1
     * falls in cell -1 and x 31 in cell 0.
     */
    private static boolean isCheckerPrimary(int worldX, int worldZ) {
        int cellX = Math.floorDiv(worldX, 32);
        int cellZ = Math.floorDiv(worldZ, 32);
        return Math.floorMod(cellX + cellZ, 2) == 0;
    }

    // Library cells are 28 blocks wide: a 23-block pit followed by a 5-block path.
    private static boolean isLibraryPathCell(int worldX, int worldZ) {
        // floorMod keeps the 28-block pattern continuous across zero. For example, x -1 maps to
        // local 27, which is path.
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        return localX >= 23 || localZ >= 23;
    }

    private static int libraryPitEdgeDistance(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        // Pit cells cover local 0..22. Example: (5, 20) gives min(5, 17, 20, 2) = 2. Path cells
        // can give negative results, for example local 25 gives 22 - 25 = -3.
        return Math.min(Math.min(localX, 22 - localX), Math.min(localZ, 22 - localZ));
    }

    private static boolean isLibraryLampAnchor(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        // Middle of path columns 23..27.
        int pathCenter = 25;
        return localX == pathCenter && localZ == pathCenter;
    }

    private static int libraryStairBandMin() {
        return 10;
    }

    private static int libraryStairBandMax() {
        // Band covers 10..12, three blocks centred on pit column 11.
        return libraryStairBandMin() + 3 - 1;
    }

    private static int libraryMaxStairOffset() {
        return 8;
    }

    /**
     * Distance from the nearest pit edge along a 3-wide stair band, or -1 outside a band or on a
     * path. Example: localX 11, localZ 3 gives 3, and localZ 20 gives 22 - 20 = 2. The bands never
     * overlap within reach, because offsets 10..12 exceed the maximum of 8.
     */
    private static int libraryStairOffset(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        if (localX >= 23 || localZ >= 23) {
            return -1;
        }

        int bandMin = libraryStairBandMin();
        int bandMax = libraryStairBandMax();
        int maxOffset = libraryMaxStairOffset();

        if (localX >= bandMin && localX <= bandMax) {
            if (localZ >= 0 && localZ <= maxOffset) {
                return localZ;
            }
            int southOffset = 22 - localZ;
            if (southOffset >= 0 && southOffset <= maxOffset) {
                return southOffset;
            }
        }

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
     * Must mirror the branch order of libraryStairOffset exactly, so a cell's facing always
     * matches the offset it was given. Returns null wherever that method returns -1.
     */
    private static class_2350 libraryStairFacing(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        if (localX >= 23 || localZ >= 23) {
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

    private static int libraryCornerLampLevel(int worldX, int worldZ) {
        int localX = Math.floorMod(worldX, 28);
        int localZ = Math.floorMod(worldZ, 28);
        if (localX >= 23 || localZ >= 23) {
            return -1;
        }

        for (int level = 0; level < 3; level++) {
            // Insets are 2, 5 and 8, with matching far corners 20, 17 and 14. Level 1 therefore
            // lights (5,5), (5,17), (17,5) and (17,17).
            int inset = (level + 1) * 3 - 1;
            int max = 22 - inset;
            if ((localX == inset || localX == max) && (localZ == inset || localZ == max)) {
                return level;
            }
        }

        return -1;
    }

    /**
     * Only horizontal neighbours inside this chunk are considered, so edge columns may see fewer
     * candidates. A neighbour must already be air. Pit neighbours score by distance from the pit
     * wall, and path neighbours score -64, so they win only when no pit neighbour is open. Ties
     * keep the earlier direction because the comparison is strict. Returns null when no neighbour
     * qualifies.
     */
    private class_2350 findLibraryWallFacing(class_2791 chunk, int localX, int y, int localZ, int worldX, int worldZ) {
        class_2350 best = null;
        int bestScore = Integer.MIN_VALUE;
        class_2338.class_2339 neighborPos = new class_2338.class_2339();

        for (class_2350 direction : class_2350.class_2353.field_11062) {
            int nextX = localX + direction.method_10148();
            int nextZ = localZ + direction.method_10165();
            if (nextX < 0 || nextX >= 16 || nextZ < 0 || nextZ >= 16) {
                continue;
            }
            neighborPos.method_10103(nextX, y, nextZ);
            if (!chunk.method_8320(neighborPos).method_26215()) {
                continue;
            }

            int score = isLibraryPathCell(worldX + direction.method_10148(), worldZ + direction.method_10165())
                    ? -64
                    : libraryPitEdgeDistance(worldX + direction.method_10148(), worldZ + direction.method_10165());
            if (score > bestScore) {
                bestScore = score;
                best = direction;
            }
        }

        return best;
    }

    private class_2680 chooseLibraryWallState(int worldX, int y, int worldZ, class_2350 facing) {
        if (isLibraryShelfAccent(worldX, y, worldZ)) {
            return class_2246.field_40276.method_9564()
                    .method_11657(class_7714.field_61990, facing);
        }

        return class_2246.field_10504.method_9564();
    }

    private boolean isLibraryShelfAccent(int worldX, int y, int worldZ) {
        long noise = mix(this.chaosSeed ^ 0x43D9AB1574CE2061L, worldX >> 1, y >> 1, worldZ >> 1);
        // floorMod handles negative noise. Roughly one wall block in five becomes the accent,
        // grouped in 2x2x2 cells.
        return Math.floorMod(noise, 5L) == 0L;
    }

    private static boolean isLibraryShelfTerrain(class_2680 state) {
        return state.method_27852(class_2246.field_10504) || state.method_27852(class_2246.field_40276);
    }

    /**
     * Example: margin 2 admits local 2..13 on both axes.
     */
    private static boolean hasDecorationMargin(int localX, int localZ, int margin) {
        return localX >= margin
                && localX < 16 - margin
                && localZ >= margin
                && localZ < 16 - margin;
    }

    private static void setDecorationBlock(
            class_2791 chunk,
            class_2338.class_2339 pos,
            int localX,
            int y,
            int localZ,
            class_2680 state,
            boolean onlyIfAir
    ) {
        // Columns outside 0..15 are dropped without effect. The bottom layer (y equal to
        // method_31607) is never written.
        if (localX < 0
                || localX >= 16
                || localZ < 0
                || localZ >= 16
                || y <= chunk.method_31607()
                || y > chunk.method_31600()) {
            return;
        }

        pos.method_10103(localX, y, localZ);
        if (onlyIfAir && !chunk.method_8320(pos).method_26215()) {
            return;
        }

        chunk.method_66480(pos, state);
        // The block is set at chunk-local coordinates, but the block entity needs a world
        // position. Example: chunk origin x 32 with localX 5 gives world x 37.
        class_2338 worldPos = new class_2338(
                chunk.method_12004().method_8326() + localX,
                y,
                chunk.method_12004().method_8328() + localZ
        );
        if (state.method_31709() && state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(worldPos, state);
            if (blockEntity != null) {
                chunk.method_12007(blockEntity);
            }
        } else {
            chunk.method_12041(worldPos);
        }
    }

    private static boolean isMutableTerrain(class_2680 state) {
        return !state.method_26215()
                && !state.method_27852(class_2246.field_9987)
                && state.method_26227().method_15769();
    }

    private static boolean canClear(class_2680 state) {
        return !state.method_27852(class_2246.field_9987);
    }

    /**
     * Same tests as isMutableTerrain, plus two further blocks excluded.
     */
    private static boolean isSkylandsTerrainState(class_2680 state) {
        return !state.method_26215()
                && !state.method_27852(class_2246.field_9987)
                && state.method_26227().method_15769()
                && !state.method_27852(class_2246.field_10021)
                && !state.method_27852(class_2246.field_10528);
    }

    private static int paletteSize(int requestedSize, int sourceLength, StringDimensionSpecialMode specialMode) {
        if (!specialMode.usesVanillaPalette()) {
            return requestedSize;
        }
        // Vanilla-palette modes halve the request and clamp it to 4..sourceLength. Example:
        // request 10 with source 6 gives 5, and request 3 gives 4. The outer max can exceed a
        // short source, but buildPalette still stops when its pool runs out.
        return Math.max(4, Math.min(sourceLength, Math.max(4, requestedSize / 2)));
    }

    /**
     * Draws without replacement, deterministically from seed and salt. A size larger than the
     * source yields the whole source reordered, and an empty source yields an empty list.
     * Duplicate entries in a source stay separate, so a repeated block is picked more often.
     */
    private static List<class_2680> buildPalette(long seed, class_2680[] source, int size, long salt) {
        List<class_2680> pool = new ArrayList<>(List.of(source));
        List<class_2680> palette = new ArrayList<>(Math.min(size, pool.size()));
        long state = mix(seed ^ salt);
        while (!pool.isEmpty() && palette.size() < size) {
            // floorMod keeps the index in range even when the mixed state is negative.
            int index = Math.floorMod(state, pool.size());
            palette.add(pool.remove(index));
            // Folding in the palette size makes each step's input differ even if the state
            // repeats.
            state = mix(state + salt + palette.size());
        }
        return List.copyOf(palette);
    }

    /**
     * Default state of every registered block except air-like states, in registry order. The list
     * is unmodifiable.
     */
    private static List<class_2680> buildSkygridPalette() {
        return class_7923.field_41175.method_10220()
                .map(block -> block.method_9564())
                .filter(state -> !state.method_26215())
                .toList();
    }

    private static PaletteSources paletteSourcesFor(StringDimensionSpecialMode specialMode) {
        // Vanilla-palette modes all share the overworld sources and return before the switch, so
        // switch cases for such modes are never reached.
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
            // Any mode not listed falls back to the generic sources.
            default -> new PaletteSources(INTERIOR_SOURCE, SURFACE_SOURCE, ACCENT_SOURCE);
        };
    }
}
