/*
 * Turns a status string into a message by taking its last three characters and looking them up in
 * AppConstants.codeMap.
 */
package com.galrirex.fund.utils;

import com.galrirex.fund.app.AppConstants;

/** 
 * ClassName: NetStatusUtils
 */
public class NetStatusUtils {
	public static String getStatusMsg(String status){
		String su = getStatusCode(status);
		return AppConstants.codeMap.get(su);
	}
	public static String getStatusCode(String status){
		// Null or empty input gives "", and "ABC123" gives "123". Non-empty input shorter than
		// three characters makes substring throw.
		return (status==null||"".equals(status))? "":status.substring(status.length()-3,status.length());
	}
}
