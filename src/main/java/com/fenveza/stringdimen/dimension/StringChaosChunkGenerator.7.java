package com.fenveza.stringdimen.dimension;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2309;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;

/**
 * Chunk generator that adds decorations column by column. Each maybePlace method uses one surface
 * column as its anchor. It returns without placing anything unless its margin check and random
 * roll pass. Heights start at surfaceY + 1, so structures sit on the surface block and never
 * replace it.
 */
public final class StringChaosChunkGenerator extends class_2794 {
    /**
     * Each decoration XORs this with its own constant before mixing, so different decorations get
     * separate rolls at the same column.
     */
    private final long chaosSeed;
    /**
     * Used only through pick, with high noise bits choosing the entry.
     */
    private final List<class_2680> accentPalette;

    /**
     * This has no random roll: isLibraryLampAnchor alone decides placement. It has no margin
     * check, and every block stays in the anchor's own column.
     */
    private void maybePlaceLibraryLampPost(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!isLibraryLampAnchor(worldX, worldZ)) {
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 1; y <= 3; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_10620.method_9564(), false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ,
                class_2246.field_10429.method_9564().method_11657(class_2309.field_10899, true), false);
    }

    private void maybePlaceLibraryArchive(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        // The hollow ring reaches 2 columns from the anchor on each side.
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        // surfaceY is part of the hash, so a different surface height at the same x/z gives a
        // different roll.
        long noise = mix(chaosSeed ^ 0x1f45bc72da9608e1L, worldX, surfaceY, worldZ);
        // 767 keeps 9 bits, so there are 512 possible masked values. Only 0 and 1 pass, which is 2
        // in 512.
        if ((noise & 767L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bits 13 and up lie outside the gate mask, so the height (4..7) does not depend on the
        // roll.
        int height = 4 + (int) Math.floorMod(noise >>> 13, 4L);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean wall = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                // Only the outer ring of the 5x5 square is built, which leaves the inside hollow.
                if (!wall) {
                    continue;
                }

                // Corners are solid; the rest of the wall alternates in a checker pattern.
                for (int y = 1; y <= height; y++) {
                    class_2680 shelf = (!corner && (dx + dz + y & 1) != 0)
                            ? class_2246.field_10504.method_9564()
                            : class_2246.field_40276.method_9564();
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, shelf, false);
                }
            }
        }

        // This makes a plus-shaped roof of 5 blocks one above the walls. The centre is written
        // twice, with the same state both times.
        for (int dx = -1; dx <= 1; dx++) {
            setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ,
                    class_2246.field_40276.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ + dx,
                    class_2246.field_40276.method_9564(), false);
        }
    }

    private void maybePlaceRedstoneRelay(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x58ac3190e4fd7621L, worldX, surfaceY, worldZ);
        // 511 keeps 9 bits (0..8). Only 2 of the 512 masked values pass.
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bit 9 is just above the gate mask. It chooses whether the pillars stand at x±2 or z±2.
        boolean alongX = ((noise >>> 9) & 1L) == 0L;
        for (int y = 1; y <= 3; y++) {
            int offset = alongX ? 2 : 0;
            int other = alongX ? 0 : 2;
            setDecorationBlock(chunk, pos, localX - offset, surfaceY + y, localZ - other,
                    class_2246.field_27119.method_9564(), false);
            setDecorationBlock(chunk, pos, localX + offset, surfaceY + y, localZ + other,
                    class_2246.field_27119.method_9564(), false);
        }

        // The anchor column stays empty at 1..3. The stack between the pillars starts at surfaceY
        // + 4.
        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10002.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 5, localZ, class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 6, localZ, class_2246.field_10429.method_9564(), false);
    }

    private void maybePlaceRedstoneLampTree(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x23f7c1ad6904be5fL, worldX, surfaceY, worldZ);
        // 767 keeps 9 bits. Three of the 512 masked values pass (0, 1, 2), so this is slightly
        // more common than the archive.
        if ((noise & 767L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bits 11 and 12 give trunk heights 4..7.
        int trunkHeight = 4 + (int) Math.floorMod(noise >>> 11, 4L);
        for (int y = 1; y <= trunkHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_27118.method_9564(), false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight + 1, localZ,
                class_2246.field_10002.method_9564(), false);
        // The four side blocks are level with the top trunk block, not above it.
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + trunkHeight, localZ,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + trunkHeight, localZ,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight, localZ + 1,
                class_2246.field_10524.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + trunkHeight, localZ - 1,
                class_2246.field_10524.method_9564(), false);
    }

    private void maybePlaceCheckerTotem(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x73ac4de91520bf61L, worldX, surfaceY, worldZ);
        // 383 keeps bits 0..6 and 8, which is 256 values. Two of them pass, so this is 1 in 128.
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // The x/z check decides which state goes on even layers, so neighbouring totems can start
        // with opposite colours.
        boolean primary = isCheckerPrimary(worldX, worldZ);
        class_2680 a = primary ? class_2246.field_10107.method_9564() : class_2246.field_10458.method_9564();
        class_2680 b = primary ? class_2246.field_10458.method_9564() : class_2246.field_10107.method_9564();
        // Heights run 5..9. Layer y=1 always gets b.
        int height = 5 + (int) Math.floorMod(noise >>> 10, 5L);
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, (y & 1) == 0 ? a : b, false);
        }
        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                class_2246.field_10174.method_9564(), false);
    }

    private void maybePlaceCheckerArch(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x19fd5ae420cb7631L, worldX, surfaceY, worldZ);
        // 1023 keeps 10 bits. Three of the 1024 masked values pass.
        if ((noise & 1023L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 8) & 1L) == 0L;
        for (int step = -2; step <= 2; step++) {
            // The peak is at the centre: step 0 is 4 high, step ±1 is 3 and step ±2 is 2.
            int archHeight = 2 + (2 - Math.abs(step));
            int x = alongX ? localX + step : localX;
            int z = alongX ? localZ : localZ + step;
            for (int y = 1; y <= archHeight; y++) {
                // Colour alternates by step + y, so neighbouring blocks in a column and in a row
                // differ.
                boolean primary = ((step + y) & 1) == 0;
                class_2680 state = primary ? class_2246.field_10611.method_9564()
                        : class_2246.field_10626.method_9564();
                setDecorationBlock(chunk, pos, x, surfaceY + y, z, state, false);
            }
        }
    }

    private void maybePlaceMonolith(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x15c7e940af2d3b61L, worldX, surfaceY, worldZ);
        // 511 keeps 9 bits. Three of the 512 masked values pass.
        if ((noise & 511L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Bit 9 gives radius 1 or 2.
        int radius = 1 + (int) Math.floorMod(noise >>> 9, 2L);
        // Heights run 18..51 (18 + 0..33).
        int height = 18 + (int) Math.floorMod(noise >>> 17, 34L);
        class_2680 wall = ((noise >>> 7) & 1L) == 0L
                ? class_2246.field_10540.method_9564()
                : class_2246.field_23869.method_9564();
        class_2680 crown = ((noise >>> 13) & 1L) == 0L
                ? class_2246.field_22423.method_9564()
                : class_2246.field_23880.method_9564();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // With radius 1, no column exceeds 2, so the full 3x3 is built. With radius 2,
                // only the four corners (sum 4) are cut, which leaves 21 columns.
                if (Math.abs(dx) + Math.abs(dz) > radius + 1) {
                    continue;
                }

                for (int y = 1; y <= height; y++) {
                    // The top two layers use the crown state.
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz,
                            y >= height - 1 ? crown : wall, false);
                    // The top block goes only on the centre and its four direct neighbours.
                    if (y == height && Math.abs(dx) + Math.abs(dz) <= 1) {
                        setDecorationBlock(chunk, pos, localX + dx, surfaceY + y + 1, localZ + dz,
                                class_2246.field_10174.method_9564(), false);
                    }
                }
            }
        }
    }

    private void maybePlaceGiantMushroom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x2f90dc146ab57e83L, worldX, surfaceY, worldZ);
        // 255 keeps 8 bits. Two of the 256 masked values pass, so this is 1 in 128.
        if ((noise & 255L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Stem height is 5..9 and cap radius is 2..3. These use separate bit ranges, both above
        // the gate mask.
        int stemHeight = 5 + (int) Math.floorMod(noise >>> 10, 5L);
        int capRadius = 2 + (int) Math.floorMod(noise >>> 18, 2L);
        class_2680 cap = ((noise >>> 8) & 1L) == 0L
                ? class_2246.field_10240.method_9564()
                : class_2246.field_10580.method_9564();
        for (int y = 1; y <= stemHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_10556.method_9564(), false);
        }

        // The cap layer shares its y with the top stem block, so that stem position is written
        // twice.
        int capY = surfaceY + stemHeight;
        for (int dx = -capRadius; dx <= capRadius; dx++) {
            for (int dz = -capRadius; dz <= capRadius; dz++) {
                // The four corners are skipped to round off the square cap.
                if (Math.abs(dx) == capRadius && Math.abs(dz) == capRadius) {
                    continue;
                }

                setDecorationBlock(chunk, pos, localX + dx, capY, localZ + dz, cap, false);
                // The upper layer is a diamond. Radius 2 gives 5 blocks and radius 3 gives 13.
                if (Math.abs(dx) + Math.abs(dz) <= capRadius - 1) {
                    setDecorationBlock(chunk, pos, localX + dx, capY + 1, localZ + dz, cap, false);
                }
            }
        }

        // This is placed after the cap loop, so it is the last write to the centre of the upper
        // layer.
        setDecorationBlock(chunk, pos, localX, capY + 1, localZ, class_2246.field_22122.method_9564(), false);
    }

    private void maybePlaceFossilRib(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 4)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x5c81ab24ef947361L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean alongX = ((noise >>> 7) & 1L) == 0L;
        // halfSpan is 4..6, so the rib spans 9..13 blocks along its axis.
        int halfSpan = 4 + (int) Math.floorMod(noise >>> 13, 3L);
        for (int step = -halfSpan; step <= halfSpan; step++) {
            // The rib is tallest at the centre. With halfSpan 4, step 0 gives 6 and the ends give
            // 2.
            int ribHeight = 2 + Math.max(0, halfSpan - Math.abs(step));
            int targetX = alongX ? localX + step : localX;
            int targetZ = alongX ? localZ : localZ + step;
            for (int y = 0; y <= ribHeight; y++) {
                // Layers 0 and 1 have no inset, so both writes land on the same spot. From layer 2
                // up, the two sides spread apart across the run.
                int archInset = Math.max(0, y - 1);
                setDecorationBlock(chunk, pos, targetX - (alongX ? 0 : archInset), surfaceY + 1 + y,
                        targetZ - (alongX ? archInset : 0),
                        class_2246.field_10166.method_9564(), false);
                setDecorationBlock(chunk, pos, targetX + (alongX ? 0 : archInset), surfaceY + 1 + y,
                        targetZ + (alongX ? archInset : 0),
                        class_2246.field_10166.method_9564(), false);
            }
        }
    }

    private void maybePlaceCrystalSpire(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x74c92f31ab5e640dL, worldX, surfaceY, worldZ);
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Heights run 7..16.
        int height = 7 + (int) Math.floorMod(noise >>> 11, 10L);
        class_2680 crystal = ((noise >>> 9) & 1L) == 0L
                ? class_2246.field_27159.method_9564()
                : class_2246.field_27114.method_9564();
        for (int y = 1; y <= height; y++) {
            // The wider plus-shaped base covers layers below height/3. Height 7 gives only layer
            // 1, and height 16 gives layers 1..4.
            int radius = y < (height / 3) ? 1 : 0;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.abs(dx) + Math.abs(dz) <= 1) {
                        setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, crystal, false);
                    }
                }
            }
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                pick(accentPalette, noise >>> 21), false);
    }

    private void maybePlaceCandyCane(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 1)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x6d14ef438ba27c51L, worldX, surfaceY, worldZ);
        // 319 keeps bits 0..5 and 8, which is 128 values. Two of them pass, so this is 1 in 64,
        // the most common of these rolls.
        if ((noise & 319L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 6 + (int) Math.floorMod(noise >>> 12, 6L);
        class_2680[] stripes = new class_2680[] {
                class_2246.field_10107.method_9564(),
                class_2246.field_10434.method_9564(),
                class_2246.field_10242.method_9564()
        };
        for (int y = 1; y <= height; y++) {
            // Layer 1 takes stripes[0], and the three states then repeat upward.
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, stripes[(y - 1) % stripes.length], false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10171.method_9564(), false);
        // Together with the block above the top, this side block one column over in +x makes the
        // hook.
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height, localZ,
                stripes[1], false);
    }

    private void maybePlaceSporeBloom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x31fd8ab06ec42795L, worldX, surfaceY, worldZ);
        if ((noise & 383L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        // Stalk heights run 3..6.
        int stalkHeight = 3 + (int) Math.floorMod(noise >>> 12, 4L);
        for (int y = 1; y <= stalkHeight; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ,
                    class_2246.field_10556.method_9564(), false);
        }

        int bloomY = surfaceY + stalkHeight;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (Math.abs(dx) + Math.abs(dz) > 1) {
                    continue;
                }

                // The colour depends on stalkHeight parity, so the centre colour changes with the
                // stalk's height.
                class_2680 cap = ((dx + dz + stalkHeight) & 1) == 0
                        ? class_2246.field_10541.method_9564()
                        : class_2246.field_22115.method_9564();
                // The plus-shaped bloom sits one above the top stalk block, not level with it.
                setDecorationBlock(chunk, pos, localX + dx, bloomY + 1, localZ + dz, cap, false);
            }
        }

        setDecorationBlock(chunk, pos, localX, bloomY + 2, localZ,
                class_2246.field_22122.method_9564(), false);
    }

    private void maybePlaceCrystalBloom(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x4cbf1d70e5932a61L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ, class_2246.field_27160.method_9564(), false);
        for (int arm = 1; arm <= 2; arm++) {
            // arm / 2 is 0 for arm 1 and 1 for arm 2, so the outer arm blocks sit one higher
            // (surfaceY + 2).
            setDecorationBlock(chunk, pos, localX + arm, surfaceY + 1 + (arm / 2), localZ,
                    class_2246.field_27159.method_9564(), false);
            setDecorationBlock(chunk, pos, localX - arm, surfaceY + 1 + (arm / 2), localZ,
                    class_2246.field_27159.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + 1 + (arm / 2), localZ + arm,
                    class_2246.field_27114.method_9564(), false);
            setDecorationBlock(chunk, pos, localX, surfaceY + 1 + (arm / 2), localZ - arm,
                    class_2246.field_27114.method_9564(), false);
        }

        // The centre column is left empty at surfaceY + 2 and + 3, below this top block.
        setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10174.method_9564(), false);
    }

    private void maybePlaceFossilSkull(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 3)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x70be31dc4562fa19L, worldX, surfaceY, worldZ);
        if ((noise & 1023L) > 2L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Height drops with distance from the centre: 3 at the centre, 2 at its direct
                // neighbours, and 1 elsewhere.
                int rise = 1 + Math.max(0, 2 - Math.abs(dx) - Math.abs(dz));
                for (int y = 1; y <= rise; y++) {
                    // Only the top block of each column uses field_10166.
                    class_2680 state = y == rise
                            ? class_2246.field_10166.method_9564()
                            : class_2246.field_9979.method_9564();
                    setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, state, false);
                }
            }
        }

        // Eye sockets and jaw.
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + 2, localZ - 1, class_2246.field_10124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + 2, localZ - 1, class_2246.field_10124.method_9564(), false);
        setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ + 2, class_2246.field_10166.method_9564(), false);
    }

    private void maybePlaceStormMast(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
        if (!hasDecorationMargin(localX, localZ, 2)) {
            return;
        }

        long noise = mix(chaosSeed ^ 0x42de5ab3701c9f61L, worldX, surfaceY, worldZ);
        if ((noise & 511L) > 1L) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339();
        int height = 6 + (int) Math.floorMod(noise >>> 10, 6L);
        // Heights run 6..11. The top block goes at height + 1 and the two side blocks at height -
        // 1.
        for (int y = 1; y <= height; y++) {
            setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, class_2246.field_28900.method_9564(), false);
        }

        setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ,
                class_2246.field_27171.method_9564(), false);
        setDecorationBlock(chunk, pos, localX + 1, surfaceY + height - 1, localZ,
                class_2246.field_10576.method_9564(), false);
        setDecorationBlock(chunk, pos, localX - 1, surfaceY + height - 1, localZ,
                class_2246.field_10576.method_9564(), false);
    }

}
