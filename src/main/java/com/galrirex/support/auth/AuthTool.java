/*
 * Builds an HMAC-SHA1 signature from a URL, an HTTP method and a parameter list. getSignature
 * sorts the parameters in place and joins them as name=value pairs. The URL and the joined pairs
 * are percent-encoded, the upper-cased method is appended, and the whole base string is
 * lower-cased. That string is signed with a key made from the encoded consumer and token secrets,
 * and the digest comes back as unwrapped Base64. If the Mac cannot be obtained or keyed, the
 * result is null instead of an exception.
 */
package com.galrirex.support.auth;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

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
	
	//Signature_method现在默认是HmacSHA1算法
	private static String signatureMethod = "HmacSHA1";

	/**
	 * 根据各种参数生成签名
	 * @param url
	 * @param httpmethod
	 * @param consumerSecret
	 * @param tokenSecret
	 * @param parameters 参数，会先按照参数名称+值 排序
	 * @return
	 */
	public static String getSignature(String url, String httpmethod, String consumerSecret, String tokenSecret,List<AParameter> parameters) {
		// Sorts the caller's own list, so the caller sees it reordered afterwards.
		Collections.sort(parameters);
		String signature = generateSignature(url, httpmethod, consumerSecret, tokenSecret, parameters);
		return signature;
	}

	/**
	 * 生成签名
	 * @param url
	 * @param httpmethod
	 * @param consumerSecret
	 * @param tokenSecret
	 * @param parameters
	 * @return
	 */
	private static String generateSignature(String url, String httpmethod, String consumerSecret, String tokenSecret,List<AParameter> parameters) {
		String baseSource = generateSignatureBaseSource(url, httpmethod, parameters);
		return generateSignature(baseSource, consumerSecret, tokenSecret);
	}

	/**
	 * 生成签名原始字符串
	 * @param url
	 * @param httpmethod
	 * @param parameters
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private static String generateSignatureBaseSource(String url, String httpmethod, List<AParameter> parameters) {
		String baseSource = encodeURL(url) + "&" + encodeURL(encodeParameters(parameters)) + "&" + httpmethod.toUpperCase();
		baseSource = baseSource.toLowerCase();
		return baseSource;
	}

	/**
	 * @param baseSource
	 *            签名原始字符串
	 * @param consumerSecret
	 *            
	 * @param tokenSecret
	 * @return
	 */
	private static String generateSignature(String baseSource, String consumerSecret, String tokenSecret) {
		try {
			Mac mac = Mac.getInstance(signatureMethod);
			// With a null token secret the key ends in a bare ampersand. getBytes here uses the
			// platform default charset.
			String key = encodeURL(consumerSecret) + "&" + (tokenSecret == null ? "" : encodeURL(tokenSecret));
			SecretKeySpec spec = new SecretKeySpec(key.getBytes(), signatureMethod);
			mac.init(spec);
			byte[] byteHMAC = mac.doFinal(baseSource.getBytes());
			return Base64.encodeToString(byteHMAC, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.toString());
		} catch (InvalidKeyException e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 参数编码,参数名+"="+参数值,用&分隔
	 * 
	 * @param parameters
	 * @return
	 */
	private static String encodeParameters(List<AParameter> parameters) {
		StringBuilder sb = new StringBuilder();
		for (AParameter entry : parameters) {
			if (sb.length() != 0)
				sb.append("&");
			sb.append(entry.getName());
			sb.append("=");
			// Values are appended through String.valueOf without encoding, so a null value becomes
			// the text null. The whole joined string is encoded once, by the caller.
			sb.append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * 字符串编码
	 * 
	 * @param s
	 * @return
	 */
	private static String encodeURL(String s) {
		String encoded = "";
		try {
			// Turning %40 back into @ first means it encodes to %40 again rather than %2540. The
			// replacements then convert URLEncoder's form-style output to percent style: space
			// becomes %20, * becomes %2A, and ~ is left literal. A null input gives an empty
			// result.
			encoded = s == null ? "" : URLEncoder.encode(s.replace("%40", "@"), "utf-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded;
	}
}
