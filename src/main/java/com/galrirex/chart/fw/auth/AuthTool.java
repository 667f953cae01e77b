/*
 * Computes a Base64 HMAC-SHA1 signature for a request. Parameters are sorted and joined as
 * name=value pairs. The URL, the encoded parameter string and the upper-cased method are joined
 * with "&", and the whole base string is then lower-cased. The key is the encoded consumer secret,
 * "&", and the encoded token secret. Failures return null instead of throwing.
 */
package com.galrirex.chart.fw.auth;

import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.utils.Base64Encoder;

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
	 * The same algorithm name is used for both the Mac instance and its key spec.
	 */
	private static String signatureMethod = "HmacSHA1";

	/**
	 * 计算HMAC-SHA1签名
	 * 
	 * @param url
	 * @param httpmethod
	 * @param consumerSecret
	 * @param tokenSecret
	 * @param parameters
	 * @return Base64编码的签名值，失败时为null
	 */
	public static String getSignature(String url, String httpmethod, String consumerSecret, String tokenSecret,
			List<AParameter> parameters) {
		// 将参数列表进行排序
		Collections.sort(parameters);

		String strUrlWithParameter = url;

		// The caller's list has already been sorted in place; the URL is passed on unchanged.
		String signature = generateSignature(strUrlWithParameter, httpmethod, consumerSecret, tokenSecret, parameters);

		return signature;
	}

	private static String generateSignature(String strUrlWithParameter, String httpmethod, String consumerSecret,
			String tokenSecret, List<AParameter> parameters) {

		String baseSource = generateSignatureBaseSource(strUrlWithParameter, httpmethod, parameters);
		if (LogConfig.isDebug()) {
			Log.i(TAG, "签名串 =" + baseSource);
		}
		return generateSignature(baseSource, consumerSecret, tokenSecret);
	}

	private static String generateSignatureBaseSource(String strUrlWithParameter, String httpmethod,
			List<AParameter> parameters) {

		String parameterSource = encodeParameters(parameters);
		// The final toLowerCase lowers everything, including percent-escape hex digits and the
		// method, so "%2F" becomes "%2f" and "GET" becomes "get".
		return (encodeURL(strUrlWithParameter) + "&" + encodeURL(parameterSource) + "&" + httpmethod.toUpperCase())
				.toLowerCase();
	}

	private static String generateSignature(String baseSource, String consumerSecret, String tokenSecret) {
		try {
			Mac mac = Mac.getInstance(signatureMethod);
			// A null token secret leaves the key ending in a bare "&".
			String signatureKey = encodeURL(consumerSecret) + "&"
					+ (tokenSecret == null ? "" : encodeURL(tokenSecret));
			// getBytes uses the platform default charset for both the key and the base string.
			SecretKeySpec spec = new SecretKeySpec((signatureKey).getBytes(), signatureMethod);
			mac.init(spec);

			byte[] byteHMAC = mac.doFinal(baseSource.getBytes());
			String signature = new String(Base64Encoder.encode(byteHMAC));
			if (LogConfig.isDebug()) {
				Log.i(TAG, "签名值 =" + signature);
			}
			return signature;

		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.toString());
		} catch (InvalidKeyException e) {
			Log.e(TAG, e.toString());
		}
		// Reached only after an algorithm or key exception, so callers must handle a null
		// signature.
		return null;
	}

	private static String encodeParameters(List<AParameter> parameters) {
		StringBuilder result = new StringBuilder();
		for (AParameter param : parameters) {
			// The separator goes only between pairs; an empty list yields "". Names and values are
			// appended raw and are encoded later as one string.
			if (result.length() != 0) {
				result.append("&");
			}
			result.append(param.getName());
			result.append("=");
			result.append(param.getValue());
		}
		return result.toString();
	}

	private static String encodeURL(String str) {
		String ret = "";
		try {
			if (str == null) {
				return "";
			}
			// 先把已编码的%40还原成@，避免被再次编码成%2540
			ret = URLEncoder.encode(str.replace("%40", "@"), "UTF-8").replace("+", "%20").replace("*", "%2A")
					.replace("%7E", "~").replace("#", "%23");
		} catch (UnsupportedEncodingException e) {
			// On this exception the method returns "".
			e.printStackTrace();
		}
		return ret;
	}
}
