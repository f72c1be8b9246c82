/*
 * Lists the special generation modes, each with an id, the exact seed text that selects it, and
 * flags for vanilla presentation, structures and palette. Lookups go by id through byId and CODEC,
 * or by typed seed text through fromSeed. Both fall back to NONE for unknown or null input.
 */
package com.fenveza.stringdimen.dimension;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum StringDimensionSpecialMode {
    NONE("none", "", false, false, false),
    STRUCTURED("structured", "0structured", true, true, true),
    FARLANDS_32("farlands32", "0farlands32", true, false, true),
    SKYGRID("skygrid", "0skygrid", true, false, false),
    SKYLANDS("skylands", "0skylands", true, false, false),
    GLASS("glass", "0glass", true, false, false),
    LIBRARY("library", "0library", true, false, false),
    REDSTONE("redstone", "0redstone", true, false, false),
    CHECKER("checker", "0checker", true, false, false),
    MUSHROOM("mushroom", "0mushroom", true, false, false),
    CRYSTAL("crystal", "0crystal", true, false, false),
    FOSSIL("fossil", "0fossil", true, false, false),
    MONOLITH("monolith", "0monolith", true, false, false),
    STORM("storm", "0storm", true, false, false),
    CANDY("candy", "0candy", true, false, false),
    BRIDGEWORLD("bridgeworld", "0bridgeworld", true, false, false),
    UNDERLAVA("underlava", "0underlava", true, false, false),
    CLOCKWORK("clockwork", "0clockwork", true, false, false),
    HIVE("hive", "0hive", true, false, false),
    CATHEDRAL("cathedral", "0cathedral", true, false, false);

    /**
     * Decoding never fails: an unknown string becomes NONE and is encoded back as "none".
     */
    public static final Codec<StringDimensionSpecialMode> CODEC = Codec.STRING.xmap(
            StringDimensionSpecialMode::byId,
            StringDimensionSpecialMode::id
    );

    /**
     * toUnmodifiableMap throws on duplicate keys while the enum is initialized, so ids must stay
     * unique across constants.
     */
    private static final Map<String, StringDimensionSpecialMode> BY_ID = Arrays.stream(values())
            .collect(Collectors.toUnmodifiableMap(StringDimensionSpecialMode::id, Function.identity()));
    /**
     * NONE is left out because its seed is blank; the remaining exact seeds must also be unique or
     * class initialization fails.
     */
    private static final Map<String, StringDimensionSpecialMode> BY_SEED = Arrays.stream(values())
            .filter(mode -> !mode.exactSeed.isBlank())
            .collect(Collectors.toUnmodifiableMap(StringDimensionSpecialMode::exactSeed, Function.identity()));

    /**
     * exactSeed is empty only for NONE; every other mode's seed is its id with a leading 0.
     */
    private final String id;
    private final String exactSeed;
    private final boolean vanillaPresentation;
    private final boolean vanillaStructures;
    private final boolean vanillaPalette;

    StringDimensionSpecialMode(
            String id,
            String exactSeed,
            boolean vanillaPresentation,
            boolean vanillaStructures,
            boolean vanillaPalette
    ) {
        this.id = id;
        this.exactSeed = exactSeed;
        this.vanillaPresentation = vanillaPresentation;
        this.vanillaStructures = vanillaStructures;
        this.vanillaPalette = vanillaPalette;
    }

    /**
     * Trims surrounding whitespace but matches case exactly: " 0glass " selects GLASS, while
     * "0Glass" gives NONE.
     */
    public static StringDimensionSpecialMode fromSeed(String seedText) {
        if (seedText == null) {
            return NONE;
        }
        return BY_SEED.getOrDefault(seedText.trim(), NONE);
    }

    /**
     * Unlike fromSeed, no trimming happens here, so " glass" gives NONE.
     */
    public static StringDimensionSpecialMode byId(String id) {
        if (id == null || id.isBlank()) {
            return NONE;
        }
        return BY_ID.getOrDefault(id, NONE);
    }

    public static String defaultId() {
        return NONE.id;
    }

    public String id() {
        return this.id;
    }

    public String exactSeed() {
        return this.exactSeed;
    }

    /**
     * All three flags are false for NONE; STRUCTURED is the only mode with vanillaStructures set,
     * and only STRUCTURED and FARLANDS_32 use the vanilla palette.
     */
    public boolean usesVanillaPresentation() {
        return this.vanillaPresentation;
    }

    public boolean usesVanillaStructures() {
        return this.vanillaStructures;
    }

    public boolean usesVanillaPalette() {
        return this.vanillaPalette;
    }

    public boolean isFarlands() {
        return this == FARLANDS_32;
    }

    public boolean isSkygrid() {
        return this == SKYGRID;
    }

    public boolean isSkylands() {
        return this == SKYLANDS;
    }

    public boolean suppressesMobSpawns() {
        return this == GLASS || this == CRYSTAL;
    }
}
