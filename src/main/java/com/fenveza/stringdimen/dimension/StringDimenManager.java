/*
 * Creates, reloads and runs extra server worlds from seed strings. A name and a
 * GeneratedDimensionSpec are persisted through StringDimenState. On server start, and on demand
 * from resolveWorld, ensureDimensionLoaded builds each world once and registers it in the server's
 * world map. Every later decision (generation settings, time, weather, sky visuals) comes from one
 * generation seed, which combines a server-level seed with the spec's seed, so repeated calls
 * agree. Tick hooks keep special modes pinned to fixed states, and LAST_SYNCED_WORLD sends a
 * visual payload only when a player's world changes.
 */
package com.fenveza.stringdimen.dimension;

import com.fenveza.stringdimen.StringDimenMod;
import com.fenveza.stringdimen.mixin.MinecraftServerAccessor;
import com.fenveza.stringdimen.network.StringDimenVisualPayload;
import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_2897;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3229;
import net.minecraft.class_3232;
import net.minecraft.class_3324;
import net.minecraft.class_4543;
import net.minecraft.class_4766;
import net.minecraft.class_5217;
import net.minecraft.class_5268;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_6908;
import net.minecraft.class_6910;
import net.minecraft.class_7134;
import net.minecraft.class_7924;
import net.minecraft.class_8197;
import net.minecraft.class_8198;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only utility with a private constructor; all state lives in the static maps and in
 * StringDimenState.
 */
public final class StringDimenManager {
    public static final Logger LOGGER = LoggerFactory.getLogger("StringDimen");

    /**
     * Lowercase letters, digits, '.', '_' and '-' only, with at least one character, so an empty
     * name fails.
     */
    private static final Pattern VALID_NAME = Pattern.compile("[a-z0-9._-]+");
    private static final List<String> VANILLA_DIMENSION_NAMES = List.of("overworld", "nether", "the_end");
    /**
     * Used only by randomSeedString, so it never affects worlds whose seed text was given
     * explicitly.
     */
    private static final Random RANDOM = new Random();
    /**
     * Keyed by player UUID; holds the world key last compared for that player, so visuals are
     * resent only on a change.
     */
    private static final Map<UUID, class_5321<class_1937>> LAST_SYNCED_WORLD = new HashMap<>();

    private StringDimenManager() {
    }

    public static void registerLifecycleHooks() {
        // Loads each persisted dimension inside its own try, so one failing entry is logged and
        // the remaining entries still load.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            for (Map.Entry<String, GeneratedDimensionSpec> entry : StringDimenState.get(server).entries().entrySet()) {
                try {
                    ensureDimensionLoaded(server, entry.getKey(), entry.getValue());
                } catch (Exception exception) {
                    LOGGER.error("Failed to load persisted dimension '{}'", entry.getKey(), exception);
                }
            }
        });
        ServerTickEvents.END_WORLD_TICK.register(StringDimenManager::tickGeneratedWorld);
        ServerTickEvents.END_SERVER_TICK.register(StringDimenManager::syncPlayerDimensionVisuals);
        // Clearing the entry before syncing means a rejoining player always gets a fresh payload,
        // even if they left from the same world.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            LAST_SYNCED_WORLD.remove(handler.field_14140.method_5667());
            syncDimensionVisuals(handler.field_14140);
        });
        // Dropping the entry on disconnect stops the map from keeping every player who ever
        // joined.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> LAST_SYNCED_WORLD.remove(handler.field_14140.method_5667()));
    }

    /**
     * Returns null when the name is acceptable and an error message otherwise. "." and ".." match
     * the pattern, so they are rejected separately, while names such as "..." still pass.
     */
    public static String validateName(String name) {
        if (!VALID_NAME.matcher(name).matches()) {
            return "Dimension names must use lowercase letters, numbers, periods, underscores, or hyphens.";
        }
        if (name.equals(".") || name.equals("..")) {
            return "That dimension name is not allowed.";
        }
        return null;
    }

    /**
     * Every generated world lives in the mod's namespace with the name as its path, so
     * getGeneratedSpec can map a world key back to its spec.
     */
    public static class_5321<class_1937> worldKey(String name) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(StringDimenMod.MOD_ID, name));
    }

    public static boolean isVanillaDimensionName(String name) {
        return VANILLA_DIMENSION_NAMES.contains(name);
    }

    public static List<String> vanillaDimensionNames() {
        return VANILLA_DIMENSION_NAMES;
    }

    /**
     * The three reserved names map to the fields on class_1937; any other name, including one
     * never created, maps to the mod namespace.
     */
    public static class_5321<class_1937> resolveWorldKey(String name) {
        return switch (name) {
            case "overworld" -> class_1937.field_25179;
            case "nether" -> class_1937.field_25180;
            case "the_end" -> class_1937.field_25181;
            default -> worldKey(name);
        };
    }

    private static class_5321<class_5363> dimensionKey(String name) {
        return class_5321.method_29179(class_7924.field_41224, class_2960.method_60655(StringDimenMod.MOD_ID, name));
    }

    /**
     * Only checks the mod-namespace key, so the name "overworld" reports false here even though
     * resolveWorld finds that world.
     */
    public static boolean worldExists(MinecraftServer server, String name) {
        return server.method_3847(worldKey(name)) != null;
    }

    /**
     * Vanilla names are checked first and never reach StringDimenState. Unknown names return null,
     * and a known but unloaded name is built on demand.
     */
    public static class_3218 resolveWorld(MinecraftServer server, String name) {
        if (isVanillaDimensionName(name)) {
            return server.method_3847(resolveWorldKey(name));
        }
        GeneratedDimensionSpec spec = StringDimenState.get(server).get(name);
        if (spec == null) {
            return null;
        }
        return ensureDimensionLoaded(server, name, spec);
    }

    /**
     * Null or blank input gets a 20-character random seed; other input is trimmed. "flat" in any
     * case, for example " FLAT ", yields the flat spec seeded from the literal "flat" and the
     * default special mode. Any other text picks its world type and special mode from the seed
     * text itself.
     */
    public static GeneratedDimensionSpec createSpec(String seedInput) {
        String actualSeed = seedInput == null || seedInput.isBlank() ? randomSeedString() : seedInput.trim();
        if ("flat".equalsIgnoreCase(actualSeed.trim())) {
            return new GeneratedDimensionSpec(seedFromString("flat"), "flat", "flat", true,
                    StringDimensionSpecialMode.defaultId());
        }
        StringWorldType worldType = StringWorldType.fromSeed(actualSeed);
        StringDimensionSpecialMode specialMode = StringDimensionSpecialMode.fromSeed(actualSeed);
        return new GeneratedDimensionSpec(seedFromString(actualSeed), actualSeed, Character.toString(worldType.id()),
                false, specialMode.id());
    }

    /**
     * Idempotent: an already registered key is returned unchanged, so repeated calls never build a
     * second world.
     */
    public static class_3218 ensureDimensionLoaded(MinecraftServer server, String name, GeneratedDimensionSpec spec) {
        class_5321<class_1937> worldKey = worldKey(name);
        class_3218 existing = server.method_3847(worldKey);
        if (existing != null) {
            return existing;
        }

        MinecraftServerAccessor accessor = (MinecraftServerAccessor) server;
        class_32.class_5143 session = accessor.stringdimen$getSession();
        class_5268 mainProperties = server.method_27728().method_27859();
        StringDimenWorldProperties worldProperties = new StringDimenWorldProperties(server.method_27728(),
                mainProperties, name, class_5217.class_12064.method_74895(worldKey, class_2338.field_10980, 0.0F, 0.0F));
        // The hashed seed given to the constructor is derived from the same generation seed used
        // for the chunk generator options.
        long generationSeed = getGenerationSeed(server, spec);
        class_5363 options = createDimensionOptions(server, spec, generationSeed);
        long hashedSeed = class_4543.method_27984(generationSeed);

        class_3218 world = new class_3218(server, accessor.stringdimen$getWorkerExecutor(), session, worldProperties,
                worldKey, options, server.method_27728().method_45556(), hashedSeed, List.of(), true,
                server.method_30002().method_52168());
        // The new world is put into the server's world map before the follow-up calls, so later
        // lookups through method_3847 find it.
        accessor.stringdimen$getWorlds().put(worldKey, world);
        world.method_8621().method_11973(server.method_3749());
        class_3324 playerManager = server.method_3760();
        playerManager.method_14591(world);
        // findSafeSpawnAt passes x >> 4 and z >> 4 to method_8497, so (0, 0) here addresses the
        // cell holding the origin.
        world.method_8497(0, 0);
        // Runs last, after registration, so the initial time and weather apply to the fully built
        // world.
        initializeWorldState(world, generationSeed, spec);

        return world;
    }

    /**
     * Flat worlds always arrive at block (0, 129, 0). Other worlds search for a surface, and the
     * platform is built only when the mode is not vanilla presentation. The +0.5 offsets centre
     * the player on the block, so (0, 129, 0) becomes (0.5, 129, 0.5).
     */
    public static class_243 getArrivalPosition(class_3218 world, GeneratedDimensionSpec spec) {
        class_2338 basePos;

        if (spec.flat()) {
            basePos = new class_2338(0, 129, 0);
        } else {
            basePos = findSurfaceSpawn(world);
            if (!spec.specialMode().usesVanillaPresentation()) {
                ensureSpawnPlatform(world, basePos);
            }
        }

        return new class_243(basePos.method_10263() + 0.5, basePos.method_10264(), basePos.method_10260() + 0.5);
    }

    /**
     * Tries a 96-block search around the requested centre, then the same search around the world's
     * stored spawn point. If both fail, it uses the heightmap top at that spawn column, never
     * lower than two above method_31607().
     */
    public static class_243 getVanillaArrivalPosition(class_3218 world, class_2338 preferredCenter) {
        class_2338 basePos = findPreferredSurfaceSpawn(world, preferredCenter, 96, 8, false);
        if (basePos == null) {
            class_2338 spawnPos = world.method_74854().method_74897();
            basePos = findPreferredSurfaceSpawn(world, spawnPos, 96, 8, false);
        }
        if (basePos == null) {
            class_2338 spawnPos = world.method_74854().method_74897();
            int topY = Math.max(world.method_31607() + 2,
                    world.method_8624(class_2902.class_2903.field_13203, spawnPos.method_10263(), spawnPos.method_10260()));
            basePos = new class_2338(spawnPos.method_10263(), topY, spawnPos.method_10260());
        }
        return new class_243(basePos.method_10263() + 0.5, basePos.method_10264(), basePos.method_10260() + 0.5);
    }

    /**
     * Falls back in four tiers. First a 128-block search at the origin that requires a preferred
     * biome. Then a biome locate out to 2048 followed by a 128-block search there without the
     * biome rule. Then a 256-block search at the origin without the biome rule. Last, a fixed
     * column at the origin.
     */
    private static class_2338 findSurfaceSpawn(class_3218 world) {
        class_2338 originCandidate = findPreferredSurfaceSpawn(world, class_2338.field_10980, 128, 8, true);
        if (originCandidate != null) {
            return originCandidate;
        }

        Pair<class_2338, class_6880<class_1959>> locatedBiome = world.method_42108(StringDimenManager::isPreferredSpawnBiome, class_2338.field_10980, 2048, 32, 64);
        if (locatedBiome != null) {
            class_2338 locatedCandidate = findPreferredSurfaceSpawn(world, locatedBiome.getFirst(), 128, 8, false);
            if (locatedCandidate != null) {
                return locatedCandidate;
            }
        }

        class_2338 dryFallback = findPreferredSurfaceSpawn(world, class_2338.field_10980, 256, 8, false);
        if (dryFallback != null) {
            return dryFallback;
        }

        int fallbackY = Math.max(world.method_31607() + 2, world.method_8615() + 2);
        return new class_2338(0, fallbackY, 0);
    }

    /**
     * Builds a 3x3 floor one below the spawn block and sets the two blocks above each floor tile
     * to field_10124, so the player has room to stand.
     */
    private static void ensureSpawnPlatform(class_3218 world, class_2338 spawnPos) {
        int floorY = spawnPos.method_10264() - 1;
        class_2680 platform = class_2246.field_10445.method_9564();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 floorPos = new class_2338(spawnPos.method_10263() + x, floorY, spawnPos.method_10260() + z);
                class_2338 bodyPos = floorPos.method_10084();
                class_2338 headPos = bodyPos.method_10084();
                world.method_8501(floorPos, platform);
                world.method_8501(bodyPos, class_2246.field_10124.method_9564());
                world.method_8501(headPos, class_2246.field_10124.method_9564());
            }
        }
    }

    // Searches outward in square rings around the center, checking only the ring's edge each pass.
    private static class_2338 findPreferredSurfaceSpawn(class_3218 world, class_2338 center, int radius, int step, boolean requirePreferredBiome) {
        int centerX = center.method_10263();
        int centerZ = center.method_10260();
        // With radius 128 and step 8 this runs 17 rings (0, 8, ..., 128). Ring r checks 8 * r / 8
        // points; ring 8, for example, checks the eight points of {-8, 0, 8} squared, leaving out
        // the centre.
        for (int currentRadius = 0; currentRadius <= radius; currentRadius += step) {
            for (int x = -currentRadius; x <= currentRadius; x += step) {
                for (int z = -currentRadius; z <= currentRadius; z += step) {
                    // Skips interior points, which earlier, smaller rings already visited.
                    if (currentRadius > 0 && Math.abs(x) != currentRadius && Math.abs(z) != currentRadius) {
                        continue;
                    }
                    class_2338 candidate = findSafeSpawnAt(world, centerX + x, centerZ + z, requirePreferredBiome);
                    if (candidate != null) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the block above a valid floor, or null. A candidate must not sit within one block of
     * method_31607(), must pass the biome filter when requested, must have a floor passing
     * method_26212, must have method_15769() true at floor, body and head, and must have
     * method_26215() true at body and head.
     */
    private static class_2338 findSafeSpawnAt(class_3218 world, int x, int z, boolean requirePreferredBiome) {
        world.method_8497(x >> 4, z >> 4);
        int topY = world.method_8624(class_2902.class_2903.field_13203, x, z);
        if (topY <= world.method_31607() + 1) {
            return null;
        }

        class_2338 floorPos = new class_2338(x, topY - 1, z);
        class_2338 spawnPos = floorPos.method_10084();
        class_2338 headPos = spawnPos.method_10084();
        class_6880<class_1959> biome = world.method_23753(floorPos);
        if (requirePreferredBiome && !isPreferredSpawnBiome(biome)) {
            return null;
        }
        class_2680 floorState = world.method_8320(floorPos);
        if (!floorState.method_26212(world, floorPos)) {
            return null;
        }
        if (!world.method_8316(floorPos).method_15769()
                || !world.method_8316(spawnPos).method_15769()
                || !world.method_8316(headPos).method_15769()) {
            return null;
        }
        if (!world.method_8320(spawnPos).method_26215() || !world.method_8320(headPos).method_26215()) {
            return null;
        }
        return spawnPos;
    }

    /**
     * True only when the biome carries none of the four class_6908 tags tested.
     */
    private static boolean isPreferredSpawnBiome(class_6880<class_1959> biome) {
        return !biome.method_40220(class_6908.field_36509)
                && !biome.method_40220(class_6908.field_36508)
                && !biome.method_40220(class_6908.field_36511)
                && !biome.method_40220(class_6908.field_36510);
    }

    /**
     * Every generated world uses the dimension type under class_7134.field_37666; only the
     * generator differs between flat and noise worlds.
     */
    private static class_5363 createDimensionOptions(MinecraftServer server, GeneratedDimensionSpec spec, long generationSeed) {
        class_2378<class_2874> dimensionTypes = server.method_30611().method_30530(class_7924.field_41241);
        class_6880<class_2874> overworldType = dimensionTypes.method_46747(class_7134.field_37666);
        class_2794 generator = spec.flat()
                ? createFlatGenerator(server)
                : createNoiseGenerator(server, spec, generationSeed);
        return new class_5363(overworldType, generator);
    }

    private static class_2897 createFlatGenerator(MinecraftServer server) {
        class_6880<class_1959> plains = server.method_30611()
                .method_30530(class_7924.field_41236)
                .method_46747(class_1972.field_9451);
        // Layers are added bottom first: 192 layers of field_10124, then one of field_10445.
        class_3232 config = new class_3232(Optional.of(class_6885.method_58563()), plains, List.of());
        config.method_14327().add(new class_3229(192, class_2246.field_10124));
        config.method_14327().add(new class_3229(1, class_2246.field_10445));
        config.method_14330();
        return new class_2897(config);
    }

    private static class_2794 createNoiseGenerator(MinecraftServer server, GeneratedDimensionSpec spec, long generationSeed) {
        StringDimensionProfile profile = StringDimensionProfile.create(spec.worldType(), generationSeed);
        // The profile, the settings key choice and the chunk generator all take the same
        // generation seed, so the terrain style is stable across restarts.
        class_5284 settings = createNoiseSettings(server, profile, generationSeed, spec.specialMode());
        class_6880<class_8197> biomeParameters = server.method_30611()
                .method_30530(class_7924.field_43089)
                .method_46747(class_8198.field_42992);
        class_1966 biomeSource = class_4766.method_49503(biomeParameters);
        return new StringChaosChunkGenerator(biomeSource, settings, generationSeed, spec.worldType(), spec.specialMode());
    }

    /**
     * Returns the registry value itself when nothing would change; otherwise it returns a copy
     * with a replaced fluid and an adjusted sea level.
     */
    private static class_5284 createNoiseSettings(MinecraftServer server, StringDimensionProfile profile, long generationSeed, StringDimensionSpecialMode specialMode) {
        if (specialMode.isSkylands()) {
            return createSkylandsSettings(server);
        }

        class_6880<class_5284> baseSettings = server.method_30611()
                .method_30530(class_7924.field_41243)
                .method_46747(selectNoiseSettingsKey(profile, generationSeed, specialMode));
        class_5284 value = baseSettings.comp_349();

        class_2680 defaultFluid = value.comp_476();
        // The base under field_26360, or any base whose fluid is field_10164, gets field_10124 as
        // its default fluid instead.
        if (baseSettings.method_40225(class_5284.field_26360) || defaultFluid.method_27852(class_2246.field_10164)) {
            defaultFluid = class_2246.field_10124.method_9564();
        }

        // defaultFluid is reassigned only in the branch above, so this identity check means the
        // fluid was left unchanged.
        if (specialMode.usesVanillaPresentation() && defaultFluid == value.comp_476()) {
            return value;
        }

        int seaLevelOffset = profile.seaLevelOffset();
        if (seaLevelOffset == 0 && baseSettings.method_40225(class_5284.field_26355) && defaultFluid == value.comp_476()) {
            return value;
        }

        // Clamps to -63..95. A base of 63 with offset +40 gives 103, which is capped at 95, and
        // -10 with offset -60 gives -70, which is raised to -63.
        int seaLevel = Math.max(-63, Math.min(95, value.comp_479() + seaLevelOffset));
        return new class_5284(
                value.comp_474(),
                value.comp_475(),
                defaultFluid,
                value.comp_477(),
                value.comp_478(),
                value.comp_538(),
                seaLevel,
                value.comp_480(),
                value.comp_481(),
                value.comp_482(),
                value.comp_483()
        );
    }

    /**
     * Copies every field of the settings under field_26358 and rewrites only the density-function
     * tree through method_41544.
     */
    private static class_5284 createSkylandsSettings(MinecraftServer server) {
        class_2378<class_5284> settingsRegistry = server.method_30611().method_30530(class_7924.field_41243);
        class_5284 end = settingsRegistry.method_46747(class_5284.field_26358).comp_349();
        return new class_5284(
                end.comp_474(),
                end.comp_475(),
                end.comp_476(),
                end.comp_477().method_41544(StringDimenManager::replaceSkylandsDensityFunction),
                end.comp_478(),
                end.comp_538(),
                end.comp_479(),
                end.comp_480(),
                end.comp_481(),
                end.comp_482(),
                end.comp_483()
        );
    }

    // Swaps the end-islands density function for the custom skylands variant; everything else passes through.
    private static class_6910 replaceSkylandsDensityFunction(class_6910 densityFunction) {
        // Matching is by the exact runtime class name, so any other class, including a subclass,
        // passes through unchanged.
        if (densityFunction.getClass().getName().equals("net.minecraft.world.gen.densityfunction.DensityFunctionTypes$EndIslands")) {
            return StringSkylandsEndIslandsDensityFunction.instance();
        }
        return densityFunction;
    }

    /**
     * A special mode's fixed key wins. Vanilla presentation always gets field_26355. Otherwise the
     * seed picks one of five cases; case 1 means field_26356 comes up in two cases of five unless
     * the profile has large biomes.
     */
    private static class_5321<class_5284> selectNoiseSettingsKey(StringDimensionProfile profile, long generationSeed, StringDimensionSpecialMode specialMode) {
        class_5321<class_5284> specialKey = selectSpecialNoiseSettingsKey(specialMode);
        if (specialKey != null) {
            return specialKey;
        }
        if (specialMode.usesVanillaPresentation()) {
            return class_5284.field_26355;
        }
        return switch ((int) Math.floorMod(mix(generationSeed ^ 0x54D29FB473A1C86DL), 5L)) {
            case 0 -> class_5284.field_26355;
            case 1 -> profile.largeBiomes() ? class_5284.field_35051 : class_5284.field_26356;
            case 2 -> class_5284.field_26356;
            case 3 -> class_5284.field_26359;
            default -> class_5284.field_26360;
        };
    }

    /**
     * Returns null for modes not listed, which tells the caller to fall back to seed-based
     * selection.
     */
    private static class_5321<class_5284> selectSpecialNoiseSettingsKey(StringDimensionSpecialMode specialMode) {
        return switch (specialMode) {
            case GLASS, CRYSTAL, CANDY -> class_5284.field_26360;
            case REDSTONE, UNDERLAVA -> class_5284.field_26359;
            case MUSHROOM, CHECKER, FOSSIL, CLOCKWORK, HIVE -> class_5284.field_35051;
            case MONOLITH, STORM, BRIDGEWORLD, CATHEDRAL -> class_5284.field_26356;
            default -> null;
        };
    }

    /**
     * Mob purging runs every tick before the early returns, so it also applies to modes with a
     * pinned special state. Those modes then reapply their fixed values every tick and skip the
     * seed-based time and weather.
     */
    private static void tickGeneratedWorld(class_3218 world) {
        GeneratedDimensionSpec spec = getGeneratedSpec(world.method_8503(), world);
        if (spec == null || spec.flat()) {
            return;
        }

        StringDimensionSpecialMode specialMode = spec.specialMode();
        if (specialMode.suppressesMobSpawns()) {
            purgeBlockedMobs(world);
        }
        if (applySpecialWorldState(world, specialMode)) {
            return;
        }
        if (specialMode.usesVanillaPresentation()) {
            return;
        }

        long generationSeed = getGenerationSeed(world.method_8503(), spec);
        StringDimensionProfile profile = StringDimensionProfile.create(spec.worldType(), generationSeed);

        if (isFixedTime(generationSeed)) {
            world.method_29199(getFixedTimeOfDay(generationSeed));
        } else {
            int dayTicksPerTick = getDayTicksPerTick(generationSeed);
            // With 1 no extra time is added; with 3, for example, 2 extra is added on top of
            // method_8532() each tick.
            if (dayTicksPerTick > 1) {
                world.method_29199(world.method_8532() + dayTicksPerTick - 1L);
            }
        }

        // Weather is re-evaluated when method_75260() is a multiple of 200, not on every tick.
        if (world.method_75260() % 200L == 0L) {
            updateWeatherState(world, generationSeed, profile);
        }
    }

    private static void purgeBlockedMobs(class_3218 world) {
        // Discarding removes the entity from the live index, so iterate a copy.
        List<class_1297> entities = new ArrayList<>();
        world.method_27909().forEach(entities::add);
        for (class_1297 entity : entities) {
            if (entity instanceof class_1308 mob) {
                mob.method_31472();
            }
        }
    }

    /**
     * Only keys in the mod's namespace are looked up, so vanilla and other mods' worlds yield
     * null.
     */
    private static GeneratedDimensionSpec getGeneratedSpec(MinecraftServer server, class_5321<class_1937> worldKey) {
        class_2960 worldId = worldKey.method_29177();
        if (!StringDimenMod.MOD_ID.equals(worldId.method_12836())) {
            return null;
        }
        return StringDimenState.get(server).get(worldId.method_12832());
    }

    private static GeneratedDimensionSpec getGeneratedSpec(MinecraftServer server, class_3218 world) {
        return getGeneratedSpec(server, world.method_27983());
    }

    /**
     * Applies the same precedence as tickGeneratedWorld: flat first, then special modes, then
     * vanilla presentation, and last the seed-based time and weather.
     */
    private static void initializeWorldState(class_3218 world, long generationSeed, GeneratedDimensionSpec spec) {
        if (spec.flat()) {
            world.method_29199(6000L);
            world.method_27910(600000, 0, false, false);
            return;
        }

        if (applySpecialWorldState(world, spec.specialMode())) {
            return;
        }
        if (spec.specialMode().usesVanillaPresentation()) {
            return;
        }

        StringDimensionProfile profile = StringDimensionProfile.create(spec.worldType(), generationSeed);
        world.method_29199(isFixedTime(generationSeed) ? getFixedTimeOfDay(generationSeed) : getInitialTimeOfDay(generationSeed));
        updateWeatherState(world, generationSeed, profile);
    }

    /**
     * Returns true when the mode pins its state, so both callers skip seed-based logic. Weather
     * arguments follow the order updateWeatherState uses: clear duration, rain duration, raining,
     * thundering. MUSHROOM rains without thunder and STORM sets both flags.
     */
    private static boolean applySpecialWorldState(class_3218 world, StringDimensionSpecialMode specialMode) {
        switch (specialMode) {
            case GLASS -> {
                world.method_29199(1000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case CRYSTAL -> {
                world.method_29199(13000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case CANDY -> {
                world.method_29199(6000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case UNDERLAVA -> {
                world.method_29199(18000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case MUSHROOM -> {
                world.method_29199(11000L);
                world.method_27910(0, 6000, true, false);
                return true;
            }
            case CLOCKWORK -> {
                world.method_29199(9000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case HIVE -> {
                world.method_29199(4200L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case MONOLITH -> {
                world.method_29199(18000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case STORM -> {
                world.method_29199(17800L);
                world.method_27910(0, 6000, true, true);
                return true;
            }
            case BRIDGEWORLD -> {
                world.method_29199(7000L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            case CATHEDRAL -> {
                world.method_29199(11800L);
                world.method_27910(600000, 0, false, false);
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    private static void syncPlayerDimensionVisuals(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_5321<class_1937> currentWorld = player.method_51469().method_27983();
            // put returns null the first time a player is seen, so the equals check fails and the
            // first sync always happens.
            class_5321<class_1937> previousWorld = LAST_SYNCED_WORLD.put(player.method_5667(), currentWorld);
            if (!currentWorld.equals(previousWorld)) {
                syncDimensionVisuals(player);
            }
        }
    }

    private static void syncDimensionVisuals(class_3222 player) {
        class_3218 world = player.method_51469();
        GeneratedDimensionSpec spec = getGeneratedSpec(world.method_8503(), world);
        // Sends nothing for vanilla or other mods' worlds, flat worlds, vanilla-presentation
        // modes, or clients that cannot receive the payload channel.
        if (spec == null || spec.flat() || spec.specialMode().usesVanillaPresentation() || !ServerPlayNetworking.canSend(player, StringDimenVisualPayload.ID)) {
            return;
        }

        long generationSeed = getGenerationSeed(world.method_8503(), spec);
        // The profile is rebuilt from the seed each time, so every send for the same world carries
        // identical values.
        StringDimensionProfile profile = StringDimensionProfile.create(spec.worldType(), generationSeed);
        ServerPlayNetworking.send(player, new StringDimenVisualPayload(
                world.method_27983().method_29177().toString(),
                profile.daySkyColor(),
                profile.nightSkyColor(),
                profile.sunriseColor(),
                profile.starBrightness(),
                profile.ambientParticleStyle(),
                profile.ambientParticleChance(),
                profile.weatherParticleStyle(),
                profile.weatherParticleChance()
        ));
    }

    /**
     * Weather is deterministic per window. Each window index gets its own mixed seed, so every
     * evaluation inside one window agrees. For example, with style 0 (9600-tick windows) a counter
     * of 19200 gives window 2.
     */
    private static void updateWeatherState(class_3218 world, long generationSeed, StringDimensionProfile profile) {
        long windowLength = switch (profile.weatherStyle()) {
            case 0 -> 9600L;
            case 1 -> 6000L;
            case 2 -> 4800L;
            default -> 3600L;
        };
        long window = Math.floorDiv(world.method_75260(), windowLength);
        long weatherSeed = mix(generationSeed ^ (window * 8693341128681594257L));

        // Rain odds per window: 1 in 32 for style 0, 3 in 4 for style 1, 7 in 8 for style 2 and 1
        // in 2 otherwise.
        boolean raining = switch (profile.weatherStyle()) {
            case 0 -> (weatherSeed & 31L) == 0L;
            case 1 -> (weatherSeed & 3L) != 0L;
            case 2 -> (weatherSeed & 7L) != 0L;
            default -> (weatherSeed & 1L) == 0L;
        };

        // For style 0, the 8 low bits being zero implies the 5 low bits are too, so thunder comes
        // up in 1 window of 256. Style 2 thunders in 3 of 4 rainy windows and the default style in
        // 2 of 8.
        boolean thundering = raining && switch (profile.weatherStyle()) {
            case 0 -> (weatherSeed & 255L) == 0L;
            case 1 -> (weatherSeed & 31L) == 0L;
            case 2 -> ((weatherSeed >>> 6) & 3L) != 0L;
            default -> ((weatherSeed >>> 5) & 7L) <= 1L;
        };

        int clearDuration = raining ? 0 : (int) windowLength;
        int rainDuration = raining ? (int) windowLength : 0;

        // The weather is written only when the current flags differ or a window is starting, so
        // matching state is not re-sent between windows.
        if (world.method_8419() != raining || world.method_8546() != thundering || world.method_75260() % windowLength == 0L) {
            world.method_27910(clearDuration, rainDuration, raining, thundering);
        }
    }

    /**
     * Gives a value in 0..23999; each seed helper uses its own XOR constant so the outputs do not
     * track each other.
     */
    private static long getInitialTimeOfDay(long generationSeed) {
        return Math.floorMod(mix(generationSeed ^ 0x4B6F9CC4DBE21A37L), 24000L);
    }

    /**
     * True for roughly one seed in seven.
     */
    private static boolean isFixedTime(long generationSeed) {
        return Math.floorMod(mix(generationSeed ^ 0x2AC0D45F4C119E73L), 7L) == 0L;
    }

    private static long getFixedTimeOfDay(long generationSeed) {
        return Math.floorMod(mix(generationSeed ^ 0x51B28F9D44CA7635L), 24000L);
    }

    /**
     * Chooses 1, 2, 3, 4 or 6 with one case each.
     */
    private static int getDayTicksPerTick(long generationSeed) {
        return switch ((int) Math.floorMod(mix(generationSeed ^ 0x19DE7A8463F2B5C1L), 5L)) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            default -> 6;
        };
    }

    /**
     * Because a server-level seed is mixed in, the same spec produces different worlds on servers
     * whose own seeds differ.
     */
    private static long getGenerationSeed(MinecraftServer server, GeneratedDimensionSpec spec) {
        return hashLongs(server.method_27728().method_28057().method_28028(), spec.seed());
    }

    /**
     * Packs both longs big-endian into 16 bytes and keeps the first 8 bytes of their SHA-256
     * digest.
     */
    private static long hashLongs(long first, long second) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES * 2);
        buffer.putLong(first);
        buffer.putLong(second);
        return hashBytes(buffer.array());
    }

    /**
     * Numeric text is used as is, so " 42 " yields 42. Any other text is hashed as UTF-8, which
     * keeps seeds such as "flat" stable across runs.
     */
    private static long seedFromString(String seedText) {
        String trimmed = seedText.trim();
        try {
            return Long.parseLong(trimmed);
        } catch (NumberFormatException ignored) {
            return hashBytes(trimmed.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the first 8 of the 32 digest bytes as a big-endian long. SHA-256 is required on every
     * Java platform, so the catch is not expected to run.
     */
    private static long hashBytes(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(bytes);
            return ByteBuffer.wrap(hash).getLong();
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("Missing SHA-256 support", exception);
        }
    }

    /**
     * Builds 20 characters from StringSeedCharacters, the same length every time.
     */
    private static String randomSeedString() {
        StringBuilder builder = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            builder.append(StringSeedCharacters.randomChar(RANDOM));
        }
        return builder.toString();
    }

    // 64-bit bit-mixing finalizer (SplitMix64 constants).
    private static long mix(long value) {
        // A zero input stays zero through every step, so XOR constants at the call sites keep a
        // zero seed from mapping to zero.
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        value ^= value >>> 31;
        return value;
    }
}
