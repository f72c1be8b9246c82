// Stand-in for the host (Brigadier): collects suggestions for the partial text being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class SuggestionsBuilder {
	private final String remaining;
	private final List<String> texts = new ArrayList<>();

	public SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	public String getRemainingLowerCase() {
		return remaining.toLowerCase(Locale.ROOT);
	}

	public SuggestionsBuilder suggest(String text) {
		// Adds every text, while Brigadier skips a text equal to what is already typed.
		texts.add(text);
		return this;
	}

	public Suggestions build() {
		return new Suggestions(texts);
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(build());
	}
}
