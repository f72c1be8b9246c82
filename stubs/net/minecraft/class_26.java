// Stand-in for the host (Minecraft): PersistentStateManager, saved states kept as <id>.json in a world's data folder.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_26 {
	private final Path dataDir;
	private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

	public class_26(Path dataDir) {
		this.dataDir = dataDir;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_10741<T> type) {
		return (T) loaded.computeIfAbsent(type, key -> {
			Path file = dataDir.resolve(type.id() + ".json");
			if (!Files.exists(file)) {
				return type.constructor().get();
			}
			try {
				return type.codec().decode(JsonParser.parseString(Files.readString(file)));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		});
	}

	// Writes each loaded state that was marked dirty since it was last written.
	public void method_125() {
		loaded.forEach((type, state) -> {
			if (state.dirty) {
				write(type, state);
				state.dirty = false;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T extends class_18> void write(class_10741<T> type, class_18 state) {
		try {
			Files.createDirectories(dataDir);
			Files.writeString(dataDir.resolve(type.id() + ".json"), type.codec().encode((T) state).toString());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
