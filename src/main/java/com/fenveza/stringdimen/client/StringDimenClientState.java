/*
 * Keeps per-world visual profiles sent by the server and applies them on the client. sync stores
 * or replaces one profile per world id, applySky blends sky, sunrise and star values into the
 * render state it is given, and tick spawns ambient particles plus weather particles while
 * method_8419 is true. All of them read the static VISUALS map, which clear empties, so nothing
 * changes for a world until its payload arrives.
 */
package com.fenveza.stringdimen.client;

import com.fenveza.stringdimen.network.StringDimenVisualPayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_12076;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class StringDimenClientState {
	/**
	 * Keyed by parsed world id; a later payload for the same world overwrites the earlier profile.
	 */
	private static final Map<class_2960, VisualProfile> VISUALS = new HashMap<>();

	private StringDimenClientState() {
	}

	public static void sync(StringDimenVisualPayload payload) {
		// A world id string that method_12829 cannot parse gives null, and the payload is dropped
		// without touching existing entries.
		class_2960 worldId = class_2960.method_12829(payload.worldId());
		if (worldId == null) {
			return;
		}

		VISUALS.put(worldId, new VisualProfile(
			payload.daySkyColor(),
			payload.nightSkyColor(),
			payload.sunriseColor(),
			payload.starBrightness(),
			payload.ambientParticleStyle(),
			payload.ambientParticleChance(),
			payload.weatherParticleStyle(),
			payload.weatherParticleChance()
		));
	}

	public static void clear() {
		VISUALS.clear();
	}

	public static void applySky(class_638 world, float tickProgress, class_12076 state) {
		// Only states whose field_64464 is the field_64386 constant are altered; any other kind is
		// left as the caller built it.
		if (state.field_64464 != class_2874.class_12326.field_64386) {
			return;
		}

		VisualProfile profile = VISUALS.get(world.method_27983().method_29177());
		if (profile == null) {
			return;
		}

		float dayFactor = computeDayFactor(world.method_8532(), tickProgress);
		int skyColor = lerpColor(profile.nightSkyColor(), profile.daySkyColor(), dayFactor);
		// Darken the sky toward a storm tint while it rains
		skyColor = lerpColor(skyColor, 0x202632, world.method_8430(tickProgress) * 0.55F);
		state.field_63097 = skyColor;
		// The sunrise alpha multiplier peaks at 1.0 when dayFactor is 0.5 and falls to 0.30 at 0
		// or 1; dayFactor 0.75 gives 0.30 + 0.5 × 0.70 = 0.65.
		state.field_63095 =
			scaleAlpha(profile.sunriseColor(), 0.30F + (1.0F - Math.abs(dayFactor - 0.5F) * 2.0F) * 0.70F);
		// Stars only brighten here: the profile value, scaled by 1 − dayFactor and clamped to
		// 0..1, replaces field_63094 only when it is larger.
		state.field_63094 =
			Math.max(state.field_63094, class_3532.method_15363((1.0F - dayFactor) * profile.starBrightness(), 0.0F, 1.0F));
	}

	public static void tick(class_310 client) {
		class_638 world = client.field_1687;
		class_746 player = client.field_1724;
		if (world == null || player == null) {
			return;
		}

		VisualProfile profile = VISUALS.get(world.method_27983().method_29177());
		if (profile == null) {
			return;
		}

		spawnParticles(world, player, profile.ambientParticleStyle(), profile.ambientParticleChance(), false);
		if (world.method_8419()) {
			spawnParticles(world, player, profile.weatherParticleStyle(), profile.weatherParticleChance(), true);
		}
	}

	private static void spawnParticles(class_638 world, class_746 player, int style, float chance, boolean weather) {
		class_5819 random = world.method_8409();
		// Weather gets two independent attempts per tick and ambient gets one; an attempt is
		// skipped when its random draw exceeds chance, so a larger chance lets more through.
		int attempts = weather ? 2 : 1;
		for (int i = 0; i < attempts; i++) {
			if (random.method_43057() > chance) {
				continue;
			}

			double radius = weather ? 9.0D : 6.0D;
			// Scaling the draw by 2 and subtracting 1 maps 0..1 onto −radius..+radius. The
			// vertical band starts 1 below method_23320 and spans 6 blocks for weather or 3 for
			// ambient.
			double x = player.method_23317() + (random.method_43058() * 2.0D - 1.0D) * radius;
			double y = player.method_23320() - 1.0D + random.method_43058() * (weather ? 6.0D : 3.0D);
			double z = player.method_23321() + (random.method_43058() * 2.0D - 1.0D) * radius;
			class_2338 pos = class_2338.method_49637(x, y, z);
			// Attempts whose rounded block position fails method_26215 are discarded, not retried.
			if (!world.method_8320(pos).method_26215()) {
				continue;
			}

			class_2400 particle = particleFor(style);
			class_243 velocity = velocityFor(style, weather, random);
			world.method_8406(particle, x, y, z, velocity.field_1352, velocity.field_1351, velocity.field_1350);
		}
	}

	private static class_2400 particleFor(int style) {
		// floorMod keeps negative styles in range, so −1 wraps to 11 and reaches the default, and
		// styles of 12 and above repeat the table.
		return switch (Math.floorMod(style, 12)) {
			case 0 -> class_2398.field_11207;
			case 1 -> class_2398.field_11219;
			case 2 -> class_2398.field_22247;
			case 3 -> class_2398.field_23956;
			case 4 -> class_2398.field_22248;
			case 5 -> class_2398.field_22249;
			case 6 -> class_2398.field_28013;
			case 7 -> class_2398.field_11214;
			case 8 -> class_2398.field_28803;
			case 9 -> class_2398.field_29644;
			case 10 -> class_2398.field_46763;
			default -> class_2398.field_43379;
		};
	}

	private static class_243 velocityFor(int style, boolean weather, class_5819 random) {
		double driftX = (random.method_43058() - 0.5D) * (weather ? 0.06D : 0.025D);
		double driftZ = (random.method_43058() - 0.5D) * (weather ? 0.06D : 0.025D);
		// Uses the same modulo as particleFor so both agree: style 14 maps to 2 and falls at
		// −0.008 ambient or −0.020 in weather. Style 11 shares group 6's faster fall, and the
		// default covers 0, 1, 4, 5 and 8.
		return switch (Math.floorMod(style, 12)) {
			case 2, 3, 10 -> new class_243(driftX, weather ? -0.020D : -0.008D, driftZ);
			case 6, 11 -> new class_243(driftX, weather ? -0.040D : -0.012D, driftZ);
			case 7, 9 -> new class_243(driftX * 2.0D, weather ? -0.010D : 0.010D, driftZ * 2.0D);
			default -> new class_243(driftX, weather ? -0.012D : 0.004D, driftZ);
		};
	}

	private static float computeDayFactor(long timeOfDay, float tickProgress) {
		// Maps the timeOfDay argument onto one sine cycle per 24000 ticks, with tickProgress
		// filling in between ticks: 0 gives 0.5, 6000 gives 1.0, 12000 gives 0.5 and 18000 gives
		// 0.0.
		double cycle = ((Math.floorMod(timeOfDay, 24000L) + tickProgress) / 24000.0D) * Math.PI * 2.0D;
		return class_3532.method_15363((float) ((Math.sin(cycle) * 0.5D) + 0.5D), 0.0F, 1.0F);
	}

	/**
	 * Interpolates each channel separately; the result's top byte is always zero, so any alpha in
	 * the inputs is dropped.
	 */
	private static int lerpColor(int start, int end, float delta) {
		int startRed = (start >> 16) & 0xFF;
		int startGreen = (start >> 8) & 0xFF;
		int startBlue = start & 0xFF;
		int endRed = (end >> 16) & 0xFF;
		int endGreen = (end >> 8) & 0xFF;
		int endBlue = end & 0xFF;

		int red = class_3532.method_15375(class_3532.method_48781(delta, startRed, endRed));
		int green = class_3532.method_15375(class_3532.method_48781(delta, startGreen, endGreen));
		int blue = class_3532.method_15375(class_3532.method_48781(delta, startBlue, endBlue));
		return ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	private static int scaleAlpha(int color, float multiplier) {
		// Unsigned shifts keep the alpha byte positive when the top bit is set. Only alpha is
		// scaled: alpha 192 × 0.30 = 57.6 before conversion and the 0..255 clamp.
		int alpha = (color >>> 24) & 0xFF;
		int red = (color >>> 16) & 0xFF;
		int green = (color >>> 8) & 0xFF;
		int blue = color & 0xFF;
		int scaledAlpha = class_3532.method_15340(class_3532.method_15375(alpha * multiplier), 0, 255);
		return ((scaledAlpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	private record VisualProfile(
		int daySkyColor,
		int nightSkyColor,
		int sunriseColor,
		float starBrightness,
		int ambientParticleStyle,
		float ambientParticleChance,
		int weatherParticleStyle,
		float weatherParticleChance
	) {
	}
}
