/*
 * Registers three commands behind the same method_71774 requirement. gendim creates and records a
 * generated dimension, gotodim moves the sender's player into a generated or vanilla dimension,
 * and getdimseed reports a recorded seed. Every handler checks the name with
 * StringDimenManager.validateName first, and a failure is sent through method_9213 and returns 0.
 * Generated dimensions live in StringDimenState, which also feeds the name suggestions.
 */
package com.fenveza.stringdimen.command;

import com.fenveza.stringdimen.dimension.GeneratedDimensionSpec;
import com.fenveza.stringdimen.dimension.StringDimenManager;
import com.fenveza.stringdimen.dimension.StringDimenState;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StringDimenCommands {
	private StringDimenCommands() {
	}

	public static void register() {
		// Each time the registration callback fires, only the dispatcher is passed on to build the
		// command trees.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
	}

	private static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("gendim")
			.requires(class_2170.method_71774(class_2170.field_31839))
			.then(class_2170.method_9244("name", StringArgumentType.word())
				.executes(context -> createDimension(
					context.getSource(),
					StringArgumentType.getString(context, "name"),
					null
				))
				.then(class_2170.method_9244("seed", StringArgumentType.greedyString())
					.executes(context -> createDimension(
						context.getSource(),
						StringArgumentType.getString(context, "name"),
						StringArgumentType.getString(context, "seed")
					))
				)
			));

		dispatcher.register(class_2170.method_9247("gotodim")
			.requires(class_2170.method_71774(class_2170.field_31839))
			.then(class_2170.method_9244("name", StringArgumentType.word())
				.suggests((context, builder) -> suggestTravelDimensionNames(context.getSource(), builder))
				.executes(context -> goToDimension(context.getSource(), StringArgumentType.getString(context, "name")))
			));

		dispatcher.register(class_2170.method_9247("getdimseed")
			.requires(class_2170.method_71774(class_2170.field_31839))
			.then(class_2170.method_9244("name", StringArgumentType.word())
				.suggests((context, builder) -> suggestDimensionNames(context.getSource(), builder))
				.executes(context -> getDimensionSeed(
					context.getSource(),
					StringArgumentType.getString(context, "name")
				))
			));
	}

	private static CompletableFuture<Suggestions> suggestDimensionNames(class_2168 source, SuggestionsBuilder builder) {
		return class_2172.method_9265(StringDimenState.get(source.method_9211()).entries().keySet(), builder);
	}

	private static CompletableFuture<Suggestions> suggestTravelDimensionNames(class_2168 source, SuggestionsBuilder builder) {
		List<String> names = new ArrayList<>(StringDimenManager.vanillaDimensionNames());
		names.addAll(StringDimenState.get(source.method_9211()).entries().keySet());
		return class_2172.method_9265(names, builder);
	}

	private static int createDimension(class_2168 source, String name, String seedInput) {
		MinecraftServer server = source.method_9211();
		String validationError = StringDimenManager.validateName(name);
		if (validationError != null) {
			source.method_9213(class_2561.method_43470(validationError));
			return 0;
		}

		// Checks run in sequence: name syntax, then reserved vanilla names, then a clash with
		// either a loaded world or a recorded entry of the same name.
		if (StringDimenManager.isVanillaDimensionName(name)) {
			source.method_9213(class_2561.method_43470("You cannot create a dimension named '" + name + "' because that name is reserved."));
			return 0;
		}

		if (StringDimenManager.worldExists(server, name) || StringDimenState.get(server).contains(name)) {
			source.method_9213(class_2561.method_43470("A dimension named '" + name + "' already exists."));
			return 0;
		}

		GeneratedDimensionSpec spec;
		// createSpec signals a bad seed with IllegalArgumentException, and its message is shown to
		// the sender as is.
		try {
			spec = StringDimenManager.createSpec(seedInput);
		} catch (IllegalArgumentException exception) {
			source.method_9213(class_2561.method_43470(exception.getMessage()));
			return 0;
		}

		try {
			// The entry is stored only after loading succeeds, so an exception while loading
			// leaves StringDimenState without it. Any exception from loading, storing or the next
			// call is logged with its stack trace and reported only in general terms.
			class_3218 world = StringDimenManager.ensureDimensionLoaded(server, name, spec);
			StringDimenState.get(server).put(name, spec);
			// Comes after put, so the new entry is already in StringDimenState when this runs.
			server.method_30002().method_17983().method_125();
			source.method_9226(() -> class_2561.method_43470("Created dimension '" + name + "'."), source.method_44023() != null);
			// The result is 1 only when ensureDimensionLoaded returned a world.
			return world == null ? 0 : 1;
		} catch (Exception exception) {
			StringDimenManager.LOGGER.error("Failed to create dimension '{}'", name, exception);
			source.method_9213(class_2561.method_43470("Failed to create dimension '" + name + "'. Check the log for details."));
			return 0;
		}
	}

	private static int goToDimension(class_2168 source, String name) throws CommandSyntaxException {
		MinecraftServer server = source.method_9211();
		String validationError = StringDimenManager.validateName(name);
		if (validationError != null) {
			source.method_9213(class_2561.method_43470(validationError));
			return 0;
		}

		// method_9207 sits outside the try, so its CommandSyntaxException goes up to the
		// dispatcher, as the throws clause allows.
		class_3222 player = source.method_9207();
		// Comparing world keys first refuses a trip to the dimension the player is already in.
		if (player.method_51469().method_27983().equals(StringDimenManager.resolveWorldKey(name))) {
			source.method_9213(class_2561.method_43470("You are already in '" + name + "'."));
			return 0;
		}

		// A recorded spec marks a generated dimension. Without one, the name may still resolve to
		// a vanilla world, which gets an arrival point based on the player's current block
		// position.
		GeneratedDimensionSpec spec = StringDimenState.get(server).get(name);
		class_3218 world = StringDimenManager.resolveWorld(server, name);
		if (world == null) {
			source.method_9213(class_2561.method_43470("No dimension named '" + name + "' exists."));
			return 0;
		}

		try {
			var target = spec != null
				? StringDimenManager.getArrivalPosition(world, spec)
				: StringDimenManager.getVanillaArrivalPosition(world, player.method_24515());
			// Passes the player's own method_36454 and method_36455 values and an empty flag set;
			// a false return is reported as a failure without logging.
			boolean teleported = player.method_48105(
				world,
				target.field_1352,
				target.field_1351,
				target.field_1350,
				Set.of(),
				player.method_36454(),
				player.method_36455(),
				true
			);

			if (!teleported) {
				source.method_9213(class_2561.method_43470("Failed to travel to '" + name + "'."));
				return 0;
			}

			source.method_9226(() -> class_2561.method_43470("Teleported to '" + name + "'."), false);
			return 1;
		} catch (Exception exception) {
			StringDimenManager.LOGGER.error("Failed to travel to dimension '{}'", name, exception);
			source.method_9213(class_2561.method_43470("Failed to travel to '" + name + "'. Check the log for details."));
			return 0;
		}
	}

	private static int getDimensionSeed(class_2168 source, String name) {
		MinecraftServer server = source.method_9211();
		String validationError = StringDimenManager.validateName(name);
		if (validationError != null) {
			source.method_9213(class_2561.method_43470(validationError));
			return 0;
		}

		// Only recorded dimensions have a seed, so vanilla names get the "no dimension" message
		// even though gotodim accepts them.
		GeneratedDimensionSpec spec = StringDimenState.get(server).get(name);
		if (spec == null) {
			source.method_9213(class_2561.method_43470("No dimension named '" + name + "' exists."));
			return 0;
		}

		source.method_9226(() -> class_2561.method_43470("Dimension '" + name + "' uses seed '" + spec.displaySeed() + "'."), false);
		return 1;
	}
}
