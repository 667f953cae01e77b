/*
 * Stores and reads plain text by key, one UTF-8 file per key in a "ACacheText" folder under the
 * context's cache directory. get creates the folder if needed, put overwrites the key's file, and
 * getAsString reads the whole file back. I/O errors are printed and do not reach the caller.
 */
package com.galrirex.fund.ui.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File cache for text: one file per key under the app's cache directory.
 */
public class ACache {

	private final File cacheDir;

	protected ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static ACache get(Context context) {
		// A different folder from the JSON cache's "ACacheJson", so the same key in both caches
		// never shares a file.
		return new ACache(new File(context.getCacheDir(), "ACacheText"));
	}

	public void put(String key, String value) {
		FileOutputStream out = null;
		try {
			// The file name is the key's decimal hashCode: key "a" gives file "97". Keys with
			// equal hash codes share one file, and a null key throws.
			out = new FileOutputStream(new File(cacheDir, String.valueOf(key.hashCode())));
			// A null value is written as empty text, so reading it back gives "" rather than null.
			out.write((value == null ? "" : value).getBytes("UTF-8"));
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
	 * The cached text, or null when there is none.
	 */
	public String getAsString(String key) {
		File file = new File(cacheDir, String.valueOf(key.hashCode()));
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// Sized to the file's length when it is read.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full.
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					// End of file before the buffer fills: keep what was read.
					break;
				}
				off += n;
			}
			// Only the off bytes actually read are decoded.
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
