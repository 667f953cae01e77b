/*
 * Packs ints, shorts and longs into little-endian byte arrays for requests, and reads ints, floats
 * and longs back from reply bytes. The methods share no state. Each one masks bytes with 0xFF
 * before shifting, so the sign extension of a negative byte cannot spill into the higher bits.
 */
package com.galrirex.chart.utils;

/**
 * Converts between numbers and the bytes of the quote server's wire format.
 * <p>The wire is little-endian throughout: byte 0 is the least significant byte of an int,
 * short or long, and a float travels as the little-endian bytes of its IEEE-754 bits.
 * byte2Long is the one exception: its only caller (MinuteRObject) reverses eight wire bytes
 * before the call, so it reads its array most significant byte first, which gives the
 * little-endian value of the bytes as they came off the wire.</p>
 */
public class ByteUtils {

	/**
	 * Four bytes, least significant first; 0x0F0F0F0E gives {0x0E, 0x0F, 0x0F, 0x0F}.
	 */
	public static byte[] integer2bytes(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) (value & 0xFF);
		b[1] = (byte) ((value >> 8) & 0xFF);
		b[2] = (byte) ((value >> 16) & 0xFF);
		b[3] = (byte) ((value >> 24) & 0xFF);
		return b;
	}

	/**
	 * Two bytes, least significant first.
	 */
	public static byte[] short2Bytes(short value) {
		byte[] b = new byte[2];
		b[0] = (byte) (value & 0xFF);
		b[1] = (byte) ((value >> 8) & 0xFF);
		return b;
	}

	/**
	 * Eight bytes, least significant first, so the first four hold the low 32 bits.
	 */
	public static byte[] long2Bytes(long value) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) ((value >> (8 * i)) & 0xFF);
		}
		return b;
	}

	/**
	 * Reads up to four bytes, least significant first. A 2-byte array (a block length) gives
	 * its unsigned value, a 4-byte array a signed int.
	 */
	public static int bytes2Integer(byte[] b) {
		int value = 0;
		// A shorter array reads only the bytes it has and leaves the high bits zero, e.g. {0x34,
		// 0x12} gives 0x1234; bytes after the fourth are ignored.
		int len = Math.min(b.length, 4);
		for (int i = 0; i < len; i++) {
			value |= (b[i] & 0xFF) << (8 * i);
		}
		return value;
	}

	/**
	 * The float whose IEEE-754 bits are the four little-endian bytes at index.
	 */
	public static float bytes2Float(byte[] b, int index) {
		// Reads index to index+3, so four bytes must be present from index onward; {0, 0, 0x80,
		// 0x3F} gives 1.0f.
		int bits = (b[index] & 0xFF)
				| (b[index + 1] & 0xFF) << 8
				| (b[index + 2] & 0xFF) << 16
				| (b[index + 3] & 0xFF) << 24;
		return Float.intBitsToFloat(bits);
	}

	/**
	 * Reads up to eight bytes, most significant first (see the class note).
	 */
	public static long byte2Long(byte[] b) {
		long value = 0;
		int len = Math.min(b.length, 8);
		for (int i = 0; i < len; i++) {
			// Each step shifts the value up one byte before adding the next, so {0x01, 0x02} gives
			// 0x0102; bytes after the eighth are ignored.
			value = (value << 8) | (b[i] & 0xFF);
		}
		return value;
	}
}
