// Stand-in for the host (Minecraft): ServerWorldProperties, a world's time, weather, spawn and border data.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface class_5268 extends class_5217 {
	String method_150();

	void method_147(boolean thundering);

	int method_190();

	void method_164(int rainTime);

	void method_173(int thunderTime);

	int method_145();

	int method_155();

	void method_167(int clearWeatherTime);

	int method_18038();

	void method_18041(int wanderingTraderSpawnDelay);

	int method_18039();

	void method_18042(int wanderingTraderSpawnChance);

	UUID method_35506();

	void method_18040(UUID wanderingTraderId);

	class_1934 method_210();

	Optional<class_2784.class_5200> method_27422();

	void method_27415(Optional<class_2784.class_5200> worldBorder);

	boolean method_222();

	void method_223(boolean initialized);

	boolean method_194();

	void method_193(class_1934 gameMode);

	class_236<MinecraftServer> method_143();

	void method_29034(long time);

	void method_29035(long timeOfDay);

	void method_187(class_5217.class_12064 spawnPoint);
}
