/*
 * Builds an HMAC-SHA1 request signature from a URL, an HTTP method, a pair of secrets and a
 * parameter list. getSignature sorts the list, generateSignatureBaseSource joins the encoded URL,
 * the encoded parameter string and the method, and the second generateSignature keys a MAC with
 * the encoded secrets and Base64-encodes the digest. sortMapByKey separately returns a copy of a
 * map ordered by key.
 */
package com.galrirex.fund.auth;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthTool {
    
    
    private  static String signatureMethod = "HmacSHA1";
    private static final String TAG = "AuthTool";
 
    public static String getSignature(String url, String httpmethod,
            String consumerSecret, String tokenSecret, List<AParameter> parameters) {
        String signature = "";
        // Sorts the caller's list in place using AParameter.compareTo, so the caller sees the new
        // order afterwards.
        Collections.sort(parameters);
        signature = generateSignature(url, httpmethod, consumerSecret,
                tokenSecret, parameters);
        return signature;
    }
 
    private static String generateSignature(String url, String httpmethod,
            String consumerSecret, String tokenSecret, List<AParameter> parameters) {
        String source = generateSignatureBaseSource(url, httpmethod, parameters);
        return generateSignature(source, consumerSecret, tokenSecret);
    }
 
    @SuppressLint("DefaultLocale") 
    private static String generateSignatureBaseSource(String url, String httpmethod,
            List<AParameter> parameters) {
        // The joined parameter string is percent-encoded again as a whole: "a=1&b=2" becomes
        // "a%3D1%26b%3D2".
        String baseSource = encodeURL(url) + "&" + encodeURL(encodeParameters(parameters)) + "&"
                + httpmethod.toUpperCase();
 
        // Lowercases the whole string, including percent escapes and the method, so the verifying
        // side must build the same lowercase form.
        return baseSource.toLowerCase();
    }
 
    private static String generateSignature(String source,
            String consumerSecret, String tokenSecret) {
        try {
            Mac mac = Mac.getInstance(signatureMethod);
            // The key is the encoded consumer secret, then "&", then the encoded token secret;
            // when the token secret is null, nothing follows the "&".
            String secret = encodeURL(consumerSecret) + "&"
                    + (tokenSecret == null ? "" : encodeURL(tokenSecret));
            SecretKeySpec secretSpec = new SecretKeySpec(secret.getBytes(),
                    signatureMethod);
            mac.init(secretSpec);
            byte[] digest = mac.doFinal(source.getBytes());
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
        } catch (InvalidKeyException e) {
            Log.e(TAG, e.toString());
        }
        // Reached only after logging a missing algorithm or a rejected key, so callers get null
        // instead of a signature.
        return null;
    }
 
    private static String encodeParameters(List<AParameter> parameters) {
        StringBuilder sb = new StringBuilder();
        for (AParameter param : parameters) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            // Names and values are appended raw with no encoding of their own, and a null value
            // appears as the text null.
            sb.append(param.getName());
            sb.append("=");
            sb.append(param.getValue());
        }
        return sb.toString();
    }
 
    private static String encodeURL(String value) {
        try {
            // Example: "a b*~" comes out of URLEncoder as "a+b*%7E" and becomes "a%20b%2A~" after
            // the replacements. A literal "+" is already %2B and is left alone. An input "%40" is
            // turned into "@" first, so it ends up as %40, not %2540.
            return value == null ? "" 
                    : URLEncoder.encode(value.replace("%40", "@"), "UTF-8")
                        .replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    private static String encodeMap(Map<String, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }
    
    /** 
     * 使用 Map按key进行排序 
     */  
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {  
        // A null or empty map yields null, not an empty map.
        if (map == null || map.isEmpty()) {  
            return null;  
        }  
          
        Map<String, Object> sortMap = new TreeMap<String, Object>(  
        		new MapKeyComparator());  
  
        // Copies into a new TreeMap and leaves the input unchanged; a null key makes the
        // comparator throw NullPointerException.
        sortMap.putAll(map);  
  
        return sortMap;  
    }  
  
    public static class MapKeyComparator implements Comparator<String>{  
  
        @Override  
        public int compare(String str1, String str2) {  
              
            return str1.compareTo(str2);  
        }  
    }  

}
