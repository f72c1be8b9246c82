// Stand-in for the host (Minecraft): LevelStorage and its Session, the open world folder.
package net.minecraft;

import java.nio.file.Path;

public final class class_32 {
	private class_32() {
	}

	public static final class class_5143 {
		private final Path dir;

		public class_5143(Path dir) {
			this.dir = dir;
		}

		public Path dir() {
			return dir;
		}
	}
}
