/*
 * Identifies a world type by a single character, and falls back to 'a' when the text is null or
 * blank.
 */
package com.fenveza.stringdimen.dimension;

import com.mojang.serialization.Codec;

public record StringWorldType(char id) {
	public static final StringWorldType A = new StringWorldType('a');
	/**
	 * Only the first character survives decoding, so "abc" decodes to 'a' and encodes back as "a".
	 */
	public static final Codec<StringWorldType> CODEC = Codec.STRING.xmap(
		StringWorldType::byId,
		worldType -> Character.toString(worldType.id)
	);

	public static StringWorldType fromSeed(String seedText) {
		if (seedText == null || seedText.isBlank()) {
			return A;
		}
		return new StringWorldType(seedText.charAt(0));
	}

	public static StringWorldType byId(String id) {
		if (id == null || id.isBlank()) {
			return A;
		}
		return new StringWorldType(id.charAt(0));
	}

	public static String defaultId() {
		return Character.toString(A.id);
	}
}
