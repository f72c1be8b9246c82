// Stand-in for the host (DataFixerUpper): builds a record codec from field codecs and getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private void encodeField(O value, JsonObject into) {
		field.encode(getter.apply(value), into);
	}

	public static final class Instance<O> {
		private Instance() {
		}

		/**
		 * Only a five-field group exists here, while the library has group overloads for one to
		 * sixteen fields.
		 */
		public <F1, F2, F3, F4, F5> Fields5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
				RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
			return new Fields5<>(f1, f2, f3, f4, f5);
		}
	}

	public interface Function5<F1, F2, F3, F4, F5, R> {
		R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5);
	}

	/** Fields are encoded and decoded in group order. */
	public record Fields5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
			RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
		public MapCodec<O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
			return MapCodec.of((value, into) -> {
				f1.encodeField(value, into);
				f2.encodeField(value, into);
				f3.encodeField(value, into);
				f4.encodeField(value, into);
				f5.encodeField(value, into);
			}, from -> constructor.apply(f1.field.decode(from), f2.field.decode(from), f3.field.decode(from),
					f4.field.decode(from), f5.field.decode(from)));
		}
	}
}
