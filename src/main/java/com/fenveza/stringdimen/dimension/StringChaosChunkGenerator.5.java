package com.fenveza.stringdimen.dimension;

import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3754;

public final class StringChaosChunkGenerator extends class_2794 {
  private final long chaosSeed;
  private final StringDimensionSpecialMode specialMode;
  private final StringDimensionProfile profile;
  private final class_3754 base;
  private final List<class_2680> interiorPalette;
  private final List<class_2680> surfacePalette;
  private final List<class_2680> accentPalette;

  /**
   * Decides whether a block inside the terrain mass is hollowed out. Modes listed in the first
   * cases never carve, so their mass stays solid.
   */
  private boolean shouldCarveMass(int worldX, int y, int worldZ, int capY, boolean floating) {
    return switch (specialMode) {
      case GLASS, CHECKER, CRYSTAL, FOSSIL, BRIDGEWORLD, UNDERLAVA, CLOCKWORK, HIVE, CATHEDRAL -> false;
      case LIBRARY -> false;
      case REDSTONE -> false;
      case MUSHROOM -> {
        // Rows at capY - 2 and above are never carved, so the top of the mass keeps a solid crust.
        if (y >= capY - 2) {
          yield false;
        }
        double hollow = this.sampleFeatureField(worldX, worldZ, 68, 8981335696677426833L, 0.55D, 0.28D);
        // Needs both a 2D hollow zone and a 3D noise hit, so cavities only form under part of the
        // map.
        yield hollow > 0.60D && this.sampleVolumeNoise(worldX, y, worldZ, 12, 2158258255897888967L) > 0.14D;
      }
      case STORM -> {
        if (y >= capY - 2) {
          yield false;
        }
        yield this.sampleVolumeNoise(worldX, y, worldZ, 10, 5164664376835509237L) > 0.52D;
      }
      case CANDY -> {
        if (y >= capY - 2) {
          yield false;
        }
        yield this.sampleVolumeNoise(worldX, y, worldZ, 12, 5962608522982698599L) > 0.70D;
      }
      default -> {
        // Modes using the vanilla palette keep their mass uncarved.
        if (this.specialMode.usesVanillaPalette()) {
          yield false;
        }
        if (y >= capY - 2) {
          yield false;
        }
        // Scales are floored (8 for cavities, 14 for ridges), so a small profile value cannot make
        // the noise too fine-grained.
        double cavityNoise = this.sampleVolumeNoise(worldX, y, worldZ, Math.max(8, this.profile.shardScale()), 7688927770733782861L);
        double ridgeNoise = this.sampleValueNoise(worldX, worldZ, Math.max(14, this.profile.ridgeScale()), 1434585388432028353L);
        // Floating mass carves more easily (0.72 vs 0.84). For example, cavity 0.70 plus ridge
        // 0.15 * 0.20 gives 0.73, which carves floating mass but not grounded mass.
        double threshold = floating ? 0.72D : 0.84D;
        yield cavityNoise + ridgeNoise * 0.20D > threshold;
      }
    };
  }

  /**
   * Special modes supply their own state. null from the switch falls through to the vanilla or
   * generic chaos palette.
   */
  private class_2680 chooseInteriorState(int worldX, int y, int worldZ, class_2680 original) {
    class_2680 specialState = switch (this.specialMode) {
      case GLASS -> this.chooseGlassInteriorState(worldX, y, worldZ);
      case LIBRARY -> this.chooseLibraryInteriorState(worldX, y, worldZ);
      case REDSTONE -> this.chooseRedstoneInteriorState(worldX, y, worldZ);
      case CHECKER -> this.chooseCheckerInteriorState(worldX, y, worldZ, original);
      case MUSHROOM -> this.chooseMushroomInteriorState(worldX, y, worldZ);
      case CRYSTAL -> this.chooseCrystalInteriorState(worldX, y, worldZ);
      case FOSSIL -> this.chooseFossilInteriorState(worldX, y, worldZ);
      case STORM -> this.chooseStormInteriorState(worldX, y, worldZ);
      case CANDY -> this.chooseCandyInteriorState(worldX, y, worldZ);
      case BRIDGEWORLD -> this.chooseBridgeworldInteriorState(worldX, y, worldZ);
      case UNDERLAVA -> this.chooseUnderlavaInteriorState(worldX, y, worldZ);
      case CLOCKWORK -> this.chooseClockworkInteriorState(worldX, y, worldZ);
      case HIVE -> this.chooseHiveInteriorState(worldX, y, worldZ);
      case CATHEDRAL -> this.chooseCathedralInteriorState(worldX, y, worldZ);
      default -> null;
    };
    if (specialState != null) {
      return specialState;
    }

    if (this.specialMode.usesVanillaPalette()) {
      return this.chooseVanillaInteriorState(worldX, y, worldZ, original);
    }

    // Generic chaos palette: keep some original blocks, sprinkle accents, otherwise pick by region
    long regionNoise = mix(this.chaosSeed ^ 0x41F97D6C3A5B8E21L, worldX >> 3, y >> 3, worldZ >> 3);
    long detailNoise = mix(this.chaosSeed ^ 0x22CB52EE1E0F3D59L, worldX, y, worldZ);
    // The low 7 bits are under 20 in 20 of 128 cases (about 16%), keeping the original block.
    if ((detailNoise & 0x7FL) < 20L) {
      return original;
    }
    // Six bits (9..14) all zero gives a 1 in 64 chance of an accent block. These bits don't
    // overlap the keep-original test.
    if ((detailNoise >>> 9 & 0x3FL) == 0L) {
      return pick(this.accentPalette, regionNoise ^ detailNoise);
    }
    // Detail bits from 17 upward are added so picks vary inside a region without reusing the bits
    // tested above.
    return pick(this.interiorPalette, regionNoise + (detailNoise >>> 17));
  }

  private class_2680 chooseSurfaceState(int worldX, int y, int worldZ, class_2680 original) {
    class_2680 specialState = switch (this.specialMode) {
      case GLASS -> this.chooseGlassSurfaceState(worldX, y, worldZ);
      case LIBRARY -> this.chooseLibrarySurfaceState(worldX, y, worldZ);
      case REDSTONE -> this.chooseRedstoneSurfaceState(worldX, y, worldZ);
      case CHECKER -> this.chooseCheckerSurfaceState(worldX, y, worldZ, original);
      case MUSHROOM -> this.chooseMushroomSurfaceState(worldX, y, worldZ);
      case CRYSTAL -> this.chooseCrystalSurfaceState(worldX, y, worldZ);
      case FOSSIL -> this.chooseFossilSurfaceState(worldX, y, worldZ);
      case STORM -> this.chooseStormSurfaceState(worldX, y, worldZ);
      case CANDY -> this.chooseCandySurfaceState(worldX, y, worldZ);
      case BRIDGEWORLD -> this.chooseBridgeworldSurfaceState(worldX, y, worldZ);
      case UNDERLAVA -> this.chooseUnderlavaSurfaceState(worldX, y, worldZ);
      case CLOCKWORK -> this.chooseClockworkSurfaceState(worldX, y, worldZ);
      case HIVE -> this.chooseHiveSurfaceState(worldX, y, worldZ);
      case CATHEDRAL -> this.chooseCathedralSurfaceState(worldX, y, worldZ);
      default -> null;
    };
    if (specialState != null) {
      return specialState;
    }

    if (this.specialMode.usesVanillaPalette()) {
      return this.chooseVanillaSurfaceState(worldX, y, worldZ, original);
    }

    // Surface regions are smaller than interior ones: 4 blocks in X/Z and 2 in Y.
    long regionNoise = mix(this.chaosSeed ^ 0x6B0F4D33CB8D7A91L, worldX >> 2, y >> 1, worldZ >> 2);
    long detailNoise = mix(this.chaosSeed ^ 0x18A7502CC31BDC47L, worldX, y, worldZ);
    // 8 of 64 cases (12.5%) keep the original, and line 129 then gives a 1 in 32 accent chance.
    if ((detailNoise & 0x3FL) < 8L) {
      return original;
    }
    if ((detailNoise >>> 8 & 0x1FL) == 0L) {
      return pick(this.accentPalette, detailNoise ^ regionNoise);
    }
    return pick(this.surfacePalette, regionNoise + (detailNoise >>> 13));
  }

  /**
   * Only NONE and MONOLITH modes get pillars, and not when the mode uses the vanilla palette.
   */
  private void maybePlaceAccentPillar(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (this.specialMode != StringDimensionSpecialMode.NONE && this.specialMode != StringDimensionSpecialMode.MONOLITH) {
      return;
    }
    if (this.specialMode.usesVanillaPalette()) {
      return;
    }

    long noise = mix(this.chaosSeed ^ 0x7F4A7C15F39CC7E3L, worldX, surfaceY, worldZ);
    // The low byte (0..255) is compared with the profile threshold. A threshold of 255 or more
    // places a pillar at every column, and a negative one never does.
    if ((noise & 0xFFL) > this.profile.pillarThreshold()) {
      return;
    }

    // One mutable position is reused for every block in the column to avoid allocating per block.
    class_2338.class_2339 pos = new class_2338.class_2339();
    class_2680 accent = pick(this.accentPalette, noise >>> 11);
    int height = this.profile.pillarHeight(noise);
    for (int offset = 1; offset <= height; offset++) {
      int y = surfaceY + offset;
      // Growth stops once y passes the value from method_31600.
      if (y > chunk.method_31600()) {
        break;
      }
      pos.method_10103(localX, y, localZ);
      // The column stops at the first position that fails the method_26215 check. The pillar stays
      // one contiguous run and leaves earlier blocks in place.
      if (!chunk.method_8320(pos).method_26215()) {
        break;
      }
      chunk.method_66480(pos, accent);
    }
  }

  private void maybePlaceHangingShard(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int startY) {
    if (this.specialMode != StringDimensionSpecialMode.NONE && this.specialMode != StringDimensionSpecialMode.MONOLITH) {
      return;
    }
    if (this.specialMode.usesVanillaPalette()) {
      return;
    }

    // Each feature XORs the seed with its own constant, so its placement is independent of the
    // other features' noise.
    long noise = mix(this.chaosSeed ^ 0x29AB74C8EF135D63L, worldX, startY, worldZ);
    // The low 4 bits are at most 3 in 4 of 16 cases, so about a quarter of eligible columns get a
    // shard.
    if ((noise & 0xFL) > 0x03L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    class_2680 accent = pick(this.accentPalette, noise >>> 7);
    // Length is 2..8. floorMod keeps the result non-negative.
    int length = 2 + (int) Math.floorMod(noise >>> 19, 7L);
    for (int offset = 1; offset <= length; offset++) {
      int y = startY - offset;
      // Shards stop above method_31607() + 1, so they never reach the two bottom rows.
      if (y <= chunk.method_31607() + 1) {
        break;
      }
      pos.method_10103(localX, y, localZ);
      if (!chunk.method_8320(pos).method_26215()) {
        break;
      }
      chunk.method_66480(pos, accent);
    }
  }

  /**
   * Each mode places at most two decoration kinds per column. Modes without a case place nothing.
   */
  private void maybePlaceSpecialDecoration(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    switch (this.specialMode) {
      case GLASS -> {
        this.maybePlaceGlassPylon(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceGlassArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case REDSTONE -> {
        this.maybePlaceRedstoneRelay(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceRedstoneLampTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CHECKER -> {
        this.maybePlaceCheckerTotem(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCheckerArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case MUSHROOM -> {
        this.maybePlaceGiantMushroom(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSporeBloom(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CRYSTAL -> {
        this.maybePlaceCrystalSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCrystalBloom(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case FOSSIL -> {
        this.maybePlaceFossilRib(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceFossilSkull(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case STORM -> {
        this.maybePlaceStormMast(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceStormAnchor(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CANDY -> {
        this.maybePlaceCandyCane(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceLollipop(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case UNDERLAVA -> {
        this.maybePlaceUnderlavaVent(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceUnderlavaBasaltTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CLOCKWORK -> {
        this.maybePlaceClockworkTower(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceClockworkRotor(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case HIVE -> {
        this.maybePlaceHiveSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceHiveNest(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case CATHEDRAL -> {
        this.maybePlaceCathedralSpire(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceCathedralArch(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case STRUCTURED -> {
        this.maybePlaceStructuredWell(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceStructuredWatchtower(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case SKYGRID -> {
        this.maybePlaceSkygridBeacon(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSkygridFrame(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      case SKYLANDS -> {
        this.maybePlaceSkylandsShrine(chunk, worldX, worldZ, localX, localZ, surfaceY);
        this.maybePlaceSkylandsTree(chunk, worldX, worldZ, localX, localZ, surfaceY);
      }
      default -> {
      }
    }
  }

  private void maybePlaceStructuredWell(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    // The footprint reaches two blocks out from the column, so the margin must be at least 2.
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x3E9FD127AB6405C1L, worldX, surfaceY, worldZ);
    // The low 10 bits are 0..2 in 3 of 1024 cases, so wells are rare.
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    for (int dx = -2; dx <= 2; dx++) {
      for (int dz = -2; dz <= 2; dz++) {
        // The outer ring of the 5x5 base uses one block, and the inner 3x3 uses another.
        boolean rim = Math.abs(dx) == 2 || Math.abs(dz) == 2;
        class_2680 base = rim ? class_2246.field_10445.method_9564() : class_2246.field_10056.method_9564();
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + 1, localZ + dz, base, false);
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + 2, localZ, class_2246.field_10382.method_9564(), false);
    // The four corner posts rise from surfaceY + 2 to surfaceY + 4, and the 3x3 roof sits at
    // surfaceY + 5.
    for (int y = 2; y <= 4; y++) {
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ - 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ - 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ + 1, class_2246.field_10620.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ + 1, class_2246.field_10620.method_9564(), false);
    }
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + 5, localZ + dz, class_2246.field_10119.method_9564(), false);
      }
    }
  }

  private void maybePlaceStructuredWatchtower(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x1ACB75DE3094F861L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    // Height is 5..8. The roof goes at height + 1 and the top block at height + 2.
    int height = 5 + (int) Math.floorMod(noise >>> 10, 4L);
    for (int y = 1; y <= height; y++) {
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ - 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ - 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX - 1, surfaceY + y, localZ + 1, class_2246.field_10431.method_9564(), false);
      setDecorationBlock(chunk, pos, localX + 1, surfaceY + y, localZ + 1, class_2246.field_10431.method_9564(), false);
    }
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        setDecorationBlock(chunk, pos, localX + dx, surfaceY + height + 1, localZ + dz, class_2246.field_9975.method_9564(), false);
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + height + 2, localZ, class_2246.field_16541.method_9564(), false);
  }

  private void maybePlaceFarlandsMarker(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 1)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x6C14EA3B9025DF71L, worldX, surfaceY, worldZ);
    if ((noise & 0x2FFL) > 0x01L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    int height = 8 + (int) Math.floorMod(noise >>> 11, 8L);
    for (int y = 1; y <= height; y++) {
      class_2680 state = y == height ? class_2246.field_9989.method_9564() : class_2246.field_10445.method_9564();
      setDecorationBlock(chunk, pos, localX, surfaceY + y, localZ, state, false);
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + height + 1, localZ, class_2246.field_10336.method_9564(), false);
  }

  private void maybePlaceFarlandsButtress(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 3)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x2DF9410B65EC7381L, worldX, surfaceY, worldZ);
    if ((noise & 0x7FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    // Bit 8 of the noise picks whether the buttress runs along X or along Z.
    boolean alongX = (noise >>> 8 & 1L) == 0L;
    for (int step = -2; step <= 2; step++) {
      // Rise peaks in the middle. Steps -2..2 give 1, 2, 3, 2, 1 blocks.
      int rise = 1 + (2 - Math.abs(step));
      int x = alongX ? localX + step : localX;
      int z = alongX ? localZ : localZ + step;
      for (int y = 1; y <= rise; y++) {
        setDecorationBlock(chunk, pos, x, surfaceY + y, z, class_2246.field_10056.method_9564(), false);
      }
    }
  }

  private void maybePlaceSkygridBeacon(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    // Beacons sit only where both world coordinates are multiples of 8. floorMod handles
    // negatives, so -8 qualifies and -3 (mod 5) does not.
    if (Math.floorMod(worldX, 8) != 0 || Math.floorMod(worldZ, 8) != 0) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x18BF43275D1EC961L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ, class_2246.field_10327.method_9564(), false);
    setDecorationBlock(chunk, pos, localX + 1, surfaceY + 1, localZ, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX - 1, surfaceY + 1, localZ, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ + 1, class_2246.field_10033.method_9564(), false);
    setDecorationBlock(chunk, pos, localX, surfaceY + 1, localZ - 1, class_2246.field_10033.method_9564(), false);
  }

  private void maybePlaceSkygridFrame(class_2791 chunk, int worldX, int worldZ, int localX, int localZ, int surfaceY) {
    if (!hasDecorationMargin(localX, localZ, 2)) {
      return;
    }
    long noise = mix(this.chaosSeed ^ 0x7EBD40C31952AF61L, worldX, surfaceY, worldZ);
    if ((noise & 0x3FFL) > 0x02L) {
      return;
    }

    class_2338.class_2339 pos = new class_2338.class_2339();
    for (int dx = -1; dx <= 1; dx++) {
      for (int dz = -1; dz <= 1; dz++) {
        // Only the four orthogonal neighbours get columns. The centre and corners are skipped, and
        // the centre's top is capped at surfaceY + 4.
        if (Math.abs(dx) + Math.abs(dz) == 1) {
          for (int y = 1; y <= 3; y++) {
            setDecorationBlock(chunk, pos, localX + dx, surfaceY + y, localZ + dz, class_2246.field_10576.method_9564(), false);
          }
        }
      }
    }
    setDecorationBlock(chunk, pos, localX, surfaceY + 4, localZ, class_2246.field_10174.method_9564(), false);
  }
}
