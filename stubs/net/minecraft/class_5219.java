// Stand-in for the host (Minecraft): SaveProperties; like the game's level properties it is also the overworld's class_5268.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Unlike the game's level properties, which are read from and saved to the level file, this object
 * only holds memory and starts from defaults; difficulty is fixed at NORMAL and three boolean
 * getters return fixed values.
 */
public final class class_5219 implements class_5268 {
	private final String levelName;
	private final class_5285 generatorOptions;
	private final class_1928 gameRules = new class_1928();
	private final class_236<MinecraftServer> scheduledEvents = new class_236<>(class_233.field_1306);
	private class_1934 gameMode = class_1934.SURVIVAL;
	private class_5217.class_12064 spawnPoint = class_5217.class_12064.method_74895(class_1937.field_25179, class_2338.field_10980, 0.0F, 0.0F);
	private long time;
	private long timeOfDay;
	private int clearWeatherTime;
	private boolean raining;
	private int rainTime;
	private boolean thundering;
	private int thunderTime;
	private boolean initialized;
	private Optional<class_2784.class_5200> worldBorder = Optional.empty();
	private int wanderingTraderSpawnDelay;
	private int wanderingTraderSpawnChance;
	private UUID wanderingTraderId;

	public class_5219(String levelName, long seed) {
		this.levelName = levelName;
		this.generatorOptions = new class_5285(seed);
	}

	public class_5268 method_27859() {
		return this;
	}

	public class_5285 method_28057() {
		return generatorOptions;
	}

	public boolean method_45556() {
		return false;
	}

	@Override
	public String method_150() {
		return levelName;
	}

	@Override
	public long method_188() {
		return time;
	}

	@Override
	public void method_29034(long time) {
		this.time = time;
	}

	@Override
	public long method_217() {
		return timeOfDay;
	}

	@Override
	public void method_29035(long timeOfDay) {
		this.timeOfDay = timeOfDay;
	}

	@Override
	public int method_155() {
		return clearWeatherTime;
	}

	@Override
	public void method_167(int clearWeatherTime) {
		this.clearWeatherTime = clearWeatherTime;
	}

	@Override
	public boolean method_156() {
		return raining;
	}

	@Override
	public void method_157(boolean raining) {
		this.raining = raining;
	}

	@Override
	public int method_190() {
		return rainTime;
	}

	@Override
	public void method_164(int rainTime) {
		this.rainTime = rainTime;
	}

	@Override
	public boolean method_203() {
		return thundering;
	}

	@Override
	public void method_147(boolean thundering) {
		this.thundering = thundering;
	}

	@Override
	public int method_145() {
		return thunderTime;
	}

	@Override
	public void method_173(int thunderTime) {
		this.thunderTime = thunderTime;
	}

	@Override
	public boolean method_222() {
		return initialized;
	}

	@Override
	public void method_223(boolean initialized) {
		this.initialized = initialized;
	}

	@Override
	public Optional<class_2784.class_5200> method_27422() {
		return worldBorder;
	}

	@Override
	public void method_27415(Optional<class_2784.class_5200> worldBorder) {
		this.worldBorder = worldBorder;
	}

	@Override
	public int method_18038() {
		return wanderingTraderSpawnDelay;
	}

	@Override
	public void method_18041(int wanderingTraderSpawnDelay) {
		this.wanderingTraderSpawnDelay = wanderingTraderSpawnDelay;
	}

	@Override
	public int method_18039() {
		return wanderingTraderSpawnChance;
	}

	@Override
	public void method_18042(int wanderingTraderSpawnChance) {
		this.wanderingTraderSpawnChance = wanderingTraderSpawnChance;
	}

	@Override
	public UUID method_35506() {
		return wanderingTraderId;
	}

	@Override
	public void method_18040(UUID wanderingTraderId) {
		this.wanderingTraderId = wanderingTraderId;
	}

	@Override
	public class_1934 method_210() {
		return gameMode;
	}

	@Override
	public void method_193(class_1934 gameMode) {
		this.gameMode = gameMode;
	}

	@Override
	public boolean method_194() {
		return true;
	}

	@Override
	public class_1928 method_146() {
		return gameRules;
	}

	@Override
	public boolean method_152() {
		return false;
	}

	@Override
	public class_1267 method_207() {
		return class_1267.NORMAL;
	}

	@Override
	public boolean method_197() {
		return false;
	}

	@Override
	public class_236<MinecraftServer> method_143() {
		return scheduledEvents;
	}

	@Override
	public class_5217.class_12064 method_74893() {
		return spawnPoint;
	}

	@Override
	public void method_187(class_5217.class_12064 spawnPoint) {
		this.spawnPoint = spawnPoint;
	}
}
