// Stand-in for the host (Brigadier): holds the command tree, runs a command line and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	/**
	 * Brigadier's register builds the node, merges it into the root and returns it. This stub only
	 * appends the builder and returns nothing, so a repeated literal becomes a second root that
	 * execute never reaches.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	/**
	 * Runs a command line given without its leading "/". Words are split on single spaces; a
	 * greedy argument takes the rest of the line. Nodes whose requirement fails are not seen.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S, ?>> children = roots;
		ArgumentBuilder<S, ?> node = null;
		String rest = input;
		while (true) {
			int space = rest.indexOf(' ');
			String word = space < 0 ? rest : rest.substring(0, space);
			ArgumentBuilder<S, ?> next = null;
			int length = 0;
			for (ArgumentBuilder<S, ?> child : children) {
				if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
						&& child.getRequirement().test(source)) {
					next = child;
					length = word.length();
					break;
				}
			}
			for (int i = 0; next == null && i < children.size(); i++) {
				if (children.get(i) instanceof RequiredArgumentBuilder<?, ?> argument && children.get(i).getRequirement().test(source)) {
					String text = argument.getType().isGreedy() ? rest : word;
					if (!text.isEmpty()) {
						arguments.put(argument.getName(), argument.getType().parse(text));
						next = children.get(i);
						length = text.length();
					}
				}
			}
			if (next == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			node = next;
			rest = rest.substring(length);
			if (rest.isEmpty()) {
				break;
			}
			rest = rest.substring(1);
			children = node.getArguments();
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/**
	 * Completions for the last, partial word of input (given without "/"): matching literals by
	 * prefix, and what an argument's suggestion provider gives for the partial text.
	 */
	public List<String> suggest(String input, S source) {
		// Brigadier gives completions through getCompletionSuggestions as a future of Suggestions;
		// this method returns plain texts.
		List<String> out = new ArrayList<>();
		collect(roots, input, source, new HashMap<>(), out);
		return out;
	}

	@SuppressWarnings("unchecked")
	private void collect(List<ArgumentBuilder<S, ?>> children, String rest, S source, Map<String, Object> arguments, List<String> out) {
		int space = rest.indexOf(' ');
		for (ArgumentBuilder<S, ?> child : children) {
			if (!child.getRequirement().test(source)) {
				continue;
			}
			if (child instanceof LiteralArgumentBuilder<?> literal) {
				if (space < 0 && literal.getLiteral().startsWith(rest.toLowerCase(Locale.ROOT))) {
					out.add(literal.getLiteral());
				} else if (space >= 0 && literal.getLiteral().equals(rest.substring(0, space))) {
					collect(child.getArguments(), rest.substring(space + 1), source, arguments, out);
				}
			} else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
				try {
					if (space < 0 || argument.getType().isGreedy()) {
						SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
						if (provider != null) {
							out.addAll(provider
								.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(rest))
								.join().texts());
						}
					} else if (space > 0) {
						Map<String, Object> parsed = new HashMap<>(arguments);
						parsed.put(argument.getName(), argument.getType().parse(rest.substring(0, space)));
						collect(child.getArguments(), rest.substring(space + 1), source, parsed, out);
					}
				} catch (CommandSyntaxException exception) {
					// An argument that does not parse offers nothing.
				}
			}
		}
	}
}
