// Stand-in for the host (Brigadier): a command that cannot be parsed or run; getMessage() says why.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
