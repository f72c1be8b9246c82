// Stand-in for the host (Minecraft): packet byte buffer, a growable byte array with write and read positions.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
	private byte[] bytes = new byte[64];
	private int writePos;
	private int readPos;

	private void writeByte(int value) {
		if (writePos == bytes.length) {
			bytes = Arrays.copyOf(bytes, bytes.length * 2);
		}
		bytes[writePos++] = (byte) value;
	}

	private int readByte() {
		if (readPos >= writePos) {
			throw new IndexOutOfBoundsException("read past the end of the buffer");
		}
		return bytes[readPos++] & 0xFF;
	}

	public void method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			int b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
		throw new IllegalStateException("VarInt too big");
	}

	public void method_53002(int value) {
		for (int shift = 24; shift >= 0; shift -= 8) {
			writeByte(value >>> shift);
		}
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | readByte();
		}
		return value;
	}

	public void method_52941(float value) {
		method_53002(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	/**
	 * No length limit is checked on write or read here, unlike Minecraft, which rejects strings
	 * over 32767 characters.
	 */
	public void method_10814(String value) {
		byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
		method_10804(utf8.length);
		for (byte b : utf8) {
			writeByte(b);
		}
	}

	public String method_19772() {
		int length = method_10816();
		if (length < 0 || length > writePos - readPos) {
			throw new IndexOutOfBoundsException("string length " + length + " exceeds the readable bytes");
		}
		String value = new String(bytes, readPos, length, StandardCharsets.UTF_8);
		readPos += length;
		return value;
	}
}
