// Stand-in for the host (Minecraft): ServerCommandSource, who runs a command; its feedback and errors are collected in order.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;
	private final int permissionLevel;
	private final List<String> messages = new ArrayList<>();

	// player is null for the server console.
	public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
		this.server = server;
		this.player = player;
		this.permissionLevel = permissionLevel;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public class_3222 method_44023() {
		return player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	public boolean hasPermissionLevel(int level) {
		return permissionLevel >= level;
	}

	// Broadcasting to other operators is not modelled; the feedback is collected once.
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		messages.add(feedback.get().getString());
	}

	public void method_9213(class_2561 message) {
		messages.add("ERROR: " + message.getString());
	}

	// Feedback lines and "ERROR: " lines, in the order they were sent.
	public List<String> messages() {
		return messages;
	}
}
