package com.fenveza.stringdimen.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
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
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7225;
import net.minecraft.class_7869;
import net.minecraft.class_7923;

public final class StringChaosChunkGenerator extends class_2794 {
    /**
     * Field order must match the constructor's parameter order. "world_type" and "special_mode"
     * are optional and default to A and NONE, so saved data without them still decodes; the other
     * three fields are required.
     */
    public static final MapCodec<StringChaosChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761),
            class_5284.field_24780.fieldOf("settings").forGetter(generator -> generator.settings),
            Codec.LONG.fieldOf("chaos_seed").forGetter(generator -> generator.chaosSeed),
            StringWorldType.CODEC.optionalFieldOf("world_type", StringWorldType.A).forGetter(generator -> generator.worldType),
            StringDimensionSpecialMode.CODEC.optionalFieldOf("special_mode", StringDimensionSpecialMode.NONE).forGetter(generator -> generator.specialMode)
    ).apply(instance, StringChaosChunkGenerator::new));

    private final class_5284 settings;
    private final long chaosSeed;
    private final StringWorldType worldType;
    private final StringDimensionSpecialMode specialMode;
    private final StringDimensionProfile profile;
    private final class_3754 base;
    private final StringBeta173TerrainGenerator beta173TerrainGenerator;
    private final class_3541 skylandsSampler;
    private final List<class_2680> interiorPalette;
    private final List<class_2680> surfacePalette;
    private final List<class_2680> accentPalette;
    private final List<class_2680> skygridPalette;

    public StringChaosChunkGenerator(class_1966 biomeSource, class_5284 settings, long chaosSeed, StringWorldType worldType, StringDimensionSpecialMode specialMode) {
        super(biomeSource);
        this.settings = settings;
        this.chaosSeed = chaosSeed;
        this.worldType = worldType;
        this.specialMode = specialMode;
        // The profile has to exist before the palettes below are built, because their sizes come
        // from it.
        this.profile = StringDimensionProfile.create(worldType, chaosSeed);
        this.base = new class_3754(biomeSource, class_6880.method_40223(settings));
        // These two helpers are non-null only in their own mode. method_12110 calls
        // beta173TerrainGenerator only inside the farlands branch.
        this.beta173TerrainGenerator = specialMode.isFarlands() ? new StringBeta173TerrainGenerator(chaosSeed) : null;
        this.skylandsSampler = specialMode.isSkylands() ? createSkylandsSampler() : null;

        PaletteSources paletteSources = paletteSourcesFor(specialMode);
        class_2680[] interiorSource = paletteSources.interior();
        class_2680[] surfaceSource = paletteSources.surface();
        class_2680[] accentSource = paletteSources.accent();
        // All three palettes share chaosSeed and differ only in the constant passed with it.
        this.interiorPalette = buildPalette(chaosSeed, interiorSource, paletteSize(profile.interiorPaletteSize(), interiorSource.length, specialMode), 4357703544722667091L);
        this.surfacePalette = buildPalette(chaosSeed, surfaceSource, paletteSize(profile.surfacePaletteSize(), surfaceSource.length, specialMode), 2047365380309298741L);
        this.accentPalette = buildPalette(chaosSeed, accentSource, paletteSize(profile.accentPaletteSize(), accentSource.length, specialMode), 8003837370333186513L);
        this.skygridPalette = buildSkygridPalette();
    }

    public static void register() {
        // Registers CODEC under the id "stringdimen:chaos". method_28506 returns this same CODEC.
        class_2378.method_10230(class_7923.field_41157, class_2960.method_60655("stringdimen", "chaos"), CODEC);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public class_7869 method_46696(class_7225<class_7059> structureSetRegistry, class_7138 noiseConfig, long seed) {
        // Vanilla structure sets are used only when the mode allows them. Otherwise an empty
        // stream is passed, so no structure sets are placed.
        if (specialMode.usesVanillaStructures()) {
            return class_7869.method_46702(noiseConfig, seed, field_12761, structureSetRegistry);
        }
        return class_7869.method_46703(noiseConfig, seed, field_12761, Stream.empty());
    }

    @Override
    public CompletableFuture<class_2791> method_38275(class_7138 noiseConfig, class_6748 blender, class_5138 structureAccessor, class_2791 chunk) {
        return base.method_38275(noiseConfig, blender, structureAccessor, chunk);
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
        // Farlands, skygrid and skylands never reach base.method_12108.
        if (specialMode.isFarlands() || specialMode.isSkygrid() || specialMode.isSkylands()) {
            return;
        }
        base.method_12108(chunkRegion, seed, noiseConfig, biomeAccess, structureAccessor, chunk);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        // Interior chaos runs only after the base future completes, and it is skipped for skygrid
        // and skylands. Farlands chunks still pass through it.
        return base.method_12088(blender, noiseConfig, structureAccessor, chunk).thenApply(generatedChunk -> specialMode.isSkygrid() || specialMode.isSkylands() ? generatedChunk : applyInteriorChaos(generatedChunk));
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
        // Mode checks run in a fixed order and each branch returns early, so at most one special
        // path runs per chunk.
        if (specialMode.isFarlands()) {
            beta173TerrainGenerator.generateChunk(chunk);
            applyColumnDecorationPass(chunk);
            return;
        }
        if (specialMode.isSkygrid()) {
            generateSkygridChunk(chunk);
            return;
        }
        if (specialMode.isSkylands()) {
            // Skylands keeps the base terrain and only repaints it. The decoration pass runs last
            // so it sees the repainted surface.
            base.method_12110(region, structures, noiseConfig, chunk);
            applySkylandsMaterialPass(chunk);
            applyColumnDecorationPass(chunk);
            return;
        }
        base.method_12110(region, structures, noiseConfig, chunk);
        // Only the non-special path reshapes the surface.
        applySurfaceChaos(chunk);
    }

    @Override
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        // LIBRARY skips base.method_12102 entirely.
        if (specialMode == StringDimensionSpecialMode.LIBRARY) {
            return;
        }
        base.method_12102(world, chunk, structureAccessor);
    }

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
        return base.method_16398();
    }

    @Override
    public int method_33730() {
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
        // This line is added ahead of the base generator's own debug lines. The "sea" value is
        // whatever the base reports.
        text.add("StringDimen key=" + worldType.id() + " mode=" + specialMode.id() + " sea=" + method_16398());
        base.method_40450(text, noiseConfig, pos);
    }

    private class_2791 applyInteriorChaos(class_2791 chunk) {
        if (specialMode.usesVanillaPalette()) {
            return chunk;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // The surface is capped at the chunk top. maxY leaves the top 10 blocks of each
                // column untouched, so a surface at 70 is rewritten only up to 60. A column whose
                // surface is within 10 of the bottom still gets its minY block visited.
                int surfaceY = Math.min(chunk.method_31600(), chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ));
                int minY = chunk.method_31607() + 1;
                int maxY = Math.max(minY, surfaceY - 10);
                int worldX = chunk.method_12004().method_8326() + localX;
                int worldZ = chunk.method_12004().method_8328() + localZ;
                for (int y = minY; y <= maxY; y++) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    // Only states that isMutableTerrain accepts are changed. Carving takes
                    // precedence over recoloring.
                    if (!isMutableTerrain(state)) {
                        continue;
                    }
                    if (shouldCarveInterior(worldX, y, worldZ, surfaceY)) {
                        chunk.method_66480(pos, class_2246.field_10124.method_9564());
                        continue;
                    }
                    class_2680 replacement = chooseInteriorState(worldX, y, worldZ, state);
                    // The block is written only when chooseInteriorState returns a different
                    // object than the current state.
                    if (replacement != state) {
                        chunk.method_66480(pos, replacement);
                    }
                }
            }
        }
        return chunk;
    }

    private void applySurfaceChaos(class_2791 chunk) {
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = chunk.method_12004().method_8326() + localX;
                int worldZ = chunk.method_12004().method_8328() + localZ;

                // Each column is handled in a fixed order: shape, reshape, pillar, then
                // decoration. The last two use the reshaped targetTop.
                ColumnShape shape = computeColumnShape(chunk, localX, localZ, worldX, worldZ);
                reshapeColumn(chunk, localX, localZ, worldX, worldZ, shape);
                maybePlaceAccentPillar(chunk, worldX, worldZ, localX, localZ, shape.targetTop());
                maybePlaceSpecialDecoration(chunk, worldX, worldZ, localX, localZ, shape.targetTop());
            }
        }
        // The library layout runs after every column is reshaped, so it overrides per-column
        // results.
        if (specialMode == StringDimensionSpecialMode.LIBRARY) {
            applyLibraryChunkLayout(chunk);
        }
    }

    private void generateSkygridChunk(class_2791 chunk) {
        clearChunkToAir(chunk);
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 4;
        int topY = chunk.method_31600() - 4;
        int startY = alignUp(bottomY, 4);

        // One block every 4 blocks on each axis
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            // floorMod keeps negative coordinates on the same lattice. For example, -4 is kept and
            // -3 is skipped, where % would give -3 and break alignment.
            if (Math.floorMod(worldX, 4) != 0) {
                continue;
            }
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (Math.floorMod(worldZ, 4) != 0) {
                    continue;
                }
                // Layers step by 4 from startY and stay at least 4 below the chunk top.
                for (int y = startY; y <= topY; y += 4) {
                    pos.method_10103(localX, y, localZ);
                    // The state depends only on the seed and the grid cell index. Arithmetic shift
                    // maps -4 to -1, so regenerating a chunk gives the same grid.
                    chunk.method_66480(pos, pick(skygridPalette, mix(chaosSeed ^ 0x1a9f6d74bce31025L, worldX >> 2, y >> 2, worldZ >> 2)));
                }
            }
        }

        // The platform is placed after the grid so it overwrites any grid blocks near the origin.
        // Decoration runs last.
        ensureSkygridSpawnPlatform(chunk);
        applyColumnDecorationPass(chunk);
    }

    private void generateSkylandsChunk(class_2791 chunk) {
        clearChunkToAir(chunk);
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        int topY = chunk.method_31600() - 1;

        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                SkylandsColumnShape shape = computeSkylandsColumnShape(worldX, worldZ, bottomY, topY);
                if (shape == null) {
                    continue;
                }

                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, shape.topY());
                for (int y = shape.bottomY(); y <= shape.topY(); y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, materials.blockAt(y, shape.topY(), method_33730(), Integer.MIN_VALUE));
                }
            }
        }

        ensureSkylandsSpawnIsland(chunk);
    }

    private void clearChunkToAir(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        int topY = chunk.method_31600();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                for (int y = bottomY; y <= topY; y++) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    // Air is skipped, and states that canClear rejects survive. The bottom layer
                    // is never cleared.
                    if (!state.method_26215() && canClear(state)) {
                        chunk.method_66480(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
    }

    private void applyColumnDecorationPass(class_2791 chunk) {
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int surfaceY = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                // Columns whose heightmap is at or below bottom+1 are treated as empty and get no
                // decoration.
                if (surfaceY <= bottomY) {
                    continue;
                }
                maybePlaceSpecialDecoration(chunk, worldX, worldZ, localX, localZ, surfaceY);
            }
        }
    }

    private void ensureSkygridSpawnPlatform(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            // Only the chunks covering world x and z from -2 to 2 contain the 5x5 platform. It
            // gets two solid layers at 127 and 128 and four air layers above them.
            if (Math.abs(worldX) > 2) {
                continue;
            }
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (Math.abs(worldZ) > 2) {
                    continue;
                }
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

    private void ensureSkylandsSpawnIsland(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                // Squares are taken in double so large coordinates cannot overflow int.
                double distance = Math.sqrt((double) worldX * worldX + (double) worldZ * worldZ);
                if (distance > 10.0) {
                    continue;
                }

                // The island has radius 10. At the centre radial is 1, giving a top of 114 and a
                // bottom of 104. At distance 5 it gives 112 and 105. At the rim it gives 110 and
                // 106. Four air blocks are always cleared above the top.
                double radial = 1.0 - distance / 10.0;
                int topY = 110 + (int) Math.round(radial * 4.0);
                int bottomY = topY - 4 - (int) Math.round(radial * 6.0);
                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, topY);
                for (int y = bottomY; y <= topY; y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, materials.blockAt(y, topY, method_33730(), Integer.MIN_VALUE));
                }
                for (int y = topY + 1; y <= topY + 4; y++) {
                    pos.method_10103(localX, y, localZ);
                    chunk.method_66480(pos, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    private void applySkylandsMaterialPass(class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int topY = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                if (topY <= bottomY) {
                    continue;
                }

                VanillaColumnMaterials materials = resolveSkylandsColumnMaterials(worldX, worldZ, topY);
                boolean foundTerrain = false;
                // Only the topmost terrain mass of the column is repainted
                for (int y = topY; y >= bottomY; y--) {
                    pos.method_10103(localX, y, localZ);
                    class_2680 state = chunk.method_8320(pos);
                    if (state.method_26215()) {
                        if (foundTerrain) {
                            break;
                        }
                        continue;
                    }
                    if (!isSkylandsTerrainState(state)) {
                        continue;
                    }
                    foundTerrain = true;
                    class_2680 replacement = materials.blockAt(y, topY, method_33730(), Integer.MIN_VALUE);
                    chunk.method_66480(pos, applySkylandsOrePass(replacement, worldX, y, worldZ, topY));
                }
            }
        }
    }

    private SkylandsColumnShape computeSkylandsColumnShape(int worldX, int worldZ, int bottomY, int topY) {
        float islandHeight = sampleSkylandsIslandHeight(worldX, worldZ);
        // Heights below 4 mean no island in this column.
        if (islandHeight < 4.0f) {
            return null;
        }

        // The sampler clamps heights to at most 80, so strength stays in [0,1]. For example,
        // height 40 with zero detail gives a top of 117, thicknesses of 5, 7 and 9, and a bottom
        // of 96.
        double strength = Math.min(1.0, islandHeight / 80.0f);
        double topDetail = sampleValueNoise(worldX, worldZ, 24, 5528437985879073645L) * 3.5;
        double undersideDetail = Math.max(0.0, sampleValueNoise(worldX, worldZ, 40, 3276575522633677063L));

        int columnTop = 104 + (int) Math.round(islandHeight * 0.32 + topDetail);
        int topThickness = 3 + (int) Math.round(strength * 4.0);
        int bodyDepth = 4 + (int) Math.round(strength * 6.0);
        int undersideDepth = 4 + (int) Math.round(strength * 10.0 + undersideDetail * 4.0);
        int columnBottom = columnTop - topThickness - bodyDepth - undersideDepth;

        // The top stays at least 6 above the floor and 4 below the ceiling. The bottom stays at
        // least 2 above the floor and 3 below the top.
        columnTop = Math.max(bottomY + 6, Math.min(topY - 4, columnTop));
        columnBottom = Math.max(bottomY + 2, Math.min(columnTop - 3, columnBottom));
        if ((columnTop - columnBottom) < 3) {
            return null;
        }

        return new SkylandsColumnShape(columnBottom, columnTop);
    }

    private float sampleSkylandsIslandHeight(int worldX, int worldZ) {
        // Integer division truncates toward zero, so world x from -7 to 7 all fall in sample cell
        // 0.
        return sampleSkylandsIslandHeight(skylandsSampler, worldX / 8, worldZ / 8);
    }

    private static float sampleSkylandsIslandHeight(class_3541 sampler, int sampleX, int sampleZ) {
        int coarseX = sampleX / 2;
        int coarseZ = sampleZ / 2;
        int offsetX = sampleX % 2;
        int offsetZ = sampleZ % 2;
        // The result is -100 when every nearby cell is skipped, which callers read as no island.
        float best = -100.0f;

        // This scans a 25 by 25 block of coarse cells and keeps the highest contribution.
        for (int gridX = -12; gridX <= 12; gridX++) {
            for (int gridZ = -12; gridZ <= 12; gridZ++) {
                long islandX = coarseX + gridX;
                long islandZ = coarseZ + gridZ;
                // Cells whose sampler value is below -0.875 contribute nothing.
                if (sampler.method_15433(islandX, islandZ) < -0.875) {
                    continue;
                }

                // Influence lies in [9,22). For islandX 1 and islandZ 0 it is 3439 % 13 + 9 = 16.
                // A height of at least 4 needs distance times influence of at most 96.
                float influence = (Math.abs((float) islandX) * 3439.0f + Math.abs((float) islandZ) * 147.0f) % 13.0f + 9.0f;
                float localX = offsetX - gridX * 2;
                float localZ = offsetZ - gridZ * 2;
                float value = 100.0f - (float) Math.sqrt(localX * localX + localZ * localZ) * influence;
                // Each contribution is clamped to [-100, 80]. A cell at distance 0 gives 100
                // before clamping and 80 after.
                best = Math.max(best, clampFloat(value, -100.0f, 80.0f));
            }
        }

        return best;
    }

    private record ColumnShape(int terrainTop, int targetTop, int waterTop, int floatingBase, int floatingTop) {
        /**
         * Integer.MIN_VALUE in floatingBase means the column has no floating mass.
         */
        private boolean hasFloatingMass() {
            return floatingBase != Integer.MIN_VALUE && floatingTop > floatingBase;
        }
    }

    private record PaletteSources(class_2680[] interior, class_2680[] surface, class_2680[] accent) {}

    private record SkylandsColumnShape(int bottomY, int topY) {}

    private record VanillaColumnMaterials(class_2680 surface, class_2680 filler, class_2680 stone, int topDepth) {
        /**
         * The first 24 blocks above minimumY always get the same fixed state, even at the surface,
         * because that check comes first. Otherwise, with topY 100 and topDepth 3, y 100 is
         * surface, 97 to 99 are filler, and 96 and below are stone. y above topY also gets
         * surface.
         */
        private class_2680 blockAt(int y, int topY, int minimumY, int waterTop) {
            int depth = topY - y;
            if (y <= minimumY + 24) {
                return class_2246.field_28888.method_9564();
            }
            if (depth <= 0) {
                return waterTop != Integer.MIN_VALUE && topY <= waterTop ? this.surface : this.surface;
            }
            if (depth <= topDepth) {
                return this.filler;
            }
            return this.stone;
        }
    }

}
