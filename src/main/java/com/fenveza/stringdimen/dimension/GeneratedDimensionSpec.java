/*
 * Describes how one generated dimension was made: its numeric seed, the seed text as typed, a flat
 * flag, and the ids of its world type and special mode, with a codec for storing it. The compact
 * constructor replaces null or blank ids with defaults. The accessors turn the ids into enum
 * values, and flat overrides both.
 */
package com.fenveza.stringdimen.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record GeneratedDimensionSpec(
        long seed,
        String seedText,
        String worldTypeId,
        boolean flat,
        String specialModeId
) {
    /**
     * Only seed is required when decoding; a missing flat decodes as false, and missing text or
     * ids take their defaults.
     */
    public static final Codec<GeneratedDimensionSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.fieldOf("seed").forGetter(GeneratedDimensionSpec::seed),
            Codec.STRING.optionalFieldOf("seed_text", "").forGetter(GeneratedDimensionSpec::seedText),
            Codec.STRING.optionalFieldOf("world_type", StringWorldType.defaultId()).forGetter(GeneratedDimensionSpec::worldTypeId),
            Codec.BOOL.fieldOf("flat").orElse(false).forGetter(GeneratedDimensionSpec::flat),
            Codec.STRING.optionalFieldOf("special_mode", StringDimensionSpecialMode.defaultId()).forGetter(GeneratedDimensionSpec::specialModeId)
    ).apply(instance, GeneratedDimensionSpec::new));

    public GeneratedDimensionSpec {
        // Null text becomes empty but blank text is kept as is; displaySeed treats both as absent.
        seedText = seedText == null ? "" : seedText;
        worldTypeId = worldTypeId == null || worldTypeId.isBlank() ? StringWorldType.defaultId() : worldTypeId;
        specialModeId = specialModeId == null || specialModeId.isBlank()
                ? StringDimensionSpecialMode.defaultId()
                : specialModeId;
    }

    public String displaySeed() {
        if (!seedText.isBlank()) {
            return seedText;
        }
        // Example: blank text, flat false and seed -42 show "-42"; with flat true the seed is not
        // shown at all.
        return flat ? "flat" : Long.toString(seed);
    }

    public StringWorldType worldType() {
        return flat ? StringWorldType.A : StringWorldType.byId(worldTypeId);
    }

    public StringDimensionSpecialMode specialMode() {
        return flat ? StringDimensionSpecialMode.NONE : StringDimensionSpecialMode.byId(specialModeId);
    }
}
