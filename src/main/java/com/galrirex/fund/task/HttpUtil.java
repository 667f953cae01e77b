/*
 * Sends one POST per call and returns the reply body as a UTF-8 string. post, post2 and postForm
 * only choose the Content-Type and build the body. send opens the connection, applies the timeouts
 * and headers, writes the body with a fixed length and reads the reply through readAll. Each call
 * uses its own connection, which send always disconnects, so an instance holds no state.
 */
package com.galrirex.fund.task;

import android.content.Context;

import com.galrirex.fund.utils.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts request bodies to the API over HttpURLConnection. A reply other than HTTP 200 gives "",
 * which the tasks answer by trying DEFAULT_URL_DNS1; a failed connection throws IOException.
 */
public class HttpUtil {

	/**
	 * Base address of the API, ending with "/". The system property "fund.api.url" replaces it
	 * (for a local server).
	 */
	public static final String DEFAULT_URL = System.getProperty("fund.api.url", "http://api.example:9002/");

	/**
	 * Second address of the same API, tried when DEFAULT_URL gives no reply.
	 */
	public static final String DEFAULT_URL_DNS1 = System.getProperty("fund.api.url", "http://203.0.113.10:9002/");

	/**
	 * In milliseconds; a server that does not accept the connection within 10 s makes the call
	 * throw an IOException.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	/**
	 * In milliseconds: the longest wait allowed between reads of the reply, 15 s.
	 */
	private static final int READ_TIMEOUT = 15 * 1000;

	private static final String CHARSET = "UTF-8";

	/**
	 * Posts a JSON body with the given headers and returns the reply text.
	 */
	public String post(Map<String, Object> header, String url, String body) throws IOException {
		return send(url, header, "application/json;charset=utf-8", body);
	}

	/**
	 * As post, but first checks that the device has a network connection.
	 */
	public String post2(Map<String, Object> header, String url, String body, Context context)
			throws IOException {
		// A null context skips the check and sends the request directly.
		if (context != null && !NetworkHelper.isNetworkAvailable(context)) {
			throw new IOException("no network connection");
		}
		return send(url, header, "application/json;charset=utf-8", body);
	}

	/**
	 * Posts the map as an url-encoded form and returns the reply text.
	 */
	public String postForm(String url, Map map) throws IOException {
		// Example: a map {a=1, b=null, c=x y} becomes a=1&b=&c=x+y in the map's iteration order; a
		// null or empty map sends an empty body.
		StringBuilder form = new StringBuilder();
		if (map != null) {
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if (form.length() > 0) {
					form.append("&");
				}
				form.append(URLEncoder.encode(String.valueOf(entry.getKey()), CHARSET));
				form.append("=");
				form.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), CHARSET));
			}
		}
		return send(url, null, "application/x-www-form-urlencoded;charset=utf-8", form.toString());
	}

	private String send(String url, Map<String, Object> header, String contentType, String body)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Set before the caller's headers, so a header map entry named Content-Type replaces
			// it; null header values are sent as empty strings.
			conn.setRequestProperty("Content-Type", contentType);
			if (header != null) {
				for (Map.Entry<String, Object> entry : header.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
				}
			}
			// A null body is sent as empty. The fixed length is the byte count after UTF-8
			// encoding, for example 6 for the two-character 基金, and it has to be set before
			// getOutputStream.
			byte[] data = (body == null ? "" : body).getBytes(CHARSET);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
				out.flush();
			} finally {
				out.close();
			}
			// Any other status, 201 and 204 included, gives an empty string without the body being
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return readAll(conn.getInputStream());
		} finally {
			// Runs on every path, including the early return and thrown exceptions.
			conn.disconnect();
		}
	}

	/**
	 * The bytes are decoded only after the whole stream has been collected, so a multi-byte
	 * character split across two 4096-byte reads still decodes correctly; the stream is closed
	 * even when a read fails.
	 */
	static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), CHARSET);
		} finally {
			in.close();
		}
	}

}
