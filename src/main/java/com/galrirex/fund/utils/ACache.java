/*
 * put stamps each JSON object with an absolute expiry time in milliseconds and writes it to a file
 * named after the key's hashCode, in a "ACacheJson" folder. getAsJSONObject reads the file back
 * through readText, checks the stamp and parses the rest. Expired or malformed files are deleted
 * as they are read, while plain I/O errors leave the file in place.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File cache for JSON replies: one file per key under the app's cache directory, each holding
 * its expiry time on the first line and the JSON text after it.
 */
public class ACache {

	private final File cacheDir;

	/**
	 * Callers go through get, which fixes the folder.
	 */
	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACacheJson"));
	}

	/**
	 * Keeps value for saveTime seconds.
	 */
	public void put(String key, JSONObject value, int saveTime) {
		if (value == null) {
			// A null value writes nothing, so any earlier entry under the key stays.
			return;
		}
		// 1000L keeps the arithmetic in long: saveTime 3600 gives now + 3,600,000 ms. Zero or a
		// negative saveTime makes the entry expire at once.
		long expiry = System.currentTimeMillis() + saveTime * 1000L;
		String text = expiry + "\n" + value.toString();
		FileOutputStream out = null;
		try {
			// Replaces any earlier entry under this key.
			out = new FileOutputStream(fileOf(key));
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The cached JSON, or null when there is none, it has expired (the file is then removed) or
	 * it cannot be read.
	 */
	public JSONObject getAsJSONObject(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try {
			String text = readText(file);
			// Only the first newline splits the stamp from the JSON, so newlines later in the text
			// stay part of the JSON.
			int nl = text.indexOf('\n');
			// No newline means the file is not in the stamp format, so it is removed.
			if (nl < 0) {
				file.delete();
				return null;
			}
			long expiry = Long.parseLong(text.substring(0, nl).trim());
			// Strictly greater, so the entry is still returned at the exact expiry millisecond.
			if (System.currentTimeMillis() > expiry) {
				file.delete();
				return null;
			}
			return new JSONObject(text.substring(nl + 1));
		} catch (IOException e) {
			// An I/O error keeps the file; only parse failures below delete it.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			file.delete();
		} catch (JSONException e) {
			file.delete();
		}
		return null;
	}

	private File fileOf(String key) {
		// Keys with equal hash codes share one file, and a null key throws.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private static String readText(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			// The file length is read once, and the loop fills the buffer in as many reads as it
			// takes.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} finally {
			// Closed in every case; errors from reading still propagate to getAsJSONObject.
			in.close();
		}
	}

}
