// Stand-in for the host (DataFixerUpper): a codec turns a value into Gson JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
	Codec<String> STRING = of(JsonPrimitive::new, json -> primitive(json, "a string", JsonPrimitive::isString).getAsString());
	Codec<Long> LONG = of(JsonPrimitive::new, json -> primitive(json, "a number", JsonPrimitive::isNumber).getAsLong());
	Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> primitive(json, "a boolean", JsonPrimitive::isBoolean).getAsBoolean());

	JsonElement encode(A value);

	A decode(JsonElement json);

	static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
		return new Codec<>() {
			@Override
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(JsonElement json) {
				return decoder.apply(json);
			}
		};
	}

	private static JsonPrimitive primitive(JsonElement json, String expected, java.util.function.Predicate<JsonPrimitive> kind) {
		if (json == null || !json.isJsonPrimitive() || !kind.test(json.getAsJsonPrimitive())) {
			// Throws on a value of the wrong kind, where the library's codecs return an error
			// result instead of throwing.
			throw new IllegalArgumentException("Not " + expected + ": " + json);
		}
		return json.getAsJsonPrimitive();
	}

	/** Keys are written as JSON object member names, in the map's order. */
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return of(map -> {
			JsonObject object = new JsonObject();
			map.forEach((key, value) -> object.add(keyCodec.encode(key).getAsString(), valueCodec.encode(value)));
			return object;
		}, json -> {
			if (json == null || !json.isJsonObject()) {
				throw new IllegalArgumentException("Not a map: " + json);
			}
			Map<K, V> map = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
				map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), valueCodec.decode(entry.getValue()));
			}
			return map;
		});
	}

	default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
	}

	/** A required field: decoding throws when it is missing. */
	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((value, into) -> into.add(name, encode(value)), from -> {
			JsonElement json = from.get(name);
			if (json == null || json.isJsonNull()) {
				throw new IllegalArgumentException("Missing required field \"" + name + "\" in " + from);
			}
			return decode(json);
		});
	}

	/** A missing field decodes as defaultValue; a present one must be well formed. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return MapCodec.of((value, into) -> {
			// Writes any non-null value, even one equal to defaultValue, which the library leaves
			// out when encoding.
			if (value != null) {
				into.add(name, encode(value));
			}
		}, from -> {
			JsonElement json = from.get(name);
			return json == null || json.isJsonNull() ? defaultValue : decode(json);
		});
	}
}
