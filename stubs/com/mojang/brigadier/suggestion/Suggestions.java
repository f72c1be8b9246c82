// Stand-in for the host (Brigadier): suggested texts, in the order they were added.
package com.mojang.brigadier.suggestion;

import java.util.List;

public final class Suggestions {
	private final List<String> texts;

	public Suggestions(List<String> texts) {
		this.texts = List.copyOf(texts);
	}

	public List<String> texts() {
		return texts;
	}
}
