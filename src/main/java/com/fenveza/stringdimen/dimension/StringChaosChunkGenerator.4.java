package com.fenveza.stringdimen.dimension;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;

public final class StringChaosChunkGenerator extends class_2794 {
    private final StringDimensionSpecialMode specialMode;
    private final StringDimensionProfile profile;

    private ColumnShape computeCandyColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        double dome = Math.pow(sampleFeatureField(centerX, centerZ, 74, 3082696747107176033L, 0.62, 0.34), 2.2);
        double ripple = Math.max(0.0, sampleValueNoise(centerX, centerZ, 36, 6780904637310656655L)) * 12.0;
        // For example, a field value of 0.5 gives a dome of about 0.218, which times 40 is 8.7.
        // With a ripple of 6 the total rounds to 15, so the top lands at seaLevel-3.
        int targetTop = seaLevel - 18 + (int) Math.round(dome * 40.0 + ripple);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        double toppings = sampleFeatureField(centerX, centerZ, 62, 8932094712928970979L, 0.58, 0.18);
        if (toppings > 0.72) {
            floatingBase = targetTop + 8;
            floatingTop = floatingBase + 3 + (int) Math.round(toppings * 7.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    private ColumnShape computeBridgeworldColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        double xBridge = sampleAxisBand(centerX, 72, 5741371282246272353L, 0.12);
        double zBridge = sampleAxisBand(centerZ, 72, 2436055372329005423L, 0.12);
        double plate = sampleFeatureField(centerX, centerZ, 120, 7908103311781164353L, 0.42, 0.18);
        double bridgeField = Math.max(xBridge, zBridge);
        int targetTop = seaLevel - 44 + (int) Math.round(bridgeField * 38.0 + plate * 28.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        // Floating slabs appear only near the strongest bridge bands.
        if (bridgeField > 0.82) {
            floatingBase = targetTop + 10;
            floatingTop = floatingBase + 2 + (int) Math.round(bridgeField * 4.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    private ColumnShape computeUnderlavaColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        double cavern = sampleFeatureField(centerX, centerZ, 84, 1782947999999406441L, 0.52, 0.28);
        double vents = Math.pow(sampleFeatureField(centerX, centerZ, 44, 9205730214683773537L, 0.68, 0.16), 3.8);
        int targetTop = seaLevel - 52 + (int) Math.round(cavern * 22.0 + vents * 44.0);
        int lavaTop = seaLevel - 18;
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        // vents is compared after the 3.8 power, so only the strongest field values pass 0.54.
        if (vents > 0.54) {
            floatingBase = targetTop + 6;
            floatingTop = floatingBase + 3 + (int) Math.round(vents * 10.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, lavaTop, floatingBase, floatingTop);
    }

    private ColumnShape computeClockworkColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        int gear = 40;
        int localX = Math.floorMod(centerX, gear);
        int localZ = Math.floorMod(centerZ, gear);
        // Triangle wave across each 40-block cell. localX 0 gives 0.025 and localX 19 gives 0.975,
        // so the values peak at the cell's centre lines.
        double x = 1.0 - Math.abs((localX + 0.5) / gear * 2.0 - 1.0);
        double z = 1.0 - Math.abs((localZ + 0.5) / gear * 2.0 - 1.0);
        double spokes = Math.max(x, z);
        double pivot = sampleFeatureField(centerX, centerZ, 60, 6535142815874051873L, 0.48, 0.22);
        int targetTop = seaLevel - 28 + quantizeHeight((int) Math.round(spokes * 32.0 + pivot * 22.0), 4);
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private ColumnShape computeHiveColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        int hexSize = 46;
        int row = Math.floorDiv(centerZ, hexSize);
        // Odd rows are shifted by half a cell (23 blocks), which staggers the cells from row to
        // row.
        int shiftedX = (row & 1) == 0 ? 0 : hexSize / 2;
        int localX = Math.floorMod(centerX + shiftedX, hexSize);
        int localZ = Math.floorMod(centerZ, hexSize);
        double combX = 1.0 - Math.abs((localX + 0.5) / hexSize * 2.0 - 1.0);
        double combZ = 1.0 - Math.abs((localZ + 0.5) / hexSize * 2.0 - 1.0);
        // Taking the minimum makes comb high only near the centre of a cell, while wax peaks where
        // combX and combZ are equal, along the diagonals.
        double comb = Math.max(0.0, Math.min(combX, combZ));
        double wax = Math.max(0.0, 1.0 - Math.abs(combX - combZ) * 1.7);
        double combAxes = Math.max(sampleAxisBand(centerX, hexSize, 6819817839424147553L, 0.09), sampleAxisBand(centerZ, hexSize, 2290461616518324833L, 0.09));
        double chamber = sampleFeatureField(centerX, centerZ, 94, 8696224236148461665L, 0.52, 0.24);
        double drips = Math.max(0.0, sampleValueNoise(centerX, centerZ, 32, 3021717169224342113L));
        int targetTop = seaLevel - 58 + (int) Math.round(comb * 64.0 + wax * 22.0 + combAxes * 16.0 + chamber * 30.0 - drips * 12.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        double hangingHives = sampleFeatureField(centerX, centerZ, 58, 4885588586085923169L, 0.64, 0.16);
        if (hangingHives > 0.74) {
            // The base rises with field strength above 0.74. At 0.9 it gets round(2.88) = 3 extra
            // blocks, 13 above the top.
            floatingBase = targetTop + 10 + (int) Math.round((hangingHives - 0.74) * 18.0);
            floatingTop = floatingBase + 4 + (int) Math.round(chamber * 8.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    private ColumnShape computeCathedralColumnShape(int terrainTop, int bottomY, int topY, int seaLevel, int centerX, int centerZ) {
        int bay = 88;
        int localX = Math.floorMod(centerX, bay);
        int localZ = Math.floorMod(centerZ, bay);
        double x = 1.0 - Math.abs((localX + 0.5) / bay * 2.0 - 1.0);
        double z = 1.0 - Math.abs((localZ + 0.5) / bay * 2.0 - 1.0);
        double vaultArc = Math.max(x, z);
        double aisle = Math.min(x, z);
        double buttressX = sampleAxisBand(centerX, 22, 7201003690278313057L, 0.12);
        double buttressZ = sampleAxisBand(centerZ, 22, 1786369872373592673L, 0.12);
        double organ = sampleFeatureField(centerX, centerZ, 132, 6471412829548238945L, 0.38, 0.16);
        double spire = Math.pow(sampleFeatureField(centerX, centerZ, 72, 2440471375552950113L, 0.54, 0.2), 2.2);
        int targetTop = seaLevel - 52 + (int) Math.round(vaultArc * 58.0 + aisle * 16.0 + Math.max(buttressX, buttressZ) * 20.0 + organ * 12.0 + spire * 34.0);
        int floatingBase = Integer.MIN_VALUE;
        int floatingTop = Integer.MIN_VALUE;
        double belfries = Math.max(sampleAxisBand(centerX, bay, 8846216866546592609L, 0.08), sampleAxisBand(centerZ, bay, 3294203500088456033L, 0.08));
        if (belfries > 0.82) {
            floatingBase = targetTop + 8;
            floatingTop = floatingBase + 4 + (int) Math.round((belfries - 0.82) * 28.0);
        }
        return finalizeSpecialShape(terrainTop, bottomY, topY, targetTop, Integer.MIN_VALUE, floatingBase, floatingTop);
    }

    /**
     * Clamps every special shape into the chunk's height range. The top stays between bottomY+6
     * and topY-6, and water, if present, between bottomY and topY-2. Integer.MIN_VALUE passes
     * through unchanged and still means absent.
     */
    private ColumnShape finalizeSpecialShape(int terrainTop, int bottomY, int topY, int targetTop, int waterTop, int floatingBase, int floatingTop) {
        int minimumTop = bottomY + 6;
        int maximumTop = topY - 6;
        int clampedTop = Math.max(minimumTop, Math.min(maximumTop, targetTop));
        int clampedWater = waterTop == Integer.MIN_VALUE ? Integer.MIN_VALUE : Math.max(bottomY, Math.min(topY - 2, waterTop));
        int clampedFloatingBase = floatingBase;
        int clampedFloatingTop = floatingTop;
        if (clampedFloatingBase != Integer.MIN_VALUE) {
            // A floating mass is kept at least 4 blocks above the clamped top and at most at
            // topY-8. Its top is held between topY-4 and base+2, and base+2 wins when they
            // conflict. For example, a clamped top of 70 with a requested base of 62 moves the
            // base up to 74.
            clampedFloatingBase = Math.max(clampedTop + 4, Math.min(topY - 8, clampedFloatingBase));
            clampedFloatingTop = Math.max(clampedFloatingBase + 2, Math.min(topY - 4, clampedFloatingTop));
        }
        return new ColumnShape(terrainTop, clampedTop, clampedWater, clampedFloatingBase, clampedFloatingTop);
    }

    private ColumnShape computeFarlandsColumnShape(class_2791 chunk, int localX, int localZ, int worldX, int worldZ) {
        int topY = chunk.method_31600();
        // The lowest layer is never reshaped, because every range starts one above the value
        // returned by method_31607.
        int bottomY = chunk.method_31607() + 1;
        int oceanFloor = Math.max(bottomY, Math.min(topY, chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ)));
        int surface = Math.max(bottomY, Math.min(topY, chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ)));
        class_2338.class_2339 mutablePos = new class_2338.class_2339(localX, surface, localZ);
        class_2680 existingState = chunk.method_8320(mutablePos);
        // A column counts as underwater when the surface block holds fluid or when the surface
        // heightmap sits more than one block above the ocean-floor heightmap.
        boolean underwaterColumn = !existingState.method_26227().method_15769() || surface > oceanFloor + 1;
        int seaLevel = method_16398();
        int floor = underwaterColumn ? oceanFloor : surface;
        double ramp = farlandsRamp(worldX, worldZ);
        int targetTop = floor;
        if (ramp > 0.0) {
            int cellX = quantizeFarlandsCoordinate(worldX, 24);
            int cellZ = quantizeFarlandsCoordinate(worldZ, 24);
            double macro = sampleValueNoise(cellX, cellZ, 224, 1430291955859646843L) * 14.0;
            double actSteps = Math.rint(sampleValueNoise(cellX, cellZ, 88, 5515475579391647985L) * 4.0) * 8.0;
            double shardRidge = (1.0 - Math.abs(sampleValueNoise(cellX, cellZ, 44, 9172637949938524871L))) * 8.0;
            double wallYWest = sampleFarlandsWall(worldX, worldZ, true, ramp);
            double wallZNorth = sampleFarlandsWall(worldX, worldZ, false, ramp);
            double riftXWest = sampleFarlandsRift(worldX, worldZ, true, ramp);
            double riftZSouth = sampleFarlandsRift(worldX, worldZ, false, ramp);
            double ruptureHeight = Math.max(wallYWest, wallZNorth);
            double ruptureDepth = Math.max(riftXWest, riftZSouth);
            double tectonicOffset = Math.rint((ruptureHeight - ruptureDepth) / 8.0) * 8.0;
            // Pulls the floor 55% of the way toward sea level, then adds noise terms. For example,
            // a floor 20 above sea level contributes 11. actSteps and tectonicOffset move in steps
            // of 8; a rupture difference of 13 gives rint(1.625)*8 = 16.
            targetTop = seaLevel + (int) Math.round((floor - seaLevel) * 0.55 + macro + actSteps + shardRidge + ramp * 16.0 + tectonicOffset);
        }
        // Applied even when ramp is zero, so targetTop always stays 8 blocks inside the chunk's
        // height range.
        targetTop = Math.max(bottomY + 8, Math.min(topY - 8, targetTop));
        // Water stays at sea level for underwater columns and for columns whose new top ends more
        // than 10 below sea level. Otherwise the column gets no water.
        int waterSurface = !underwaterColumn && targetTop >= seaLevel - 10 ? Integer.MIN_VALUE : seaLevel;
        return new ColumnShape(floor, targetTop, waterSurface, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private void reshapeColumn(class_2791 chunk, int localX, int localZ, int worldX, int worldZ, ColumnShape shape) {
        if (specialMode.usesVanillaPalette()) {
            reshapeVanillaColumn(chunk, localX, localZ, worldX, worldZ, shape);
            return;
        }
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        int topY = chunk.method_31600();
        int bottomY = chunk.method_31607() + 1;
        int clampedOriginalHeight = Math.max(bottomY, Math.min(topY, shape.terrainTop()));
        int clampedTargetTop = Math.max(bottomY + 4, Math.min(topY - 4, shape.targetTop()));
        // Clears everything above the new top that canClear accepts. With a waterTop of
        // Integer.MIN_VALUE the fluid test never passes, so only air is placed.
        for (int y = clampedTargetTop + 1; y <= topY; y++) {
            mutablePos.method_10103(localX, y, localZ);
            if (!canClear(chunk.method_8320(mutablePos))) {
                continue;
            }
            chunk.method_66480(mutablePos, y <= shape.waterTop() ? columnFluidState() : class_2246.field_10124.method_9564());
        }
        // Only raising adds blocks here. Lowering is handled entirely by the clearing loop above.
        if (clampedTargetTop > clampedOriginalHeight) {
            for (int y = clampedOriginalHeight + 1; y <= clampedTargetTop; y++) {
                mutablePos.method_10103(localX, y, localZ);
                if (shouldCarveMass(worldX, y, worldZ, clampedTargetTop, false)) {
                    continue;
                }
                class_2680 state = y >= clampedTargetTop - 2
                    ? chooseSurfaceState(worldX, y, worldZ, class_2246.field_10340.method_9564())
                    : chooseInteriorState(worldX, y, worldZ, class_2246.field_10340.method_9564());
                chunk.method_66480(mutablePos, state);
            }
        }
        // Rewrites the top nine layers even when terrain was lowered, so the new top always gets
        // surface blocks. Carved positions become air here, whereas the raising loop leaves them
        // as they were.
        int upperFillStart = Math.max(bottomY, clampedTargetTop - 8);
        for (int y = upperFillStart; y <= clampedTargetTop; y++) {
            mutablePos.method_10103(localX, y, localZ);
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
                // The top two layers of a floating mass use surface states, and the layers below
                // use interior states.
                class_2680 state = y >= shape.floatingTop() - 1
                    ? chooseSurfaceState(worldX, y, worldZ, class_2246.field_10340.method_9564())
                    : chooseInteriorState(worldX, y, worldZ, class_2246.field_10340.method_9564());
                chunk.method_66480(mutablePos, state);
            }
            // Receives the unclamped floating base from the shape, which finalizeSpecialShape has
            // already bounded.
            maybePlaceHangingShard(chunk, worldX, worldZ, localX, localZ, shape.floatingBase());
        }
    }

    private void reshapeVanillaColumn(class_2791 chunk, int localX, int localZ, int worldX, int worldZ, ColumnShape shape) {
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        int topY = chunk.method_31600();
        int bottomY = chunk.method_31607() + 1;
        int clampedOriginalHeight = Math.max(bottomY, Math.min(topY, shape.terrainTop()));
        int clampedTargetTop = Math.max(bottomY + 4, Math.min(topY - 4, shape.targetTop()));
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
                chunk.method_66480(mutablePos, materials.blockAt(y, clampedTargetTop, method_33730(), shape.waterTop()));
            }
        }
        // Rewrites from topDepth+4 below the top. Unlike the raising loop, this loop keeps blocks
        // that canClear rejects.
        int materialStart = Math.max(bottomY, clampedTargetTop - materials.topDepth() - 4);
        for (int y = materialStart; y <= clampedTargetTop; y++) {
            mutablePos.method_10103(localX, y, localZ);
            if (!canClear(chunk.method_8320(mutablePos))) {
                continue;
            }
            chunk.method_66480(mutablePos, materials.blockAt(y, clampedTargetTop, method_33730(), shape.waterTop()));
        }
        if (shape.hasFloatingMass()) {
            // Floating masses get their own materials, measured from floatingTop with no water.
            VanillaColumnMaterials floatingMaterials = resolveVanillaColumnMaterials(chunk, localX, localZ, worldX, worldZ, clampedOriginalHeight, shape.floatingTop(), Integer.MIN_VALUE);
            for (int y = shape.floatingBase(); y <= shape.floatingTop(); y++) {
                mutablePos.method_10103(localX, y, localZ);
                chunk.method_66480(mutablePos, floatingMaterials.blockAt(y, shape.floatingTop(), method_33730(), Integer.MIN_VALUE));
            }
        }
    }

    /**
     * The modes listed in the switch return fixed answers. Only the default branch reaches the
     * generic arch and tunnel test below.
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
                if (y >= clampedTargetTop - 3 || y <= method_33730() + 10) {
                    return false;
                }
                double signalBusX = sampleAxisBand(worldX, 18, 8860337535156824515L, 0.18);
                double signalBusZ = sampleAxisBand(worldZ, 18, 2154017801601462113L, 0.18);
                // Carves only where both signal bands are strong enough that their sum exceeds
                // 1.2, and then only where the volume noise is positive.
                return signalBusX + signalBusZ > 1.2 && sampleVolumeNoise(worldX, y, worldZ, 10, 2374994281519730309L) > 0.0;
            }
            case MUSHROOM -> {
                if (y <= method_33730() + 8) {
                    return false;
                }
                double canopy = sampleFeatureField(worldX, worldZ, 72, 1942544294363777407L, 0.58, 0.34);
                return canopy > 0.58 && y > clampedTargetTop - 12 && y < clampedTargetTop - 3 && sampleVolumeNoise(worldX, y, worldZ, 14, 6820645767065266573L) > -0.06;
            }
            case STORM -> {
                if (y >= clampedTargetTop - 2 || y <= method_33730() + 10) {
                    return false;
                }
                double column = sampleVolumeNoise(worldX, y, worldZ, 12, 7046804855225650673L);
                double chamber = 1.0 - Math.abs(sampleValueNoise(worldX, worldZ, 20, 4459314904919207873L));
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
        if (specialMode.usesVanillaPalette()) {
            return false;
        }
        if (y >= clampedTargetTop - 6 || y <= method_33730() + 20) {
            return false;
        }
        double archField = sampleVolumeNoise(worldX, y, worldZ, Math.max(10, profile.shardScale()), 4351281604221370293L);
        double tunnelField = sampleVolumeNoise(worldX, y, worldZ, Math.max(16, profile.canyonScale()), 6741785376056369177L);
        // The threshold drops by at most 0.18. A canyonWeight of 1.0 gives 0.78, and no weight
        // brings it below 0.70.
        double threshold = 0.88 - Math.min(0.18, profile.canyonWeight() * 0.1);
        return archField + tunnelField * 0.35 > threshold;
    }

    // Integer.MIN_VALUE marks an absent water level or floating mass.
    private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
        private boolean hasFloatingMass() {
            // Requires the top to sit strictly above the base, so a mass whose base equals its top
            // counts as absent.
            return this.floatingBase != Integer.MIN_VALUE && this.floatingTop > this.floatingBase;
        }
    }

    private record VanillaColumnMaterials(class_2680 surface, class_2680 filler, class_2680 stone, int topDepth) {
        /**
         * The callers pass method_33730() as bottomY. Anything within 24 blocks above it is
         * field_28888 regardless of depth. Otherwise, with topY 80 and topDepth 3, y=80 is
         * surface, 77 to 79 are filler and lower layers are stone.
         */
        private class_2680 blockAt(int y, int topY, int bottomY, int waterTop) {
            int depth = topY - y;
            if (y <= bottomY + 24) {
                return class_2246.field_28888.method_9564();
            }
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
