/*
 * Server-to-client message that carries a world id plus sky colors, star brightness, and ambient
 * and weather particle settings. CODEC encodes with write and decodes with the private buffer
 * constructor.
 */
package com.fenveza.stringdimen.network;

import com.fenveza.stringdimen.StringDimenMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StringDimenVisualPayload(
	String worldId,
	int daySkyColor,
	int nightSkyColor,
	int sunriseColor,
	float starBrightness,
	int ambientParticleStyle,
	float ambientParticleChance,
	int weatherParticleStyle,
	float weatherParticleChance
) implements class_8710 {
	public static final class_9154<StringDimenVisualPayload> ID = new class_9154<>(class_2960.method_60655(StringDimenMod.MOD_ID, "dimension_visuals"));
	public static final class_9139<class_9129, StringDimenVisualPayload> CODEC = class_8710.method_56484(
		StringDimenVisualPayload::write,
		StringDimenVisualPayload::new
	);

	/**
	 * Reads must follow the exact order and types that write uses: a string, three ints, a float,
	 * then two style and chance pairs. Otherwise every later field is misread.
	 */
	private StringDimenVisualPayload(class_9129 buf) {
		this(
			buf.method_19772(),
			buf.readInt(),
			buf.readInt(),
			buf.readInt(),
			buf.readFloat(),
			buf.method_10816(),
			buf.readFloat(),
			buf.method_10816(),
			buf.readFloat()
		);
	}

	private void write(class_9129 buf) {
		buf.method_10814(this.worldId);
		buf.method_53002(this.daySkyColor);
		buf.method_53002(this.nightSkyColor);
		buf.method_53002(this.sunriseColor);
		buf.method_52941(this.starBrightness);
		// The styles are paired with method_10816 in the constructor, so changing one side alone
		// breaks decoding.
		buf.method_10804(this.ambientParticleStyle);
		buf.method_52941(this.ambientParticleChance);
		buf.method_10804(this.weatherParticleStyle);
		buf.method_52941(this.weatherParticleChance);
	}

	@Override
	public class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
