package com.fenveza.stringdimen.dimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2453;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;

public final class StringChaosChunkGenerator extends class_2794 {
    private void applyLibraryChunkLayout(class_2791 chunk) {
        // pathTop sits four below method_16398(). Every stair height, lamp level and cleared span
        // in the library layout is measured from it, so changing this offset moves all of them
        // together.
        int pathTop = this.method_16398() - 4;
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The order matters because later steps see earlier writes. Wall shelving runs last and
        // tests the chunk's current states, so it sees the stairs and lamps already placed. The
        // one mutable pos is shared and reset before each write.
        applyLibraryPitStairs(chunk, pos, pathTop);
        applyLibraryCornerLamps(chunk, pos, pathTop);
        applyLibraryPathLamps(chunk, pathTop);
        applyLibraryWallShelving(chunk, pos);
    }

    private void applyLibraryPathLamps(class_2791 chunk, int pathTop) {
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (isLibraryPathCell(worldX, worldZ)) {
                    maybePlaceLibraryLampPost(chunk, worldX, worldZ, localX, localZ, pathTop);
                }
            }
        }
    }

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

                // The heightmap value is clamped to method_31600(), so the fill and clearing loops
                // never start above that bound.
                int surfaceY = Math.min(chunk.method_31600(), chunk
                        .method_12005(class_2902.class_2903.field_13194, localX, localZ));
                // Worked example: with pathTop 60 and offset 2, stairY is 58. With surfaceY 54,
                // field_10161 fills 55–57, the stair goes at 58, and field_10124 goes at 59–63.
                int stairY = pathTop - stairOffset;
                // When stairY is at or below surfaceY + 1, this loop writes nothing and only the
                // stair and clearing are placed.
                for (int y = surfaceY + 1; y < stairY; y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10161.method_9564(), false);
                }
                setDecorationBlock(chunk, pos, localX, stairY, localZ,
                        class_2246.field_10563.method_9564()
                                .method_11657(class_2510.field_11571, facing),
                        false);
                // The clearing is capped at pathTop + 3 and at method_31600(), whichever is lower,
                // so the space above each stair stays open.
                for (int y = stairY + 1; y <= Math.min(chunk.method_31600(), pathTop + 3); y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10124.method_9564(), false);
                }
            }
        }
    }

    private void applyLibraryCornerLamps(class_2791 chunk, class_2338.class_2339 pos, int pathTop) {
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                int level = libraryCornerLampLevel(worldX, worldZ);
                if (level < 0) {
                    continue;
                }

                // Levels step down by three. With pathTop 60, level 0 has baseY 57 and level 1 has
                // baseY 54. Each lamp takes baseY and baseY + 1, and the next three cells are
                // cleared.
                int baseY = pathTop - (level + 1) * 3;
                setDecorationBlock(chunk, pos, localX, baseY, localZ, class_2246.field_10002.method_9564(), false);
                setDecorationBlock(chunk, pos, localX, baseY + 1, localZ, class_2246.field_10524.method_9564()
                        .method_11657(class_2453.field_11413, true), false);
                for (int y = baseY + 2; y <= Math.min(chunk.method_31600(), baseY + 4); y++) {
                    setDecorationBlock(chunk, pos, localX, y, localZ, class_2246.field_10124.method_9564(), false);
                }
            }
        }
    }

    private void applyLibraryWallShelving(class_2791 chunk, class_2338.class_2339 pos) {
        // The scan starts one above method_31607(), so the lowest layer is never replaced.
        int bottomY = chunk.method_31607() + 1;
        for (int localX = 0; localX < 16; localX++) {
            int worldX = chunk.method_12004().method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldZ = chunk.method_12004().method_8328() + localZ;
                if (isLibraryPathCell(worldX, worldZ)) {
                    continue;
                }

                int surfaceY = Math.min(chunk.method_31600(), chunk
                        .method_12005(class_2902.class_2903.field_13194, localX, localZ));
                // The column is walked bottom-up. Each replacement is written before higher cells
                // in the same column are tested.
                for (int y = bottomY; y <= surfaceY; y++) {
                    pos.method_10103(localX, y, localZ);
                    if (!isLibraryShelfTerrain(chunk.method_8320(pos))) {
                        continue;
                    }

                    class_2350 facing = findLibraryWallFacing(chunk, localX, y, localZ, worldX, worldZ);
                    if (facing != null) {
                        // This writes through method_66480 directly rather than
                        // setDecorationBlock.
                        chunk.method_66480(pos, chooseLibraryWallState(worldX, y, worldZ, facing));
                    }
                }
            }
        }
    }

    private void maybePlaceSkylandsShrine(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        // Each margin argument is at least the furthest horizontal offset that the structure
        // writes. It must be raised if a structure is widened.
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        // The seed is XORed with a constant unique to this structure, so placements do not all
        // share one hash. The result depends on seed, world X/Z and surfaceY, so the same column
        // at a different height rolls differently.
        long noise = mix(chaosSeed ^ 0x4EF3BA521D90C761L, worldX, surfaceY, worldZ);
        // This passes only when the low ten bits are 0, 1 or 2, which is about 3 in 1024 columns
        // if those bits are evenly spread.
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 3; y++) {
            // The pillars stand one block either side of centre, three high. A lintel spans them
            // at +4, and field_10171 sits centred at +2.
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
        // This reads bits from 10 upward, outside the gate window, so it is not fixed by passing
        // the gate. Height is 4–6.
        int height = 4 + (int) Math.floorMod(noise >>> 10, 3);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10431.method_9564(), false);
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // This drops only the four corners of the 5×5 layer (|2|+|2| = 4), leaving 21 leaf
                // cells at height + 1, directly above the trunk top.
                if (Math.abs(dx) + Math.abs(dz) > 3) {
                    continue;
                }
                setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ + dz,
                        class_2246.field_10503.method_9564(), false);
            }
        }
    }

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
        boolean alongX = ((noise >>> 9) & 1) == 0;
        for (int step = -3; step <= 3; step++) {
            // The rise is 5 at the centre and 2 at each end (step ±3). The top cell of each column
            // uses field_47035, and the cells below it use field_10056.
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

    private void maybePlaceBridgeworldSpanMarker(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x14CB_75E9_30FD_A261L, worldX, surfaceY, worldZ);
        // This passes when the low nine bits are 0 or 1, which is 2 in 512, or 1 in 256.
        if ((noise & 0x1FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 4; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10625.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ, class_2246.field_16541.method_9564(), false);
    }

    private void maybePlaceUnderlavaVent(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x6FD4_21AB_305C_E971L, worldX, surfaceY, worldZ);
        // Mask 0x2FF leaves out bit 8. The test passes when bits 1–7 and 9 are all zero, for 2 of
        // 512 values of those nine bits. That is the same rate as a 0x1FF mask.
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
        // This uses bits 10 and up, giving a height of 4–7. The two side blocks sit level with the
        // trunk top, and the cap sits one above it.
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

    private void maybePlaceClockworkTower(class_2791 chunk, int worldX, int worldZ, int localX, int localZ,
            int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x73DE_19AC_4052_BF61L, worldX, surfaceY, worldZ);
        // Same 0x2FF gate as the vent: bit 8 does not take part.
        if ((noise & 0x2FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Height is 6–10. Odd y, including the first block, uses field_10085, and even y uses
        // field_27119.
        int height = 6 + (int) Math.floorMod(noise >>> 10, 5);
        for (int y = 1; y <= height; y++) {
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

    private void maybePlaceHiveSpire(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x7CB4_5DE1_903F_A261L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // This reads from bit 11, so bit 10 plays no part. Height is 5–8, alternating field_20421
        // on odd y and field_21212 on even y.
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

    private void maybePlaceHiveNest(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x2DE4_187C_B350_AF61L, worldX, surfaceY, worldZ);
        // Same 0x2FF gate as the vent: bit 8 does not take part.
        if ((noise & 0x2FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (Math.abs(dx) + Math.abs(dz) > 2) {
                    continue;
                }
                // The four corners get field_20422, and the plus-shaped five cells get
                // field_21212.
                class_2680 shell = Math.abs(dx) == 1 && Math.abs(dz) == 1 ? class_2246.field_20422.method_9564()
                        : class_2246.field_21212.method_9564();
                setDecorationBlock(chunk, pos, localX + dx, surfaceY + 1, localZ + dz, shell, false);
            }
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_21211.method_9564(), false);
    }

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
        // Height is 7–10. Only the top shaft block is field_10552. Two more blocks stack above it.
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
        boolean alongX = ((noise >>> 9) & 1) == 0;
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
        // This comes after the arch loop, so it is the later write to the centre column at
        // surfaceY + 3.
        setDecorationBlock(chunk, pos, localX, surfaceY + 3, localZ, class_2246.field_10174.method_9564(), false);
    }

    private void maybePlaceGlassPylon(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x2F5A_CD71_04BE_9361L, worldX, surfaceY, worldZ);
        if ((noise & 0x1FF) > 1) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Height is 7–14 from bits 12 and up. The shell and core picks read other shifts of the
        // same hash.
        int height = 7 + (int) Math.floorMod(noise >>> 12, 8);
        class_2680 shell = pick(GLASS_SURFACE_SOURCE, noise >>> 7);
        class_2680 core = pick(GLASS_ACCENT_SOURCE, noise >>> 19);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, core, false);
            // The core runs the full height, but the four-sided shell stops one short. With height
            // 7, the shell covers +1..+6, the core +1..+7, and the cap sits at +8.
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

    private void maybePlaceGlassArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }
        long noise = mix(chaosSeed ^ 0x4DB1_CA70_5EF9_6213L, worldX, surfaceY, worldZ);
        if ((noise & 0x3FF) > 2) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bit 10 lies outside the 0x3FF gate window, so either orientation can occur.
        boolean alongX = ((noise >>> 10) & 1) == 0;
        class_2680 shell = pick(GLASS_SURFACE_SOURCE, noise >>> 14);
        class_2680 cap = pick(GLASS_ACCENT_SOURCE, noise >>> 21);
        for (int step = -2; step <= 2; step++) {
            // This is a five-wide arch: 4 high at the centre and 2 at each end. The top cell of
            // each column takes the cap state.
            int archHeight = 2 + (2 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= archHeight; y++) {
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, y == archHeight ? cap : shell, false);
            }
        }
    }

    /**
     * Candidate shell states for the glass structures, chosen by pick from hash bits. Adding or
     * reordering entries changes which state a given hash selects.
     */
    private static final class_2680[] GLASS_SURFACE_SOURCE = {class_2246.field_10087.method_9564(),
            class_2246.field_10271.method_9564(), class_2246.field_10248.method_9564(),
            class_2246.field_10033.method_9564(), class_2246.field_27115.method_9564(),
            class_2246.field_10153.method_9564(), class_2246.field_27159.method_9564()};
    /**
     * This is the base for every placement hash in this class. Each structure XORs in its own
     * constant before mixing.
     */
    private final long chaosSeed;
    private static final class_2680[] GLASS_ACCENT_SOURCE = {class_2246.field_10174.method_9564(),
            class_2246.field_10171.method_9564(), class_2246.field_22122.method_9564(),
            class_2246.field_37572.method_9564(), class_2246.field_37574.method_9564(),
            class_2246.field_37573.method_9564()};
}
