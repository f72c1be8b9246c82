/*
 * Fills one chunk with terrain derived from a world seed, working in a y range of 0 to 127 with
 * level 64 as the water line. generateChunk runs a fixed sequence. Climate sampling first fills
 * per-column temperature, rain and biome arrays. The chunk is then wiped, and a coarse density
 * grid is interpolated into field_10340, water-line states and the default state. A surface pass
 * replaces the upper solid layers per biome and noise, and field_9987 floor layers and a covering
 * layer are added last. The noise classes hold only seed-derived state, so output depends only on
 * the seed, the chunk position and the chunk's height range.
 */
package com.fenveza.stringdimen.dimension;

import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2791;

/**
 * Instances keep no per-chunk state between calls; all working arrays are allocated inside
 * generateChunk, so each call starts from the same noise objects.
 */
final class StringBeta173TerrainGenerator {
    private static final int BETA_WORLD_TOP = 127;
    private static final int BETA_SEA_LEVEL = 64;
    /**
     * Block distance from the origin up to which terrain-noise coordinates pass through unchanged.
     */
    private static final int TARGET_FARLANDS_EDGE = 32768;
    /**
     * First coordinate of the remapped region; coordinates beyond TARGET_FARLANDS_EDGE continue
     * from here.
     */
    private static final double BETA_FARLANDS_EDGE = 12_550_824.0;
    /**
     * Stretch factor applied to the distance beyond TARGET_FARLANDS_EDGE, so one block past the
     * edge moves 32 units in noise space.
     */
    private static final double BETA_FARLANDS_SCALE = 32.0;

    private final BetaClimateSampler climateSampler;
    private final BetaOctavesNoise lowNoiseGenerator;
    private final BetaOctavesNoise highNoiseGenerator;
    private final BetaOctavesNoise selectorNoiseGenerator;
    private final BetaOctavesNoise sandAndGravelNoiseGenerator;
    private final BetaOctavesNoise stoneNoiseGenerator;
    private final BetaOctavesNoise heightScaleNoiseGenerator;
    private final BetaOctavesNoise heightOffsetNoiseGenerator;

    StringBeta173TerrainGenerator(long seed) {
        this.climateSampler = new BetaClimateSampler(seed);
        // All seven octave generators draw their offsets and permutations from this one Random in
        // constructor order, so reordering these lines or changing an octave count alters every
        // later generator and hence the terrain.
        Random random = new Random(seed);
        this.lowNoiseGenerator = new BetaOctavesNoise(random, 16);
        this.highNoiseGenerator = new BetaOctavesNoise(random, 16);
        this.selectorNoiseGenerator = new BetaOctavesNoise(random, 8);
        this.sandAndGravelNoiseGenerator = new BetaOctavesNoise(random, 4);
        this.stoneNoiseGenerator = new BetaOctavesNoise(random, 4);
        this.heightScaleNoiseGenerator = new BetaOctavesNoise(random, 10);
        this.heightOffsetNoiseGenerator = new BetaOctavesNoise(random, 16);
    }

    /**
     * The steps must run in this order: both terrain passes read the climate arrays, the surface
     * pass reads the states written by the density pass, and the covering pass reads the final
     * surface.
     */
    public void generateChunk(class_2791 chunk) {
        int chunkX = chunk.method_12004().field_9181;
        int chunkZ = chunk.method_12004().field_9180;
        int blockStartX = chunkX * 16;
        int blockStartZ = chunkZ * 16;
        BetaBiome[] biomes = new BetaBiome[256];
        double[] temperatures = new double[256];
        double[] rain = new double[256];

        // The arrays are filled x-major, so column (x, z) lives at index x * 16 + z.
        this.climateSampler.sampleBiomeNoise(biomes, temperatures, rain, blockStartX, blockStartZ, 16, 16);
        // Resetting every y matters because the later passes only write 0 to 127; anything outside
        // that range keeps the default state set here.
        this.clearChunk(chunk);
        this.generateBareTerrain(chunk, chunkX, chunkZ, temperatures, rain);
        this.generateBiomeTerrain(chunk, blockStartX, blockStartZ, biomes);
        this.applyBedrockFloor(chunk);
        this.applySnowCover(chunk, blockStartX, blockStartZ);
    }

    /**
     * Writes field_10124 into every position of the chunk, from its lowest to its highest y
     * inclusive.
     */
    private void clearChunk(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                for (int y = chunk.method_31607(); y <= chunk.method_31600(); y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    private void applyBedrockFloor(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Seeded from a long taken from the chunk position, so the pattern repeats for the same
        // chunk and differs from the random stream used in generateBiomeTerrain.
        Random bedrockRandom = new Random(chunk.method_12004().method_8324());
        // Caps the floor at y 4 and stops if the chunk's top lies below y 0, leaving nothing to
        // place.
        int bedrockCeiling = Math.min(4, chunk.method_31600());
        if (bedrockCeiling < 0) {
            return;
        }

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                for (int y = 0; y <= bedrockCeiling; y++) {
                    pos.method_10103(localX, y, localZ);
                    // One draw per position: y 0 is always placed because nextInt(5) is never
                    // negative, while y k is placed with chance (5 - k) / 5, so y 4 gets it one
                    // time in five. Nothing is removed, so this only adds to whatever
                    // generateBiomeTerrain placed.
                    if (y <= bedrockRandom.nextInt(5)) {
                        chunk.method_66480(pos, class_2246.field_9987.method_9564());
                    }
                }
            }
        }
    }

    /**
     * Turns a 5 x 17 x 5 grid of densities into blocks by trilinear interpolation: 4 horizontal
     * cells of 4 blocks each way and 16 vertical cells of 8 blocks give a 16 x 128 x 16 region.
     */
    private void generateBareTerrain(class_2791 chunk, int chunkX, int chunkZ, double[] temperatures, double[] rain) {
        int coarseSize = 5;
        int ySize = 17;
        // The grid is stored with y innermost, so sample (x, y, z) sits at index (x * 5 + z) * 17
        // + y, which is what the index expressions below compute.
        double[] terrainNoise = this.generateTerrainNoise(chunkX, chunkZ, coarseSize, ySize, coarseSize, temperatures, rain);
        class_2338.class_2339 pos = new class_2338.class_2339();

        for (int cellX = 0; cellX < 4; cellX++) {
            for (int cellZ = 0; cellZ < 4; cellZ++) {
                for (int cellY = 0; cellY < 16; cellY++) {
                    double densityStep = 0.125;
                    double density000 = terrainNoise[((cellX + 0) * coarseSize + cellZ + 0) * ySize + cellY + 0];
                    double density001 = terrainNoise[((cellX + 0) * coarseSize + cellZ + 1) * ySize + cellY + 0];
                    double density100 = terrainNoise[((cellX + 1) * coarseSize + cellZ + 0) * ySize + cellY + 0];
                    double density101 = terrainNoise[((cellX + 1) * coarseSize + cellZ + 1) * ySize + cellY + 0];
                    // Per-block vertical increment: one eighth of the difference to the sample one
                    // cell higher, so eight steps reach the upper corner value.
                    double delta000 = (terrainNoise[((cellX + 0) * coarseSize + cellZ + 0) * ySize + cellY + 1] - density000) * densityStep;
                    double delta001 = (terrainNoise[((cellX + 0) * coarseSize + cellZ + 1) * ySize + cellY + 1] - density001) * densityStep;
                    double delta100 = (terrainNoise[((cellX + 1) * coarseSize + cellZ + 0) * ySize + cellY + 1] - density100) * densityStep;
                    double delta101 = (terrainNoise[((cellX + 1) * coarseSize + cellZ + 1) * ySize + cellY + 1] - density101) * densityStep;

                    // Each pass moves the four corner densities up one block; for example cellY 7
                    // with offsetY 5 gives betaY 61.
                    for (int offsetY = 0; offsetY < 8; offsetY++) {
                        double blendX = 0.25;
                        double startZ0 = density000;
                        double startZ1 = density001;
                        // Quarter steps along x between the lower-x and upper-x corners; startZ0
                        // and startZ1 then walk these as offsetX advances.
                        double deltaX0 = (density100 - density000) * blendX;
                        double deltaX1 = (density101 - density001) * blendX;

                        for (int offsetX = 0; offsetX < 4; offsetX++) {
                            double blendZ = 0.25;
                            double density = startZ0;
                            // Quarter steps along z across the current x row, added after each
                            // block is written.
                            double deltaZ = (startZ1 - startZ0) * blendZ;
                            int localX = cellX * 4 + offsetX;
                            int betaY = cellY * 8 + offsetY;

                            for (int offsetZ = 0; offsetZ < 4; offsetZ++) {
                                int localZ = cellZ * 4 + offsetZ;
                                double temperature = temperatures[localX * 16 + localZ];
                                class_2680 state = class_2246.field_10124.method_9564();
                                // Below level 64 the default state becomes field_10382, except at
                                // y 63 in columns with temperature below 0.5, which get
                                // field_10295.
                                if (betaY < BETA_SEA_LEVEL) {
                                    state = temperature < 0.5 && betaY >= BETA_SEA_LEVEL - 1
                                        ? class_2246.field_10295.method_9564()
                                        : class_2246.field_10382.method_9564();
                                }
                                // Positive density wins over every other choice. For example,
                                // corners -1 and 7 give a step of 1, so a column reads -1, 0, 1
                                // and its first field_10340 block is two above the cell base.
                                if (density > 0.0) {
                                    state = class_2246.field_10340.method_9564();
                                }
                                pos.method_10103(localX, betaY, localZ);
                                chunk.method_66480(pos, state);
                                density += deltaZ;
                            }

                            startZ0 += deltaX0;
                            startZ1 += deltaX1;
                        }

                        density000 += delta000;
                        density001 += delta001;
                        density100 += delta100;
                        density101 += delta101;
                    }
                }
            }
        }
    }

    /**
     * Walks each column from y 127 down, replacing the first topDepth solid blocks after each run
     * of field_10124 with the biome's top and filler states. Sand and gravel variants are chosen
     * near the water line.
     */
    private void generateBiomeTerrain(class_2791 chunk, int startX, int startZ, BetaBiome[] biomes) {
        double surfaceScale = 0.03125;
        class_2338.class_2339 pos = new class_2338.class_2339();
        // startX >> 4 recovers the chunk coordinate. The column loop consumes this stream in a
        // fixed order: three doubles, then one nextInt(5) per y, plus occasional nextInt(4).
        // Changing the number or order of draws shifts every later column.
        Random rand = new Random(hashChunk(startX >> 4, startZ >> 4));

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = startX + localX;
                int worldZ = startZ + localZ;
                BetaBiome biome = biomes[localX + localZ * 16];
                // The random term adds up to 0.2, so the sand choice is driven mostly by the noise
                // crossing zero.
                boolean sandy = this.sandAndGravelNoiseGenerator.sample3D(worldX * surfaceScale, 0.0, worldZ * surfaceScale) + rand.nextDouble() * 0.2 > 0.0;
                // Sampling the same generator at a fixed offset in y decorrelates gravel from
                // sand, and the threshold of 3.0 makes gravel far rarer.
                boolean gravelly = this.sandAndGravelNoiseGenerator.sample3D(worldX * surfaceScale, 109.0134, worldZ * surfaceScale) + rand.nextDouble() * 0.2 > 3.0;
                // The cast truncates toward zero. For example, noise -6 gives -2 + 3 + up to 0.25,
                // about 1.1, so depth 1, and noise near -9 gives depth 0.
                int topDepth = (int)(this.stoneNoiseGenerator.sample3D(worldX * surfaceScale * 2.0, 0.0, worldZ * surfaceScale * 2.0) / 3.0 + 3.0 + rand.nextDouble() * 0.25);
                // -1 marks that the scan is above any solid run and the next field_10340 block
                // starts a new surface.
                int remainingDepth = -1;
                class_2680 top = biome.top();
                class_2680 filler = biome.bottom();

                for (int y = BETA_WORLD_TOP; y >= 0; y--) {
                    pos.method_10103(localX, y, localZ);
                    // This draw happens for every y, even high up, to keep the random sequence
                    // fixed; in practice only y 0 to 4 can pass.
                    if (y <= rand.nextInt(5)) {
                        chunk.method_66480(pos, class_2246.field_9987.method_9564());
                        continue;
                    }

                    class_2680 current = chunk.method_8320(pos);
                    // Positions of field_10124 reset the state so the next solid block is treated
                    // as a fresh surface.
                    if (current.method_26215()) {
                        remainingDepth = -1;
                        continue;
                    }
                    // Other non-solid states, such as the water-line fill, are skipped without
                    // resetting remainingDepth, so a surface under them continues its current
                    // depth count.
                    if (!current.method_27852(class_2246.field_10340)) {
                        continue;
                    }

                    if (remainingDepth == -1) {
                        // A depth of zero or less exposes bare field_10340 with nothing on top.
                        if (topDepth <= 0) {
                            top = class_2246.field_10124.method_9564();
                            filler = class_2246.field_10340.method_9564();
                        } else if (y >= BETA_SEA_LEVEL - 4 && y <= BETA_SEA_LEVEL + 1) {
                            top = biome.top();
                            filler = biome.bottom();
                            if (gravelly) {
                                top = class_2246.field_10124.method_9564();
                                filler = class_2246.field_10255.method_9564();
                            }
                            if (sandy) {
                                top = class_2246.field_10102.method_9564();
                                filler = class_2246.field_10102.method_9564();
                            }
                        }

                        // A surface below the water line whose top would be field_10124 gets
                        // field_10382 instead.
                        if (y < BETA_SEA_LEVEL && top.method_26215()) {
                            top = class_2246.field_10382.method_9564();
                        }
                        remainingDepth = topDepth;
                        // Surfaces at y 63 or higher get the top state; lower ones start directly
                        // with filler.
                        chunk.method_66480(pos, y >= BETA_SEA_LEVEL - 1 ? top : filler);
                    } else if (remainingDepth > 0) {
                        remainingDepth--;
                        chunk.method_66480(pos, filler);
                        // When a field_10102 filler runs out, 0 to 3 extra layers of field_9979
                        // are laid beneath it.
                        if (remainingDepth == 0 && filler.method_27852(class_2246.field_10102)) {
                            remainingDepth = rand.nextInt(4);
                            filler = class_2246.field_9979.method_9564();
                        }
                    }
                }
            }
        }
    }

    /**
     * Places a field_10477 layer on the highest solid block of each column when the
     * altitude-adjusted temperature-style noise is below 0.5 and the space above is field_10124.
     */
    private void applySnowCover(class_2791 chunk, int startX, int startZ) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = startX + localX;
                int worldZ = startZ + localZ;
                int topY = this.findTopSolidY(chunk, localX, localZ);
                // Skips columns with no solid block at or above y 0, and columns whose top is y
                // 127, which leaves no room above in the working range.
                if (topY < 0 || topY >= BETA_WORLD_TOP) {
                    continue;
                }

                // Each 64 blocks above level 64 lowers the value by 0.3, making cover more likely
                // higher up. For example, a top at y 127 subtracts (128 - 64) / 64 * 0.3 = 0.3,
                // while a top below the water line raises it.
                double snowNoise = this.climateSampler.sampleSnowNoise(worldX, worldZ) - ((topY + 1 - BETA_SEA_LEVEL) / 64.0) * 0.3;
                if (snowNoise >= 0.5) {
                    continue;
                }

                pos.method_10103(localX, topY + 1, localZ);
                if (!chunk.method_8320(pos).method_26215()) {
                    continue;
                }

                pos.method_10103(localX, topY, localZ);
                class_2680 below = chunk.method_8320(pos);
                // The supporting block must pass method_26212 and must not be one of the two
                // water-line states.
                if (!below.method_26212(chunk, pos) || below.method_27852(class_2246.field_10295) || below.method_27852(class_2246.field_10382)) {
                    continue;
                }

                pos.method_10103(localX, topY + 1, localZ);
                chunk.method_66480(pos, class_2246.field_10477.method_9564());
                // A field_10219 block underneath that has property field_12512 gets it set to
                // true.
                if (below.method_27852(class_2246.field_10219) && below.method_28498(class_2741.field_12512)) {
                    chunk.method_66480(pos.method_10074(), below.method_11657(class_2741.field_12512, true));
                }
            }
        }
    }

    /**
     * Scans down from y 127, or the chunk top if lower, and returns the first y whose state is
     * none of field_10124, field_10382 or field_10295.
     */
    private int findTopSolidY(class_2791 chunk, int localX, int localZ) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = Math.min(BETA_WORLD_TOP, chunk.method_31600()); y >= chunk.method_31607(); y--) {
            pos.method_10103(localX, y, localZ);
            class_2680 state = chunk.method_8320(pos);
            if (!state.method_26215() && !state.method_27852(class_2246.field_10382) && !state.method_27852(class_2246.field_10295)) {
                return y;
            }
        }
        // With no match, the chunk's lowest y is returned; applySnowCover only accepts it when it
        // is not negative.
        return chunk.method_31607();
    }

    /**
     * Produces xLen * yLen * zLen densities for one chunk, written in x, z, y loop order to match
     * the indexing in generateBareTerrain. Positive values become solid.
     */
    private double[] generateTerrainNoise(int chunkX, int chunkZ, int xLen, int yLen, int zLen,
                                          double[] temperatures, double[] rain) {
        double[] noise = new double[xLen * yLen * zLen];
        double horizontalScale = 684.412;
        double verticalScale = 684.412;
        int gridIndex3d = 0;
        // With xLen 5 this is 16 / 5 = 3, so climate is read at columns 1, 4, 7, 10 and 13, near
        // the centre of each 3-block step.
        int gridScale = 16 / xLen;

        for (int sampleX = 0; sampleX < xLen; sampleX++) {
            int climateX = sampleX * gridScale + gridScale / 2;
            for (int sampleZ = 0; sampleZ < zLen; sampleZ++) {
                int climateZ = sampleZ * gridScale + gridScale / 2;
                double temperature = temperatures[climateX * 16 + climateZ];
                // Rain is scaled by temperature, so cold columns count as dry.
                double rainfall = rain[climateX * 16 + climateZ] * temperature;
                // Computes 1 - (1 - rainfall)^4; for example rainfall 0.5 gives 1 - 0.0625 =
                // 0.9375. Dry columns drive it toward 0, which flattens terrain.
                double climateBlend = 1.0 - rainfall;
                climateBlend *= climateBlend;
                climateBlend *= climateBlend;
                climateBlend = 1.0 - climateBlend;

                // Grid positions are converted to block coordinates, remapped past the edge, and
                // converted back. Inside the edge this just returns chunkX * 4 + sampleX.
                double sampleBlockX = transformFarlandsCoordinate((chunkX * 4 + sampleX) * 4.0) / 4.0;
                double sampleBlockZ = transformFarlandsCoordinate((chunkZ * 4 + sampleZ) * 4.0) / 4.0;
                double heightScaleNoise = this.heightScaleNoiseGenerator.sample2D(sampleBlockX * 1.121, sampleBlockZ * 1.121) * 0.5;
                double heightOffsetNoise = this.heightOffsetNoiseGenerator.sample2D(sampleBlockX * 200.0, sampleBlockZ * 200.0) * 0.5;

                // The noise is halved and shifted so that values near 0 give a scale near 0.5
                // before the climate factor; the scale is capped at 1.
                double heightScale = (heightScaleNoise + 256.0) / 512.0;
                heightScale *= climateBlend;
                if (heightScale > 1.0) {
                    heightScale = 1.0;
                }

                // The offset is folded and reshaped. Noise 8000 gives 1, then 3 - 2 = 1, then 1 /
                // 8 = 0.125. Noise -16000 gives -2, folded to 0.6, then -0.2, which is halved,
                // divided by 1.4 and halved again to about -0.036, and the scale is zeroed.
                double heightOffset = heightOffsetNoise / 8000.0;
                if (heightOffset < 0.0) {
                    heightOffset = -heightOffset * 0.3;
                }
                heightOffset = heightOffset * 3.0 - 2.0;
                if (heightOffset < 0.0) {
                    heightOffset /= 2.0;
                    if (heightOffset < -1.0) {
                        heightOffset = -1.0;
                    }
                    heightOffset /= 1.4;
                    heightOffset /= 2.0;
                    heightScale = 0.0;
                } else {
                    if (heightOffset > 1.0) {
                        heightOffset = 1.0;
                    }
                    heightOffset /= 8.0;
                }

                if (heightScale < 0.0) {
                    heightScale = 0.0;
                }
                // The added 0.5 keeps the divisor in verticalGradient at 0.5 or more, so it is
                // never zero.
                heightScale += 0.5;
                heightOffset = heightOffset * yLen / 16.0;
                // Centre height in grid units. For example, an offset of 0.125 becomes 0.133 after
                // scaling by 17 / 16, giving baseY 8.5 + 0.53, about 9.03.
                double baseY = yLen / 2.0 + heightOffset * 4.0;

                for (int sampleY = 0; sampleY < yLen; sampleY++) {
                    double sampleYCoord = sampleY;
                    // The gradient rises with height above baseY, and below baseY it is made four
                    // times steeper, pushing density up sharply so lower samples fill in.
                    double verticalGradient = (sampleYCoord - baseY) * 12.0 / heightScale;
                    if (verticalGradient < 0.0) {
                        verticalGradient *= 4.0;
                    }

                    double lowNoise = this.lowNoiseGenerator.sample3D(
                        sampleBlockX * horizontalScale, sampleYCoord * verticalScale, sampleBlockZ * horizontalScale) / 512.0;
                    double highNoise = this.highNoiseGenerator.sample3D(
                        sampleBlockX * horizontalScale, sampleYCoord * verticalScale, sampleBlockZ * horizontalScale) / 512.0;
                    // The selector maps its noise into roughly 0 to 1 and picks between the two
                    // 16-octave fields; outside that range one field is used alone.
                    double selector = (this.selectorNoiseGenerator.sample3D(
                        sampleBlockX * (horizontalScale / 80.0), sampleYCoord * (verticalScale / 160.0), sampleBlockZ * (horizontalScale / 80.0)) / 10.0 + 1.0)
                        / 2.0;

                    double density;
                    if (selector < 0.0) {
                        density = lowNoise;
                    } else if (selector > 1.0) {
                        density = highNoise;
                    } else {
                        density = lowNoise + (highNoise - lowNoise) * selector;
                    }

                    density -= verticalGradient;
                    // The top three samples (y 14, 15 and 16 for yLen 17) blend toward -10 with
                    // weights 1/3, 2/3 and 1, so the topmost sample is always -10 and the region's
                    // top is never solid.
                    if (sampleY > yLen - 4) {
                        double blend = (sampleY - (yLen - 4)) / 3.0;
                        density = density * (1.0 - blend) + -10.0 * blend;
                    }

                    noise[gridIndex3d] = density;
                    gridIndex3d++;
                }
            }
        }

        return noise;
    }

    /**
     * Combines the chunk coordinates linearly, then mixes the bits with three rounds of xor-shift
     * by 33 and two multiplications, giving each chunk a distinct Random seed.
     */
    private static long hashChunk(int chunkX, int chunkZ) {
        long hash = 341_873_128_712L * chunkX + 132_897_987_541L * chunkZ;
        hash ^= hash >>> 33;
        hash *= -49_064_778_989_728_563L;
        hash ^= hash >>> 33;
        hash *= -4_265_267_296_055_464_877L;
        hash ^= hash >>> 33;
        return hash;
    }

    // Coordinates past the target edge are pushed out to where the beta far lands begin.
    private static double transformFarlandsCoordinate(double coordinate) {
        // Coordinates within the edge in either direction are returned unchanged.
        double absolute = Math.abs(coordinate);
        if (absolute <= TARGET_FARLANDS_EDGE) {
            return coordinate;
        }

        double sign = Math.signum(coordinate);
        double beyondEdge = absolute - TARGET_FARLANDS_EDGE;
        // For example, 32784 is 16 past the edge and becomes 12,550,824 + 16 * 32 = 12,551,336,
        // with the sign restored for negative input.
        return sign * (BETA_FARLANDS_EDGE + beyondEdge * BETA_FARLANDS_SCALE);
    }

    /**
     * Holds the top and filler states for a climate; every named constant resolves to one of just
     * two instances.
     */
    private record BetaBiome(class_2680 top, class_2680 bottom) {
        private static final BetaBiome RAINFOREST = new BetaBiome(class_2246.field_10219.method_9564(), class_2246.field_10566.method_9564());
        private static final BetaBiome SWAMPLAND = RAINFOREST;
        private static final BetaBiome SEASONAL_FOREST = RAINFOREST;
        private static final BetaBiome FOREST = RAINFOREST;
        private static final BetaBiome SAVANNA = RAINFOREST;
        private static final BetaBiome SHRUBLAND = RAINFOREST;
        private static final BetaBiome TAIGA = RAINFOREST;
        private static final BetaBiome DESERT = new BetaBiome(class_2246.field_10102.method_9564(), class_2246.field_10102.method_9564());
        private static final BetaBiome PLAINS = RAINFOREST;
        private static final BetaBiome ICE_DESERT = DESERT;
        private static final BetaBiome TUNDRA = RAINFOREST;
        /**
         * A 64 x 64 table indexed by temperature step plus rain step times 64, filled once when
         * the class is initialised.
         */
        private static final BetaBiome[] LOOKUP = new BetaBiome[64 * 64];

        static {
            for (int i = 0; i < 64; i++) {
                for (int j = 0; j < 64; j++) {
                    LOOKUP[i + j * 64] = byClimateUncached(i / 63.0f, j / 63.0f);
                }
            }
        }

        /**
         * Truncates each value times 63 and clamps to 0..63. For example, temperature 0.9088 gives
         * 57.25, so index 57.
         */
        private static BetaBiome byClimate(double temperature, double rainfall) {
            int tempIndex = Math.min(63, Math.max(0, (int)(temperature * 63.0)));
            int rainIndex = Math.min(63, Math.max(0, (int)(rainfall * 63.0)));
            return LOOKUP[tempIndex + rainIndex * 64];
        }

        private static BetaBiome byClimateUncached(float temperature, float rainfall) {
            // Rain is scaled by temperature before every threshold, so the same raw rain reads
            // drier in colder climates.
            rainfall *= temperature;
            return temperature < 0.1f ? TUNDRA
                : rainfall < 0.2f ? temperature < 0.5f ? TUNDRA : temperature < 0.95f ? SAVANNA : DESERT
                : rainfall > 0.5f && temperature < 0.7f ? SWAMPLAND
                : temperature < 0.5f ? TAIGA
                : temperature < 0.97f ? rainfall < 0.35f ? SHRUBLAND : FOREST
                : rainfall < 0.45f ? PLAINS
                : rainfall < 0.9f ? SEASONAL_FOREST
                : RAINFOREST;
        }
    }

    /**
     * Wraps three seeded simplex octave fields and mixes them into temperature, rain and covering
     * values in the range 0 to 1.
     */
    private static final class BetaClimateSampler {
        private final BetaSimplexOctavesNoise temperatureNoise;
        private final BetaSimplexOctavesNoise rainNoise;
        private final BetaSimplexOctavesNoise blendNoise;

        private BetaClimateSampler(long seed) {
            // Each field gets its own Random from a different multiple of the seed, so the three
            // fields differ from one another and from the terrain octaves.
            this.temperatureNoise = new BetaSimplexOctavesNoise(new Random(seed * 9871L), 4);
            this.rainNoise = new BetaSimplexOctavesNoise(new Random(seed * 39_811L), 4);
            this.blendNoise = new BetaSimplexOctavesNoise(new Random(seed * 543_321L), 2);
        }

        /**
         * Fills the three arrays x-major, so index x * sizeZ + z, which is what the callers index
         * with.
         */
        private void sampleBiomeNoise(BetaBiome[] biomes, double[] temperatures, double[] rain,
                                      int startX, int startZ, int sizeX, int sizeZ) {
            int index = 0;
            for (int x = 0; x < sizeX; x++) {
                for (int z = 0; z < sizeZ; z++) {
                    double worldX = startX + x;
                    double worldZ = startZ + z;
                    double temp = this.temperatureNoise.sample(worldX, worldZ, 0.02500000037252903, 0.02500000037252903, 0.25, 0.5);
                    double wet = this.rainNoise.sample(worldX, worldZ, 0.05000000074505806, 0.05000000074505806, 0.3333333333333333, 0.5);
                    double blend = this.blendNoise.sample(worldX, worldZ, 0.25, 0.25, 0.5882352941176471, 0.5) * 1.1 + 0.5;
                    // A blend-noise contribution of one percent perturbs the temperature. For
                    // example, temp 0 with blend 0.5 gives 0.693 + 0.005 = 0.698.
                    double tempMixed = (temp * 0.15 + 0.7) * 0.99 + blend * 0.01;
                    double rainMixed = (wet * 0.15 + 0.5) * 0.998 + blend * 0.002;
                    // Computes 1 - (1 - t)^2, which pushes values toward 1; 0.698 becomes 1 -
                    // 0.302^2, about 0.909, before clamping.
                    tempMixed = 1.0 - (1.0 - tempMixed) * (1.0 - tempMixed);
                    tempMixed = clamp01(tempMixed);
                    rainMixed = clamp01(rainMixed);
                    temperatures[index] = tempMixed;
                    rain[index] = rainMixed;
                    biomes[index] = BetaBiome.byClimate(tempMixed, rainMixed);
                    index++;
                }
            }
        }

        private double sampleSnowNoise(int worldX, int worldZ) {
            // Uses the same formula as the biome temperature, but sampled 8 blocks further along
            // both axes.
            double blend = this.blendNoise.sample(worldX + 8, worldZ + 8, 0.25, 0.25, 0.5882352941176471, 0.5) * 1.1 + 0.5;
            double snow = this.temperatureNoise.sample(worldX + 8, worldZ + 8, 0.02500000037252903, 0.02500000037252903, 0.25, 0.5);
            double mixed = (snow * 0.15 + 0.7) * 0.99 + blend * 0.01;
            mixed = 1.0 - (1.0 - mixed) * (1.0 - mixed);
            return clamp01(mixed);
        }

        private static double clamp01(double value) {
            return Math.max(0.0, Math.min(1.0, value));
        }
    }

    /**
     * Sums Perlin octaves where each later octave samples at half the frequency and counts double,
     * so octave k has frequency 2^-k and weight 2^k, and 16 octaves reach a weight of 32768.
     */
    private static final class BetaOctavesNoise {
        private final BetaPerlinNoise[] octaves;

        private BetaOctavesNoise(Random random, int count) {
            this.octaves = new BetaPerlinNoise[count];
            for (int i = 0; i < count; i++) {
                this.octaves[i] = new BetaPerlinNoise(random);
            }
        }

        private double sample2D(double x, double z) {
            double value = 0.0;
            double scale = 1.0;
            for (BetaPerlinNoise octave : this.octaves) {
                value += octave.sample2D(x * scale, z * scale) / scale;
                scale /= 2.0;
            }
            return value;
        }

        private double sample3D(double x, double y, double z) {
            double value = 0.0;
            double scale = 1.0;
            for (BetaPerlinNoise octave : this.octaves) {
                value += octave.sample3D(x * scale, y * scale, z * scale) / scale;
                scale /= 2.0;
            }
            return value;
        }
    }

    /**
     * Sums simplex octaves whose frequency is multiplied by lacunarity and whose weight, 0.55
     * divided by a running product of persistence, grows each step; for persistence 0.5 the weight
     * doubles per octave.
     */
    private static final class BetaSimplexOctavesNoise {
        private final BetaSimplexNoise[] octaves;

        private BetaSimplexOctavesNoise(Random random, int count) {
            this.octaves = new BetaSimplexNoise[count];
            for (int i = 0; i < count; i++) {
                this.octaves[i] = new BetaSimplexNoise(random);
            }
        }

        private double sample(double x, double z, double scaleX, double scaleZ,
                              double lacunarity, double persistence) {
            // The supplied scales are divided by 1.5 before use, so 0.025 becomes about 0.0167.
            double adjustedScaleX = scaleX / 1.5;
            double adjustedScaleZ = scaleZ / 1.5;
            double frequency = 1.0;
            double amplitudeDivisor = 1.0;
            double value = 0.0;
            for (BetaSimplexNoise octave : this.octaves) {
                value += octave.sample2D(
                    x * adjustedScaleX * frequency,
                    z * adjustedScaleZ * frequency
                ) * (0.55 / amplitudeDivisor);
                frequency *= lacunarity;
                amplitudeDivisor *= persistence;
            }
            return value;
        }
    }

    /**
     * Improved Perlin gradient noise with a random offset per axis and a shuffled permutation
     * table.
     */
    private static final class BetaPerlinNoise {
        /**
         * The first 256 entries are a permutation of 0..255 and the upper half repeats them, so
         * indices up to 511 stay in bounds: a table value plus a masked coordinate is at most 510,
         * plus 1 gives 511.
         */
        private final int[] permutations = new int[512];
        private final double offsetX;
        private final double offsetY;
        private final double offsetZ;

        private BetaPerlinNoise(Random random) {
            // The offsets, in the range 0 to 256, shift each instance's lattice so different
            // octaves drawn from one Random do not line up.
            this.offsetX = random.nextDouble() * 256.0;
            this.offsetY = random.nextDouble() * 256.0;
            this.offsetZ = random.nextDouble() * 256.0;
            for (int i = 0; i < 256; i++) {
                this.permutations[i] = i;
            }
            for (int i = 0; i < 256; i++) {
                // A Fisher-Yates shuffle: each slot swaps with a random slot at or after it, and
                // its final value is copied to the mirror at i + 256.
                int swap = random.nextInt(256 - i) + i;
                int value = this.permutations[i];
                this.permutations[i] = this.permutations[swap];
                this.permutations[swap] = value;
                this.permutations[i + 256] = this.permutations[i];
            }
        }

        /**
         * The z input goes into the second axis and the third axis is fixed at 0, so 2D samples
         * lie on one plane of the 3D field.
         */
        private double sample2D(double x, double z) {
            return this.sample3D(x, z, 0.0);
        }

        private double sample3D(double x, double y, double z) {
            double sampleX = x + this.offsetX;
            double sampleY = y + this.offsetY;
            double sampleZ = z + this.offsetZ;
            int floorX = floor(sampleX);
            int floorY = floor(sampleY);
            int floorZ = floor(sampleZ);
            // Masking keeps the lattice indices in 0..255 for the table lookups, even for negative
            // cells.
            int permX = floorX & 255;
            int permY = floorY & 255;
            int permZ = floorZ & 255;
            double localX = sampleX - floorX;
            double localY = sampleY - floorY;
            double localZ = sampleZ - floorZ;
            double fadeX = fade(localX);
            double fadeY = fade(localY);
            double fadeZ = fade(localZ);

            // Hashes the eight corners of the unit cube by chaining table lookups through x, y and
            // z.
            int indexA = this.permutations[permX] + permY;
            int indexAA = this.permutations[indexA] + permZ;
            int indexAB = this.permutations[indexA + 1] + permZ;
            int indexB = this.permutations[permX + 1] + permY;
            int indexBA = this.permutations[indexB] + permZ;
            int indexBB = this.permutations[indexB + 1] + permZ;

            // Blends the eight corner gradient values along x, then y, then z with the faded
            // weights.
            return lerp(fadeZ,
                lerp(fadeY,
                    lerp(fadeX, grad(this.permutations[indexAA], localX, localY, localZ),
                        grad(this.permutations[indexBA], localX - 1.0, localY, localZ)),
                    lerp(fadeX, grad(this.permutations[indexAB], localX, localY - 1.0, localZ),
                        grad(this.permutations[indexBB], localX - 1.0, localY - 1.0, localZ))),
                lerp(fadeY,
                    lerp(fadeX, grad(this.permutations[indexAA + 1], localX, localY, localZ - 1.0),
                        grad(this.permutations[indexBA + 1], localX - 1.0, localY, localZ - 1.0)),
                    lerp(fadeX, grad(this.permutations[indexAB + 1], localX, localY - 1.0, localZ - 1.0),
                        grad(this.permutations[indexBB + 1], localX - 1.0, localY - 1.0, localZ - 1.0))));
        }

        private static int floor(double value) {
            int floor = (int) value;
            // Casting truncates toward zero, so negative non-integers are moved down one. For
            // example, -1.5 casts to -1 and returns -2, while -2.0 stays -2.
            return value < floor ? floor - 1 : floor;
        }

        /**
         * Computes 6t^5 - 15t^4 + 10t^3, which maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero first
         * and second derivatives at both ends.
         */
        private static double fade(double value) {
            return value * value * value * (value * (value * 6.0 - 15.0) + 10.0);
        }

        private static double lerp(double delta, double start, double end) {
            return start + delta * (end - start);
        }

        /**
         * The low four bits select one of 16 gradient combinations. For example, hash 5 takes u =
         * x and v = z, and bit 0 negates u, giving -x + z.
         */
        private static double grad(int hash, double x, double y, double z) {
            int value = hash & 15;
            double u = value < 8 ? x : y;
            double v = value < 4 ? y : value == 12 || value == 14 ? x : z;
            return ((value & 1) == 0 ? u : -u) + ((value & 2) == 0 ? v : -v);
        }
    }

    /**
     * Two-dimensional simplex noise over a skewed triangular lattice, offset per instance like
     * BetaPerlinNoise.
     */
    private static final class BetaSimplexNoise {
        /**
         * Only the first two components of each vector are used, as the x and z weights; the last
         * four entries have a zero first component.
         */
        private static final int[][] GRADIENTS = {
            {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0},
            {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
            {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}
        };
        /**
         * F2 skews input space onto the square lattice and G2 maps lattice corners back.
         */
        private static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
        private static final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;

        private final int[] permutations = new int[512];
        private final double offsetX;
        private final double offsetZ;

        private BetaSimplexNoise(Random random) {
            this.offsetX = random.nextDouble() * 256.0;
            this.offsetZ = random.nextDouble() * 256.0;
            for (int i = 0; i < 256; i++) {
                this.permutations[i] = i;
            }
            for (int i = 0; i < 256; i++) {
                int swap = random.nextInt(256 - i) + i;
                int value = this.permutations[i];
                this.permutations[i] = this.permutations[swap];
                this.permutations[swap] = value;
                this.permutations[i + 256] = this.permutations[i];
            }
        }

        private double sample2D(double x, double z) {
            double sampleX = x + this.offsetX;
            double sampleZ = z + this.offsetZ;
            double skew = (sampleX + sampleZ) * F2;
            int baseX = fastFloor(sampleX + skew);
            int baseZ = fastFloor(sampleZ + skew);
            double unskew = (baseX + baseZ) * G2;
            double cellX = baseX - unskew;
            double cellZ = baseZ - unskew;
            double localX0 = sampleX - cellX;
            double localZ0 = sampleZ - cellZ;

            int stepX;
            int stepZ;
            // The larger local coordinate decides which triangle holds the point, and therefore
            // which middle corner is used.
            if (localX0 > localZ0) {
                stepX = 1;
                stepZ = 0;
            } else {
                stepX = 0;
                stepZ = 1;
            }

            double localX1 = localX0 - stepX + G2;
            double localZ1 = localZ0 - stepZ + G2;
            double localX2 = localX0 - 1.0 + 2.0 * G2;
            double localZ2 = localZ0 - 1.0 + 2.0 * G2;
            int permX = baseX & 255;
            int permZ = baseZ & 255;
            // The modulo 12 picks one of the twelve gradient vectors; the table indices peak at
            // 256 + 255, which fits in the doubled table.
            int grad0 = this.permutations[permX + this.permutations[permZ]] % 12;
            int grad1 = this.permutations[permX + stepX + this.permutations[permZ + stepZ]] % 12;
            int grad2 = this.permutations[permX + 1 + this.permutations[permZ + 1]] % 12;

            double n0 = cornerContribution(grad0, localX0, localZ0);
            double n1 = cornerContribution(grad1, localX1, localZ1);
            double n2 = cornerContribution(grad2, localX2, localZ2);
            // The factor 70 scales the summed corner contributions up into a usable output range.
            return 70.0 * (n0 + n1 + n2);
        }

        private static double cornerContribution(int gradientIndex, double x, double z) {
            // Each corner contributes (0.5 - d^2)^4 times its gradient dot product, and nothing
            // when the squared distance is 0.5 or more.
            double value = 0.5 - x * x - z * z;
            if (value < 0.0) {
                return 0.0;
            }
            value *= value;
            return value * value * (GRADIENTS[gradientIndex][0] * x + GRADIENTS[gradientIndex][1] * z);
        }

        /**
         * Returns truncation for positive values and truncation minus one for everything else.
         */
        private static int fastFloor(double value) {
            return value > 0.0 ? (int) value : (int) value - 1;
        }
    }
}
