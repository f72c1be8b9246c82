// Stand-in for the host (DataFixerUpper): a codec for the fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
	void encode(A value, JsonObject into);

	A decode(JsonObject from);

	static <A> MapCodec<A> of(BiConsumer<? super A, JsonObject> encoder, Function<JsonObject, ? extends A> decoder) {
		return new MapCodec<>() {
			@Override
			public void encode(A value, JsonObject into) {
				encoder.accept(value, into);
			}

			@Override
			public A decode(JsonObject from) {
				return decoder.apply(from);
			}
		};
	}

	/** Writes nothing and always decodes to value. */
	static <A> MapCodec<A> unit(A value) {
		return of((ignored, into) -> { }, from -> value);
	}

	/** Decodes to defaultValue when this codec fails, whether the field is missing or malformed. */
	default MapCodec<A> orElse(A defaultValue) {
		return of(this::encode, from -> {
			try {
				return decode(from);
			} catch (RuntimeException exception) {
				return defaultValue;
			}
		});
	}

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	/** The same fields as a codec of a whole JSON object. */
	default Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject object = new JsonObject();
			encode(value, object);
			return object;
		}, (JsonElement json) -> {
			if (json == null || !json.isJsonObject()) {
				throw new IllegalArgumentException("Not an object: " + json);
			}
			return decode(json.getAsJsonObject());
		});
	}
}
