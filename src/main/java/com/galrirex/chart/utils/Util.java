/*
 * Formats API numbers for the lists. Ratios and percents become two-decimal texts, signed and
 * optionally wrapped in an HTML font tag: red for rises, green for falls, gray for zero. Date
 * texts become yyyy-MM-dd. The other methods read the app's package info and channel meta-data,
 * percent-encode image urls and check the foreground task and the screen state. Every percent
 * method goes through signedPercent or PERCENT_FORMAT, so a change to either alters all the lists.
 */
package com.galrirex.chart.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具: percent and date texts for the lists, app version and market, foreground checks.
 * <p>Ratios from the HTTP API are fractions (0.0123 means 1.23%); dealPercentWithSign takes a
 * value that is already in percent.</p>
 */
public class Util {

	private static final String COLOR_RED = "#DA2B3A";
	private static final String COLOR_GREEN = "#2D9A86";
	private static final String COLOR_GRAY = "#B4B4B4";

	/**
	 * DecimalFormat rounds half-even by default, so 0.125 gives "0.12". The shared instance is not
	 * thread-safe.
	 */
	private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("0.00");

	/**
	 * Matches year, month and day separated by -, /, . or the 年 and 月 characters; month and day
	 * may have one or two digits.
	 */
	private static final Pattern YMD = Pattern.compile("(\\d{4})[-/.年](\\d{1,2})[-/.月](\\d{1,2})");

	/**
	 * "+1.23%" for 1.23, "-0.50%" for -0.5, "0.00%" for 0.
	 */
	private static String signedPercent(double percent) {
		String text = PERCENT_FORMAT.format(percent) + "%";
		// Only positive values get a plus; a negative value keeps the minus from the format.
		return percent > 0 ? "+" + text : text;
	}

	private static String font(String text, double value) {
		// The colour follows the sign of the raw value, not of the rounded text, so a ratio of
		// 0.00001 is red even though it prints "+0.00%".
		String color = value > 0 ? COLOR_RED : (value < 0 ? COLOR_GREEN : COLOR_GRAY);
		return "<font color=\"" + color + "\">" + text + "</font>";
	}

	/**
	 * A fraction as a coloured percent (HTML): 0.0123 gives red "+1.23%".
	 */
	public static String dealPercent(double ratio) {
		// The ratio is scaled to percent for the text, but its own sign picks the colour.
		return font(signedPercent(ratio * 100), ratio);
	}

	/**
	 * As dealPercent.
	 */
	public static String dealPercentFont3(double ratio) {
		return dealPercent(ratio);
	}

	/**
	 * A percent value as a coloured signed percent (HTML): 5.0 gives red "+5.00%".
	 */
	public static String dealPercentWithSign(float percent) {
		return font(signedPercent(percent), percent);
	}

	/**
	 * A fraction as a signed percent without colour: 0.0123 gives "+1.23%".
	 */
	public static String dealPercentWithoutFont2(double ratio) {
		return signedPercent(ratio * 100);
	}

	/**
	 * A fraction as a percent without sign or colour: 0.0123 gives "1.23%".
	 */
	public static String dealPercentWithoutFont3(double ratio) {
		return PERCENT_FORMAT.format(ratio * 100) + "%";
	}

	/**
	 * The date of a time text as yyyy-MM-dd, e.g. "2014/1/5 10:20:30" gives "2014-01-05"; text
	 * without a date is returned as it is.
	 */
	public static String dealTimeYMD(String time) {
		if (time == null) {
			return "";
		}
		Matcher m = YMD.matcher(time);
		if (!m.find()) {
			return time;
		}
		// Parsing and then formatting pads month and day, so "2014年1月5日" gives "2014-01-05"; the
		// year is kept as matched.
		return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)));
	}

	/**
	 * The url with each non-ASCII character or space percent-encoded in charset, so an image
	 * path with Chinese characters can be loaded.
	 */
	public static String dealImageUrl(String url, String charset) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < url.length(); i++) {
				char c = url.charAt(i);
				// Each character is encoded on its own. URLEncoder turns a space into +, so the
				// replace makes it %20 as a path needs.
				if (c > 0x7F || c == ' ') {
					sb.append(URLEncoder.encode(String.valueOf(c), charset).replace("+", "%20"));
				} else {
					sb.append(c);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// When the charset is not supported, the url is returned as it came.
			return url;
		}
		return sb.toString();
	}

	/**
	 * 渠道号: the UMENG_CHANNEL meta-data of the application, "" when there is none.
	 */
	public static String getMarket(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The value is read as an Object and turned to text, so a numeric channel value also
			// comes back as a string.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The app's versionCode as text, "" when the package cannot be read.
	 */
	public static String getVersionCode(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The app's versionName, "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * True when the top activity of the foreground task belongs to packageName.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isRunningActivity(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is asked for: the top, foreground one.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return packageName.equals(tasks.get(0).topActivity.getPackageName());
	}

	/**
	 * True while the screen is on.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isRunningDip(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Reports only whether the screen is on, not whether this app is visible.
		return pm.isScreenOn();
	}
}
