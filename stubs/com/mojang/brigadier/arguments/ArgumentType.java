// Stand-in for the host (Brigadier): how an argument's text becomes a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/** True if the argument takes the rest of the line, false if it takes one word. */
	boolean isGreedy();

	T parse(String text) throws CommandSyntaxException;
}
