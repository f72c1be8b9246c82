/*
 * Keeps a map from dimension name to GeneratedDimensionSpec in insertion order, which the server
 * looks up through TYPE and stores with CODEC. Callers read it through contains, get and a
 * read-only entries view. They change it only through put, which follows each write with the
 * inherited method_80 call.
 */
package com.fenveza.stringdimen.dimension;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;

public final class StringDimenState extends class_18 {
    private static final Codec<StringDimenState> CODEC = Codec.unboundedMap(Codec.STRING, GeneratedDimensionSpec.CODEC)
            .xmap(StringDimenState::new, state -> state.dimensions);

    public static final class_10741<StringDimenState> TYPE = new class_10741<>(
            "stringdimen_dimensions",
            StringDimenState::new,
            CODEC,
            class_4284.field_19212
    );

    private final Map<String, GeneratedDimensionSpec> dimensions;

    public StringDimenState() {
        this(new LinkedHashMap<>());
    }

    private StringDimenState(Map<String, GeneratedDimensionSpec> dimensions) {
        // Copying into a LinkedHashMap lets put work whatever kind of map the codec decoded, and
        // fixes the iteration order seen through entries.
        this.dimensions = new LinkedHashMap<>(dimensions);
    }

    public static StringDimenState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    public boolean contains(String name) {
        return dimensions.containsKey(name);
    }

    public GeneratedDimensionSpec get(String name) {
        // Null when no spec was stored under the name.
        return dimensions.get(name);
    }

    public Map<String, GeneratedDimensionSpec> entries() {
        return Collections.unmodifiableMap(dimensions);
    }

    public void put(String name, GeneratedDimensionSpec spec) {
        // Replacing an existing name keeps its original position in iteration order.
        this.dimensions.put(name, spec);
        this.method_80();
    }
}
