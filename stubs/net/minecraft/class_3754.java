// Stand-in for the host (Minecraft): NoiseChunkGenerator, terrain from the settings' final density.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class class_3754 extends class_2794 {
    private final class_5284 settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings.comp_349();
    }

    // A codec of this generator alone: it writes nothing and decodes to this generator.
    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return MapCodec.unit(this);
    }

    // Final density at the corners of the 4 x 8 x 4 cells over the settings' y range, for the cellsX x cellsZ
    // cells from (x0, z0).
    private double[][][] corners(int x0, int z0, int cellsX, int cellsZ) {
        class_5284.Shape shape = settings.comp_474();
        double[][][] corners = new double[cellsX + 1][shape.height() / 8 + 1][cellsZ + 1];
        for (int i = 0; i <= cellsX; i++) {
            for (int j = 0; j < corners[i].length; j++) {
                for (int k = 0; k <= cellsZ; k++) {
                    corners[i][j][k] = settings.comp_477().finalDensity()
                            .method_40464(new class_6910.class_6912(x0 + 4 * i, shape.minY() + 8 * j, z0 + 4 * k));
                }
            }
        }
        return corners;
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    // The state at (dx, y, dz) from the corners' origin: default block where the interpolated density is
    // above 0, else the default fluid below sea level; null for air and outside the settings' y range.
    private class_2680 stateAt(double[][][] corners, int dx, int y, int dz) {
        int dy = y - settings.comp_474().minY();
        if (dy < 0 || dy >= settings.comp_474().height()) {
            return null;
        }
        int i = dx / 4;
        int j = dy / 8;
        int k = dz / 4;
        double tx = dx % 4 / 4.0;
        double ty = dy % 8 / 8.0;
        double tz = dz % 4 / 4.0;
        double density = lerp(ty,
                lerp(tz, lerp(tx, corners[i][j][k], corners[i + 1][j][k]), lerp(tx, corners[i][j][k + 1], corners[i + 1][j][k + 1])),
                lerp(tz, lerp(tx, corners[i][j + 1][k], corners[i + 1][j + 1][k]), lerp(tx, corners[i][j + 1][k + 1], corners[i + 1][j + 1][k + 1])));
        if (density > 0.0) {
            return settings.comp_475();
        }
        return y < settings.comp_479() ? settings.comp_476() : null;
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        int startX = chunk.method_12004().method_8326();
        int startZ = chunk.method_12004().method_8328();
        double[][][] corners = corners(startX, startZ, 4, 4);
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = chunk.method_31607(); y <= chunk.method_31600(); y++) {
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    class_2680 state = stateAt(corners, dx, y, dz);
                    if (state != null) {
                        chunk.method_66480(pos.method_10103(startX + dx, y, startZ + dz), state);
                    }
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    // One mob on the surface at the middle of the chunk, unless the settings disable mob generation or the
    // column is empty.
    @Override
    public void method_12107(class_3233 region) {
        class_2791 chunk = region.chunk();
        int y = chunk.method_12005(class_2902.class_2903.field_13203, 8, 8);
        if (settings.comp_480() || y < chunk.method_31607()) {
            return;
        }
        class_1308 mob = new class_1308(region.world());
        mob.setPosition(chunk.method_12004().method_8326() + 8.5, y + 1, chunk.method_12004().method_8328() + 8.5);
        region.world().spawnEntity(mob);
    }

    @Override
    public int method_12100(class_5539 world) {
        return method_16398() + 1;
    }

    @Override
    public int method_12104() {
        return settings.comp_474().height();
    }

    @Override
    public int method_16398() {
        return settings.comp_479();
    }

    @Override
    public int method_33730() {
        return settings.comp_474().minY();
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return heightmap.highest(method_26261(x, z, world, noiseConfig), x, z, world.method_31607(), world.method_31600()) + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        int x0 = Math.floorDiv(x, 4) * 4;
        int z0 = Math.floorDiv(z, 4) * 4;
        double[][][] corners = corners(x0, z0, 1, 1);
        class_2680[] column = new class_2680[world.height()];
        for (int i = 0; i < column.length; i++) {
            class_2680 state = stateAt(corners, x - x0, world.method_31607() + i, z - z0);
            column[i] = state == null ? class_2246.field_10124.method_9564() : state;
        }
        return new class_4966(world.method_31607(), column);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        text.add("Sea level: " + method_16398());
    }
}
