/*
 * Sends one POST request with a UTF-8 body and reads the whole reply as UTF-8 text. When a context
 * is given, it first checks for a network through NetworkHelper. It then sets the timeouts, the
 * JSON content type and the caller's headers, writes the body with a fixed length, and returns ""
 * for any status other than 200. The connection is always disconnected, even when writing or
 * reading throws.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a JSON body to an https (or http) address with the given headers and returns the reply
 * text; a reply other than HTTP 200 gives "".
 */
public class HttpsUtil {

	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private static final int READ_TIMEOUT = 15 * 1000;

	public static String HttpsRequest(Context context, Map<String, Object> headers, String url,
			String body) throws IOException {
		// A null context skips the network check and goes straight to the request.
		if (context != null && !NetworkHelper.isNetworkAvailable(context)) {
			throw new IOException("no network connection");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			if (headers != null) {
				for (Map.Entry<String, Object> entry : headers.entrySet()) {
					// Each value is sent as its String.valueOf text, and null is sent as an empty
					// value. A caller header named Content-Type replaces the JSON one set above.
					conn.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
				}
			}
			byte[] data = (body == null ? "" : body).getBytes("UTF-8");
			// Fixed-length mode needs the byte count before getOutputStream, so the body is
			// encoded first. A null body is sent as zero bytes.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			// This waits for the reply. A timeout or a connection failure surfaces here as an
			// IOException to the caller.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				return new String(buf.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

}
