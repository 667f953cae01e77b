/*
 * Builds an HMAC-SHA1 request signature. getSignature sorts the parameters in place. The base
 * string is the percent-encoded URL, the percent-encoded name=value list and the method, joined
 * with '&' and lowercased as a whole. The MAC of that string, keyed with the encoded consumer and
 * token secrets joined by '&', is turned into text through Base64Encoder. encodeURL does the
 * percent-encoding for every piece.
 */
package com.galrirex.fw.auth;

import android.util.Log;

import com.galrirex.fund.LogConfig;
import com.galrirex.fund.utils.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthTool {

	private static final String TAG = "AuthTool";

	/**
	 * Read for both Mac.getInstance and the SecretKeySpec, so the key and the MAC name the same
	 * algorithm.
	 */
	private static String signatureMethod = "HmacSHA1";

	public static String getSignature(String url, String httpmethod,
			String consumerSecret, String tokenSecret,
			List<AParameter> parameters) {
		// Sorting changes the caller's list, and the order comes from AParameter's compareTo; the
		// base string depends on order, so sorting makes it independent of input order.
		Collections.sort(parameters);
		String signature = generateSignature(url, httpmethod, consumerSecret,
				tokenSecret, parameters);
		return signature;
	}

	/**
	 * 生成签名
	 * 
	 * @param url
	 * @param httpmethod
	 * @param consumerSecret
	 * @param tokenSecret
	 * @param parameters
	 * @return
	 */
	private static String generateSignature(String url, String httpmethod,
			String consumerSecret, String tokenSecret,
			List<AParameter> parameters) {
		String baseSource = generateSignatureBaseSource(url, httpmethod,
				parameters);
		if (LogConfig.isDebug()) {
			Log.i(TAG, "签名串 =" + baseSource);
		}
		return generateSignature(baseSource, consumerSecret, tokenSecret);
	}

	/**
	 * 拼接签名串：url&参数&method
	 * 
	 * @param url
	 * @param httpmethod
	 * @param parameters
	 * @return
	 */
	private static String generateSignatureBaseSource(String url,
			String httpmethod, List<AParameter> parameters) {
		String baseSource = encodeURL(url) + "&"
				+ encodeURL(encodeParameters(parameters)) + "&"
				+ httpmethod.toUpperCase();
		return baseSource.toLowerCase();
	}

	/**
	 * 生成签名值
	 * 
	 * @param baseSource
	 * @param consumerSecret
	 * @param tokenSecret
	 * @return
	 */
	private static String generateSignature(String baseSource,
			String consumerSecret, String tokenSecret) {
		try {
			Mac mac = Mac.getInstance(signatureMethod);
			// A null token secret still leaves the trailing '&', so the key is
			// "encodedConsumerSecret&".
			String key = encodeURL(consumerSecret)
					+ "&"
					+ (tokenSecret == null ? "" : encodeURL(tokenSecret));
			// getBytes without a charset uses the platform default encoding, for both the key and
			// the base string.
			SecretKeySpec spec = new SecretKeySpec(key.getBytes(),
					signatureMethod);
			mac.init(spec);
			byte[] bytes = mac.doFinal(baseSource.getBytes());
			String signatureValue = new String(Base64Encoder.encode(bytes));
			if (LogConfig.isDebug()) {
				Log.i(TAG, "签名值 =" + signatureValue);
			}
			return signatureValue;

		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.toString());
		} catch (InvalidKeyException e) {
			Log.e(TAG, e.toString());
		}

		// Reached only after one of the two caught exceptions, so callers get null instead of a
		// signature.
		return null;
	}
	
	private static String encodeParameters(List<AParameter> parameters) {
        StringBuilder buf = new StringBuilder();
        for (AParameter param : parameters) {
            // '&' goes only between entries, so an empty list yields "".
            if (0 != buf.length()) {
                buf.append("&");
            }
            // Names and values are appended raw; the whole joined string is encoded once by the
            // caller.
            buf.append(param.getName())
                    .append("=")
                    .append(param.getValue());
        }
        return buf.toString();
    }
	
	private static String encodeURL(String value) {
	    String encoded = "";
		try {
		    // Example: "a b*~" becomes "a+b*%7E" from URLEncoder and then "a%20b%2A~"; null
		    // becomes "".
		    encoded = value == null ? ""
		            : URLEncoder.encode(value.replace("%40", "@"), "UTF-8").replace("+", "%20")
		                    .replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
		} catch (UnsupportedEncodingException e) {

			// On failure, encoded stays "" and that empty string is returned.
			e.printStackTrace();
		}
		return encoded;
	}

}
