/*
 * Supplies per-dimension values for a class_5268 from two sources. Time, weather, border,
 * initialized and wandering trader fields are copied once from a template and kept here.
 * method_210, method_194, method_146, method_152, method_207 and method_197 read saveProperties on
 * every call. The level name and spawn point come from the caller, and each instance owns its own
 * class_236.
 */
package com.fenveza.stringdimen.dimension;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_233;
import net.minecraft.class_236;
import net.minecraft.class_2784;
import net.minecraft.class_5217;
import net.minecraft.class_5219;
import net.minecraft.class_5268;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

final class StringDimenWorldProperties implements class_5268 {
    /**
     * Read on every delegated call, so those values follow later changes to it instead of a
     * snapshot.
     */
    private final class_5219 saveProperties;
    private final String levelName;
    /**
     * Taken from the caller, not the template; only method_187 replaces it.
     */
    private class_5217.class_12064 spawnPoint;
    /**
     * This and the fields below up to wanderingTraderId are snapshots of the template taken in the
     * constructor; after that, changes to the template are not seen here and setters here do not
     * reach the template.
     */
    private long time;
    private long timeOfDay;
    private int clearWeatherTime;
    private boolean thundering;
    private int thunderTime;
    private boolean raining;
    private int rainTime;
    private boolean initialized;
    private Optional<class_2784.class_5200> worldBorder;
    private int wanderingTraderSpawnDelay;
    private int wanderingTraderSpawnChance;
    /**
     * Copied as the template reports it, so it may be null and readers must allow for that.
     */
    private @Nullable UUID wanderingTraderId;
    /**
     * Built new per instance with class_233.field_1306, so its entries are not shared with the
     * template's.
     */
    private final class_236<MinecraftServer> scheduledEvents;

    StringDimenWorldProperties(class_5219 saveProperties, class_5268 template, String levelName, class_5217.class_12064 spawnPoint) {
        this.saveProperties = saveProperties;
        this.levelName = levelName;
        this.spawnPoint = spawnPoint;
        this.time = template.method_188();
        this.timeOfDay = template.method_217();
        this.clearWeatherTime = template.method_155();
        this.thundering = template.method_203();
        this.thunderTime = template.method_145();
        this.raining = template.method_156();
        this.rainTime = template.method_190();
        this.initialized = template.method_222();
        this.worldBorder = template.method_27422();
        this.wanderingTraderSpawnDelay = template.method_18038();
        this.wanderingTraderSpawnChance = template.method_18039();
        this.wanderingTraderId = template.method_35506();
        this.scheduledEvents = new class_236<>(class_233.field_1306);
    }

    /**
     * Returns the name given to the constructor rather than the template's.
     */
    public String method_150() {
        return this.levelName;
    }

    public void method_147(boolean thundering) {
        this.thundering = thundering;
    }

    public int method_190() {
        return this.rainTime;
    }

    public void method_164(int rainTime) {
        this.rainTime = rainTime;
    }

    public void method_173(int thunderTime) {
        this.thunderTime = thunderTime;
    }

    public int method_145() {
        return this.thunderTime;
    }

    public int method_155() {
        return this.clearWeatherTime;
    }

    public void method_167(int clearWeatherTime) {
        this.clearWeatherTime = clearWeatherTime;
    }

    public int method_18038() {
        return this.wanderingTraderSpawnDelay;
    }

    public void method_18041(int wanderingTraderSpawnDelay) {
        this.wanderingTraderSpawnDelay = wanderingTraderSpawnDelay;
    }

    public int method_18039() {
        return this.wanderingTraderSpawnChance;
    }

    public void method_18042(int wanderingTraderSpawnChance) {
        this.wanderingTraderSpawnChance = wanderingTraderSpawnChance;
    }

    public @Nullable UUID method_35506() {
        return this.wanderingTraderId;
    }

    public void method_18040(UUID wanderingTraderId) {
        this.wanderingTraderId = wanderingTraderId;
    }

    /**
     * Delegates to saveProperties; method_193 below does not change what this returns.
     */
    public class_1934 method_210() {
        return this.saveProperties.method_210();
    }

    public Optional<class_2784.class_5200> method_27422() {
        return this.worldBorder;
    }

    public void method_27415(Optional<class_2784.class_5200> worldBorder) {
        this.worldBorder = worldBorder;
    }

    public boolean method_222() {
        return this.initialized;
    }

    public void method_223(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean method_194() {
        return this.saveProperties.method_194();
    }

    /**
     * Empty body: the value read back comes from saveProperties through method_210, so calls here
     * have no effect on it.
     */
    public void method_193(class_1934 gameMode) {
    }

    /**
     * Returns the same instance on every call, so entries added by callers persist with this
     * object.
     */
    public class_236<MinecraftServer> method_143() {
        return this.scheduledEvents;
    }

    public void method_29034(long time) {
        this.time = time;
    }

    public void method_29035(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Read through saveProperties on each call, not copied.
     */
    public class_1928 method_146() {
        return this.saveProperties.method_146();
    }

    public class_5217.class_12064 method_74893() {
        return this.spawnPoint;
    }

    public long method_188() {
        return this.time;
    }

    public long method_217() {
        return this.timeOfDay;
    }

    public boolean method_203() {
        return this.thundering;
    }

    public boolean method_156() {
        return this.raining;
    }

    public void method_157(boolean raining) {
        this.raining = raining;
    }

    /**
     * This getter and the two below read saveProperties directly and have no setters here.
     */
    public boolean method_152() {
        return this.saveProperties.method_152();
    }

    public class_1267 method_207() {
        return this.saveProperties.method_207();
    }

    public boolean method_197() {
        return this.saveProperties.method_197();
    }

    public void method_187(class_5217.class_12064 spawnPoint) {
        this.spawnPoint = spawnPoint;
    }
}
