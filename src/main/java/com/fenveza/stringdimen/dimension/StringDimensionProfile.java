/*
 * Derives a fixed set of terrain, palette, sky and particle parameters from a world type and a
 * chaos seed. create folds the seed and the type's family index into one world salt. Each
 * parameter is drawn by mixing that salt with its own constant channel salt and scaling the result
 * into a fixed range. Each draw depends only on the salt and its channel, so the same inputs
 * always give the same profile and no draw depends on the order of the others. Instances are
 * immutable and expose the values through plain getters.
 */
package com.fenveza.stringdimen.dimension;

public final class StringDimensionProfile {
    private final StringWorldType worldType;
    private final long chaosSeed;

    /**
     * Sizes drawn in create: interior 10 to 18, surface 7 to 14, accent 5 to 10.
     */
    private final int interiorPaletteSize;
    private final int surfacePaletteSize;
    private final int accentPaletteSize;

    /**
     * Drawn from -56 to 24; largeBiomes is true when the low bit of one mixed value is zero.
     */
    private final int seaLevelOffset;
    private final boolean largeBiomes;

    /**
     * Integer scales, each from its own range; continentalScale spans 48 to 176, the widest of
     * them.
     */
    private final int continentalScale;
    private final int secondaryScale;
    private final int ridgeScale;
    private final int canyonScale;
    private final int shelfScale;
    private final int shardScale;

    /**
     * Weights and biases drawn as doubles; the four weights are never negative, while shelfBias,
     * landBias and dryBias can be.
     */
    private final double continentalWeight;
    private final double secondaryWeight;
    private final double ridgeWeight;
    private final double canyonWeight;
    private final double shelfBias;
    private final double landBias;

    private final double terrainAmplitude;
    private final double shelfHeight;
    private final double shardHeight;
    private final double dryBias;
    private final double dryHeight;

    /**
     * pillarBaseHeight and pillarExtraHeight are read only through pillarHeight, which combines
     * them with a noise value.
     */
    private final int pillarThreshold;
    private final int pillarBaseHeight;
    private final int pillarExtraHeight;

    /**
     * Packed colors: day and night as 0xRRGGBB, sunrise with an alpha byte on top.
     */
    private final int daySkyColor;
    private final int nightSkyColor;
    private final int sunriseColor;
    private final float starBrightness;

    /**
     * Style indices are drawn from 0 to 11 for the two particle styles and 0 to 3 for
     * weatherStyle; the chances are floats from fixed ranges.
     */
    private final int ambientParticleStyle;
    private final float ambientParticleChance;
    private final int weatherParticleStyle;
    private final float weatherParticleChance;
    private final int weatherStyle;

    private StringDimensionProfile(
            StringWorldType worldType,
            long chaosSeed,
            int interiorPaletteSize,
            int surfacePaletteSize,
            int accentPaletteSize,
            int seaLevelOffset,
            boolean largeBiomes,
            int continentalScale,
            int secondaryScale,
            int ridgeScale,
            int canyonScale,
            int shelfScale,
            int shardScale,
            double continentalWeight,
            double secondaryWeight,
            double ridgeWeight,
            double canyonWeight,
            double shelfBias,
            double landBias,
            double terrainAmplitude,
            double shelfHeight,
            double shardHeight,
            double dryBias,
            double dryHeight,
            int pillarThreshold,
            int pillarBaseHeight,
            int pillarExtraHeight,
            int daySkyColor,
            int nightSkyColor,
            int sunriseColor,
            float starBrightness,
            int ambientParticleStyle,
            float ambientParticleChance,
            int weatherParticleStyle,
            float weatherParticleChance,
            int weatherStyle
    ) {
        this.worldType = worldType;
        this.chaosSeed = chaosSeed;
        this.interiorPaletteSize = interiorPaletteSize;
        this.surfacePaletteSize = surfacePaletteSize;
        this.accentPaletteSize = accentPaletteSize;
        this.seaLevelOffset = seaLevelOffset;
        this.largeBiomes = largeBiomes;
        this.continentalScale = continentalScale;
        this.secondaryScale = secondaryScale;
        this.ridgeScale = ridgeScale;
        this.canyonScale = canyonScale;
        this.shelfScale = shelfScale;
        this.shardScale = shardScale;
        this.continentalWeight = continentalWeight;
        this.secondaryWeight = secondaryWeight;
        this.ridgeWeight = ridgeWeight;
        this.canyonWeight = canyonWeight;
        this.shelfBias = shelfBias;
        this.landBias = landBias;
        this.terrainAmplitude = terrainAmplitude;
        this.shelfHeight = shelfHeight;
        this.shardHeight = shardHeight;
        this.dryBias = dryBias;
        this.dryHeight = dryHeight;
        this.pillarThreshold = pillarThreshold;
        this.pillarBaseHeight = pillarBaseHeight;
        this.pillarExtraHeight = pillarExtraHeight;
        this.daySkyColor = daySkyColor;
        this.nightSkyColor = nightSkyColor;
        this.sunriseColor = sunriseColor;
        this.starBrightness = starBrightness;
        this.ambientParticleStyle = ambientParticleStyle;
        this.ambientParticleChance = ambientParticleChance;
        this.weatherParticleStyle = weatherParticleStyle;
        this.weatherParticleChance = weatherParticleChance;
        this.weatherStyle = weatherStyle;
    }

    /**
     * The channel salts and ranges define the output: changing one changes that parameter for
     * every seed while leaving the other parameters as they were.
     */
    public static StringDimensionProfile create(StringWorldType worldType, long chaosSeed) {
        int familyIndex = StringSeedCharacters.familyIndex(worldType.id());
        // The +1 keeps family index 0 from giving a zero product, which would leave the seed
        // unaffected by the type; long overflow in the product simply wraps.
        long worldSalt = mix(chaosSeed ^ ((long) (familyIndex + 1) * -7046029254386353131L));

        // Each channel is drawn inside its own range and then packed; the day channels span 68 to
        // 255, well above the night ones at 6 to 96.
        int daySkyColor = rgb(
                randomInt(worldSalt, 1798269041900756563L, 72, 220),
                randomInt(worldSalt, 4946032248330371623L, 68, 235),
                randomInt(worldSalt, 8908165549934088145L, 88, 255)
        );
        int nightSkyColor = rgb(
                randomInt(worldSalt, 3012498247427193349L, 6, 54),
                randomInt(worldSalt, 6051433052655982435L, 8, 58),
                randomInt(worldSalt, -8240338042089246903L, 18, 96)
        );
        // Alpha comes first, drawn from 96 to 176; values of 128 and up set the sign bit, so the
        // packed int can be negative.
        int sunriseColor = argb(
                randomInt(worldSalt, 3120144111910335581L, 96, 176),
                randomInt(worldSalt, 6110678879721187825L, 180, 255),
                randomInt(worldSalt, 7056906091883977783L, 72, 220),
                randomInt(worldSalt, 9170412547956170379L, 72, 200)
        );

        // Arguments are positional and must follow the constructor's parameter order; swapping two
        // of the same type compiles but exchanges their meanings and ranges.
        return new StringDimensionProfile(
                worldType,
                chaosSeed,
                randomInt(worldSalt, 1293847548768994138L, 10, 18),
                randomInt(worldSalt, 8336968447584456493L, 7, 14),
                randomInt(worldSalt, 2940375410518394641L, 5, 10),
                randomInt(worldSalt, 5709769001443386883L, -56, 24),
                randomBool(worldSalt, -8880682492863028721L),
                randomInt(worldSalt, 1124707356866018977L, 48, 176),
                randomInt(worldSalt, 6751301433506437151L, 20, 96),
                randomInt(worldSalt, 1929221117790050115L, 14, 72),
                randomInt(worldSalt, 9118060823005304533L, 16, 88),
                randomInt(worldSalt, 2763784181024845883L, 14, 52),
                randomInt(worldSalt, 8003082068945676567L, 8, 28),
                randomDouble(worldSalt, 3277529283392925195L, 0.35D, 1.55D),
                randomDouble(worldSalt, 5358880872645985935L, 0.10D, 1.00D),
                randomDouble(worldSalt, -8337743108793698041L, 0.00D, 0.90D),
                randomDouble(worldSalt, -7651828285074431861L, 0.00D, 0.80D),
                randomDouble(worldSalt, 2237671452850207041L, -0.20D, 0.55D),
                randomDouble(worldSalt, 4186025007314527349L, -0.50D, 0.55D),
                randomDouble(worldSalt, 5890033499801350541L, 18.0D, 78.0D),
                randomDouble(worldSalt, 7132140332721180339L, 4.0D, 18.0D),
                randomDouble(worldSalt, 8922739542837496871L, 3.0D, 24.0D),
                randomDouble(worldSalt, -7285592624818335015L, -0.20D, 0.45D),
                randomDouble(worldSalt, 974690632468797935L, 6.0D, 28.0D),
                randomInt(worldSalt, 4008709325216472961L, 2, 16),
                randomInt(worldSalt, 5541030069295845219L, 1, 3),
                randomInt(worldSalt, 8202233802385705541L, 2, 7),
                daySkyColor,
                nightSkyColor,
                sunriseColor,
                (float) randomDouble(worldSalt, 4388957334523473999L, 0.35D, 1.0D),
                randomInt(worldSalt, 1638831598097961715L, 0, 11),
                (float) randomDouble(worldSalt, 4625997178980557985L, 0.025D, 0.14D),
                randomInt(worldSalt, 8842288237726212311L, 0, 11),
                (float) randomDouble(worldSalt, -6983491840582316703L, 0.08D, 0.32D),
                randomInt(worldSalt, 3209587723754226155L, 0, 3)
        );
    }

    public StringWorldType worldType() {
        return this.worldType;
    }

    public long chaosSeed() {
        return this.chaosSeed;
    }

    public int interiorPaletteSize() {
        return this.interiorPaletteSize;
    }

    public int surfacePaletteSize() {
        return this.surfacePaletteSize;
    }

    public int accentPaletteSize() {
        return this.accentPaletteSize;
    }

    public int seaLevelOffset() {
        return this.seaLevelOffset;
    }

    public boolean largeBiomes() {
        return this.largeBiomes;
    }

    public int continentalScale() {
        return this.continentalScale;
    }

    public int secondaryScale() {
        return this.secondaryScale;
    }

    public int ridgeScale() {
        return this.ridgeScale;
    }

    public int canyonScale() {
        return this.canyonScale;
    }

    public int shelfScale() {
        return this.shelfScale;
    }

    public int shardScale() {
        return this.shardScale;
    }

    public double continentalWeight() {
        return this.continentalWeight;
    }

    public double secondaryWeight() {
        return this.secondaryWeight;
    }

    public double ridgeWeight() {
        return this.ridgeWeight;
    }

    public double canyonWeight() {
        return this.canyonWeight;
    }

    public double shelfBias() {
        return this.shelfBias;
    }

    public double landBias() {
        return this.landBias;
    }

    public double terrainAmplitude() {
        return this.terrainAmplitude;
    }

    public double shelfHeight() {
        return this.shelfHeight;
    }

    public double shardHeight() {
        return this.shardHeight;
    }

    public double dryBias() {
        return this.dryBias;
    }

    public double dryHeight() {
        return this.dryHeight;
    }

    public int pillarThreshold() {
        return this.pillarThreshold;
    }

    /**
     * The unsigned shift makes the value non-negative and drops its low 19 bits, and the modulus
     * uses extra + 1 so the result runs from base to base + extra inclusive. Example: base 2,
     * extra 5 and a shifted noise of 13 give 13 mod 6 = 1 and a height of 3. Over the drawn
     * ranges, heights fall between 1 and 10.
     */
    public int pillarHeight(long pillarNoise) {
        return this.pillarBaseHeight + (int) Math.floorMod(pillarNoise >>> 19, this.pillarExtraHeight + 1L);
    }

    public int daySkyColor() {
        return this.daySkyColor;
    }

    public int nightSkyColor() {
        return this.nightSkyColor;
    }

    public int sunriseColor() {
        return this.sunriseColor;
    }

    public float starBrightness() {
        return this.starBrightness;
    }

    public int ambientParticleStyle() {
        return this.ambientParticleStyle;
    }

    public float ambientParticleChance() {
        return this.ambientParticleChance;
    }

    public int weatherParticleStyle() {
        return this.weatherParticleStyle;
    }

    public float weatherParticleChance() {
        return this.weatherParticleChance;
    }

    public int weatherStyle() {
        return this.weatherStyle;
    }

    /**
     * Both bounds are included and max must not be below min. Example: 10 to 18 gives range 9; a
     * mixed value of -5 gives floorMod(-5, 9) = 4 and a result of 14, since floorMod keeps
     * negative inputs inside the range.
     */
    private static int randomInt(long worldSalt, long channelSalt, int minInclusive, int maxInclusive) {
        int range = maxInclusive - minInclusive + 1;
        return minInclusive + Math.floorMod(mix(worldSalt ^ channelSalt), range);
    }

    /**
     * The top 53 bits of the mixed value times 2^-53 give a unit in [0, 1), so apart from rounding
     * the result stays just under maxInclusive. Example: 0.35 to 1.55 with unit 0.5 gives 0.95.
     */
    private static double randomDouble(long worldSalt, long channelSalt, double minInclusive, double maxInclusive) {
        double unit = (mix(worldSalt ^ channelSalt) >>> 11) * 0x1.0p-53;
        return minInclusive + (maxInclusive - minInclusive) * unit;
    }

    private static boolean randomBool(long worldSalt, long channelSalt) {
        // Uses only the lowest bit of the mixed value.
        return (mix(worldSalt ^ channelSalt) & 1L) == 0L;
    }

    private static int rgb(int red, int green, int blue) {
        // Each channel is masked to 8 bits first, so values outside 0 to 255 cannot spill into a
        // neighbour. Example: rgb(72, 68, 88) is 0x484458.
        return ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
    }

    private static int argb(int alpha, int red, int green, int blue) {
        // Same layout as rgb with alpha in the top byte; alpha 0x60 with red 72, green 68 and blue
        // 88 gives 0x60484458.
        return ((alpha & 0xFF) << 24)
                | ((red & 0xFF) << 16)
                | ((green & 0xFF) << 8)
                | (blue & 0xFF);
    }

    private static long mix(long value) {
        // Alternating xor-shifts and multiplications by odd constants make each step invertible,
        // so distinct inputs always give distinct outputs, while small input differences spread
        // across all bits.
        value ^= value >>> 30;
        value *= -4658895280553007687L;
        value ^= value >>> 27;
        value *= -7723592293110705685L;
        value ^= value >>> 31;
        return value;
    }
}
