/*
 * Hashes the UTF-8 bytes of a text with MessageDigest MD5 and writes each of the 16 bytes as two
 * lower-case hex digits. A null text is hashed as an empty one.
 */
package com.galrirex.fund.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits; passwords are sent as md5(md5(md5(pass))).
 */
public class Md5Util {

	public static String md5(String text) {
		if (text == null) {
			text = "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				int v = b & 0xff;
				// toHexString drops a leading zero, so a byte 0x0a would give only "a". The added
				// '0' keeps every byte at two digits.
				if (v < 0x10) {
					hex.append('0');
				}
				hex.append(Integer.toHexString(v));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
