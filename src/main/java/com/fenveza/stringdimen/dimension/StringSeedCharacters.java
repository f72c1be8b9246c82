/*
 * Fixed character alphabet used to turn seed characters into indices and to pick random ones.
 */
package com.fenveza.stringdimen.dimension;

import java.util.Random;

public final class StringSeedCharacters {
	public static final String ALL =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-_=+[]{}<>?/|~";

	private StringSeedCharacters() {
	}

	/**
	 * Listed characters return their position; any other character is folded by floorMod into the
	 * same range and so shares an index with a listed one.
	 */
	public static int familyIndex(char value) {
		int index = ALL.indexOf(value);
		return index >= 0 ? index : Math.floorMod(value, ALL.length());
	}

	public static char randomChar(Random random) {
		return ALL.charAt(random.nextInt(ALL.length()));
	}
}
