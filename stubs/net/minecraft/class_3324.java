// Stand-in for the host (Minecraft): PlayerManager, the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3324 {
	private final List<class_3222> players = new ArrayList<>();

	public List<class_3222> method_14571() {
		return players;
	}

	// The game hooks the world border up to its clients here; there are no clients to notify.
	public void method_14591(class_3218 world) {
	}
}
