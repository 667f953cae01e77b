/*
 * Static helpers for the fund screens. Number helpers format with String.format("%.2f"), multiply
 * fractions by 100, put a "+" only before positive values, and wrap the text in a font tag whose
 * color comes from the sign of a chosen value. Time helpers all go through parseTime and
 * daysBeforeToday, which compare calendar days in the device's time zone. Device helpers read the
 * stored or telephony device id and pass version and channel questions to the chart module's Util.
 */
package com.galrirex.fund.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.galrirex.fund.task.UserService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Formatting and device helpers shared by the screens. Rates given as fractions (0.0123) are
 * shown as percents ("1.23%"); the *Font* methods return HTML for Html.fromHtml, red for a rise,
 * teal for a fall and gray for zero. Server times are "yyyy-MM-dd HH:mm:ss"; a text that is not
 * a time is returned unchanged.
 */
public class Util {

	/**
	 * color() picks RED for positive values, GREEN for negative ones, and GRAY for zero and for
	 * NaN, because NaN fails both comparisons.
	 */
	private static final String RED = "#f03940";
	private static final String GREEN = "#33afb0";
	private static final String GRAY = "#434749";

	/** Preference that holds when a level-1 user last posted a comment. */
	private static final String POST_COMMENT_DATE = "POST_COMMENT_DATE";

	private static String color(double value) {
		return value > 0 ? RED : (value < 0 ? GREEN : GRAY);
	}

	/**
	 * The sign argument only picks the color and can differ from the shown text; dealPercentFont7,
	 * for example, colors a price by its change.
	 */
	private static String font(double sign, String text) {
		return "<font color='" + color(sign) + "'>" + text + "</font>";
	}

	/**
	 * Negative numbers already carry "-" from String.format, so only positive ones need a "+", and
	 * zero stays unsigned. A small negative value such as -0.001 formats as "-0.00" and keeps its
	 * minus sign.
	 */
	private static String signed(double value, String text) {
		return value > 0 ? "+" + text : text;
	}

	/* ---------------------------------- rates and prices ---------------------------------- */

	/** Fraction as a colored, signed percent: 0.0123 gives red "+1.23%". */
	public static String dealPercent(double ratio) {
		// For example, -0.005 gives teal "-0.50%" with no plus sign. String.format uses the
		// default locale, so some locales print a comma as the decimal separator.
		return font(ratio, signed(ratio, String.format("%.2f", ratio * 100) + "%"));
	}

	/** Percent as a colored percent without sign: 1.23 gives red "1.23%". */
	public static String dealPercentFont4(double percent) {
		return font(percent, String.format("%.2f", percent) + "%");
	}

	/** Fraction as a colored, signed percent, like dealPercent. */
	public static String dealPercentFont5(double ratio) {
		return dealPercent(ratio);
	}

	/** Price change as a colored, signed amount: 0.12 gives red "+0.12". */
	public static String dealPercentFont6(double change) {
		return font(change, signed(change, String.format("%.2f", change)));
	}

	/** The price, colored by the sign of its change. */
	public static String dealPercentFont7(double change, double price) {
		// For example, a negative change with price 3.5 gives teal "3.50".
		return font(change, String.format("%.2f", price));
	}

	/** Percent as a colored, signed percent: 1.23 gives red "+1.23%". */
	public static String dealPercentFont8(double percent) {
		return font(percent, signed(percent, String.format("%.2f", percent) + "%"));
	}

	/** Price change as a signed amount without color: 0.12 gives "+0.12". */
	public static String dealPercentFonts(double change) {
		return signed(change, String.format("%.2f", change));
	}

	/** Percent as a signed percent without color: 1.23 gives "+1.23%". */
	public static String dealPercentWithSign2(double percent) {
		return signed(percent, String.format("%.2f", percent) + "%");
	}

	/** Fraction as a percent without color or plus sign: 0.0123 gives "1.23%". */
	public static String dealPercentWithoutFont(double ratio) {
		return String.format("%.2f", ratio * 100) + "%";
	}

	/** Fraction as a signed percent without color: 0.0123 gives "+1.23%". */
	public static String dealPercentWithoutFont2(double ratio) {
		return signed(ratio, String.format("%.2f", ratio * 100) + "%");
	}

	/** Trade type as colored text: 1 is a buy (red "买入"), anything else a sell (teal "卖出"). */
	public static String dealStringFont(int tradetype) {
		// Any value other than 1, including 0 and unknown codes, is shown as a sell.
		return tradetype == 1 ? font(1, "买入") : font(-1, "卖出");
	}

	/** A percent text ("3.45") colored by its sign, with a "%". */
	public static String dealStringFont2(String percent) {
		// Text that cannot be parsed, including null, leaves the value at 0, so it is shown gray
		// with the text unchanged before the "%".
		double value = 0;
		try {
			value = Double.parseDouble(percent);
		} catch (Exception e) {
			// shown gray
		}
		return font(value, percent + "%");
	}

	/* ---------------------------------------- times ---------------------------------------- */

	/**
	 * The time in a server time text ("yyyy-MM-dd HH:mm:ss", also with "T", "/", no seconds or
	 * date only), or null.
	 */
	public static Date parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		// Turns ISO-style "T" separators and slash dates into the pattern form, so "10:20:30"
		// after a "T" reads as a normal time part.
		String t = time.trim().replace('T', ' ').replace('/', '-');
		int dot = t.indexOf('.');
		// Everything from the first '.' onward, such as milliseconds, is cut off: "10:20:30.123"
		// becomes "10:20:30".
		if (dot > 0) {
			t = t.substring(0, dot);
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		// parse reads from the start and ignores trailing text, so the order matters. The longest
		// pattern comes first so that a full time keeps its seconds, while the date-only pattern,
		// which would accept any text that starts with a date, comes last.
		for (String pattern : patterns) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				// Strict parsing rejects out-of-range fields such as month 13 instead of rolling
				// them into the next year.
				sdf.setLenient(false);
				return sdf.parse(t);
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	/** Whole calendar days from the date to today (0 today, 1 yesterday, negative in the future). */
	static int daysBeforeToday(Date date) {
		// Both calendars are cut to midnight so that only the day counts: 23:50 yesterday and
		// 00:10 today are 1 day apart even though only 20 minutes separate them. Math.round
		// absorbs the 23- and 25-hour days around daylight-saving changes.
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		clearTime(day);
		Calendar today = Calendar.getInstance();
		clearTime(today);
		return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private static String format(String time, String pattern) {
		Date date = parseTime(time);
		return date == null ? time : new SimpleDateFormat(pattern).format(date);
	}

	/** "yyyy-MM-dd" */
	public static String dealTimeYMD(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String dealTimeYMD2(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** "yyyy.MM.dd" */
	public static String dealTimeYMD3(String time) {
		return format(time, "yyyy.MM.dd");
	}

	/** "MM.dd" */
	public static String dealTimeMD(String time) {
		return format(time, "MM.dd");
	}

	/** "MM-dd HH:mm" */
	public static String dealTimeMDHS(String time) {
		return format(time, "MM-dd HH:mm");
	}

	/** "HH:mm" */
	public static String dealTimeHS(String time) {
		return format(time, "HH:mm");
	}

	/** "MM-dd HH:mm:ss" */
	public static String dealTimeHS1(String time) {
		return format(time, "MM-dd HH:mm:ss");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String dealTimeSimple(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** "yyyy-MM-dd" */
	public static String dealTimeSimple1(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** The day of the date: "今天", "昨天", "前天", or "" when older. */
	public static String dealTimeDiffToNow(Date date) {
		if (date == null) {
			return "";
		}
		int days = daysBeforeToday(date);
		if (days == 0) {
			return "今天";
		} else if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		}
		return "";
	}

	/** "今天 HH:mm", "昨天 HH:mm", "前天 HH:mm", else "MM-dd HH:mm"; "" when not a time. */
	public static String dealTimeDiffToNow3(String time) {
		// Unlike most time helpers here, text that is not a time gives "" instead of itself.
		Date date = parseTime(time);
		if (date == null) {
			return "";
		}
		// An empty day word means the time is three or more days back or in the future, and these
		// get "MM-dd HH:mm"; for example, three days ago at 08:00 gives the month and day followed
		// by "08:00".
		String day = dealTimeDiffToNow(date);
		String hm = new SimpleDateFormat("HH:mm").format(date);
		return TextUtils.isEmpty(day) ? new SimpleDateFormat("MM-dd").format(date) + " " + hm : day + " " + hm;
	}

	/** How long ago: "刚刚", "N分钟前", "N小时前" (today), "昨天 HH:mm", else "MM-dd HH:mm". */
	public static String dealTimeDiffToNow4(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		int days = daysBeforeToday(date);
		// The diff >= 0 check keeps times later today out of the relative forms, and they fall
		// through to "MM-dd HH:mm". Division truncates, so 179 minutes ago gives 10740000 /
		// 3600000 = "2小时前".
		if (days == 0 && diff >= 0) {
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 3600 * 1000L) {
				return (diff / (60 * 1000L)) + "分钟前";
			}
			return (diff / (3600 * 1000L)) + "小时前";
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/** Days ago: "今天", "昨天", else "N天前". */
	public static String dealTimeDiffToNow5(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		int days = daysBeforeToday(date);
		// days <= 0 also covers future times, which are shown as "今天".
		if (days <= 0) {
			return "今天";
		} else if (days == 1) {
			return "昨天";
		}
		return days + "天前";
	}

	/** Seconds from 2010-01-01 00:00:00 to now, the time stamp the chat requests send. */
	public static long dealChatTime() {
		Calendar start = Calendar.getInstance();
		start.clear();
		// clear() comes first because getInstance holds the current milliseconds, and set() does
		// not reset MILLISECOND. Midnight is taken in the device's time zone, so the count depends
		// on that zone. One day after that midnight gives 86400.
		start.set(2010, Calendar.JANUARY, 1, 0, 0, 0);
		return (System.currentTimeMillis() - start.getTimeInMillis()) / 1000;
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentLocaleData() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Level-1 users may post one comment a day. Returns the message to show when the last post
	 * (lastPostTime, ms) was today; otherwise records now as the last post and returns "".
	 */
	public static String isPostComment(Context context, long lastPostTime) {
		// A lastPostTime of 0 or less counts as no earlier post. When a post is allowed, the
		// current time is written to POST_COMMENT_DATE, so calling this method also records a
		// post.
		if (lastPostTime > 0 && daysBeforeToday(new Date(lastPostTime)) == 0) {
			return "未绑定手机的用户每天只能发表一次评论，绑定手机后不受限制";
		}
		PreferencesUtil.putLong(context, POST_COMMENT_DATE, System.currentTimeMillis());
		return "";
	}

	/* ---------------------------------------- texts ---------------------------------------- */

	/** Full-width characters to half-width (the ideographic space to a space). */
	public static String ToDBC(String input) {
		if (input == null) {
			return "";
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000. Characters 65281 to 65374 are the full-width
			// forms of '!' to '~' and sit 65248 above ASCII, so full-width 'Ａ' (65313) becomes 'A'
			// (65).
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/** The text with HTML tags removed and the common entities decoded. */
	public static String dealHtmlContent(String html) {
		if (html == null) {
			return "";
		}
		// br tags become line breaks before all other tags are stripped; otherwise they would be
		// removed with the rest.
		String text = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
		// &amp; is decoded last, so "&amp;lt;" ends as the literal "&lt;" rather than "<".
		return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** The URL with its non-ASCII characters and spaces percent-encoded in the given charset. */
	public static String dealImageUrl(String url, String charset) {
		if (url == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char ch = url.charAt(i);
			// Characters are encoded one at a time, and only those above 0x7f and spaces.
			// URLEncoder writes a space as "+", which is rewritten as "%20". A CJK character in
			// UTF-8 gives three %XX groups.
			if (ch > 0x7f || ch == ' ') {
				try {
					out.append(URLEncoder.encode(String.valueOf(ch), charset).replace("+", "%20"));
				} catch (UnsupportedEncodingException e) {
					// When the charset name is unknown, the character is kept as it is.
					out.append(ch);
				}
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	/** A string of digits with thousands commas and ".00": "1234567" gives "1,234,567.00". */
	public static String toNumberSwitch(String number) {
		return toNumberSwitch2(number) + ".00";
	}

	/** A string of digits with thousands commas: "1234567" gives "1,234,567". */
	public static String toNumberSwitch2(String number) {
		if (number == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(number);
		// Assumes plain digits. Commas go in from the right, so an insert never shifts the
		// positions still to come: "1234567" gets a comma at index 4, then at index 1.
		for (int i = number.length() - 3; i > 0; i -= 3) {
			out.insert(i, ",");
		}
		return out.toString();
	}

	/** Mainland mobile number: 11 digits starting with 1. */
	public static boolean validatePhone(String phone) {
		// Pattern.matches needs the whole text to match, so spaces or a "+86" prefix fail.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	/** Mainland identity card number: 15 digits, or 17 digits and a check digit (0-9 or X). */
	public static boolean validateIDCard(String card) {
		if (card == null) {
			return false;
		}
		// A 15-digit number passes without any check-digit test.
		if (Pattern.matches("^\\d{15}$", card)) {
			return true;
		}
		if (!Pattern.matches("^\\d{17}[0-9Xx]$", card)) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] check = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 picks
			// the expected character from check. For example, a sum of 100 leaves 1 and needs '0'.
			// A lower-case 'x' is accepted by upper-casing it.
			sum += (card.charAt(i) - '0') * weight[i];
		}
		return Character.toUpperCase(card.charAt(17)) == check[sum % 11];
	}

	/* ---------------------------------------- misc ----------------------------------------- */

	public static <T> List<T> emptyIfNull(List<T> list) {
		// The empty list is immutable, so a caller must not add to the result when the argument
		// was null.
		return list == null ? Collections.<T> emptyList() : list;
	}

	/** 0 or 1 at random. */
	public static int randomInt() {
		return new Random().nextInt(2);
	}

	/** What the view shows now, as a bitmap, or null when it has no size. */
	public static Bitmap getViewBitmap(View view) {
		// A view has width or height 0 before its first layout, and createBitmap would throw for a
		// zero size.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// draw renders the view and its children into the bitmap's canvas without putting anything
		// on screen, and ARGB_8888 keeps transparent areas.
		view.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** Image options with memory cache, and disk cache when cacheOnDisk. */
	public static DisplayImageOptions initOptions(boolean cacheOnDisk) {
		// Each call builds a new options object, and no scale type is set here.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/* ---------------------------------------- device --------------------------------------- */

	/**
	 * The device id this app uses: the one already stored (prefs "fundclient", key "imei"), else
	 * the phone's device id, else "".
	 */
	public static String getImei(Context context) {
		String imei = new UserService(context).getImei();
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		// getDeviceId can throw SecurityException without the phone-state permission, and the
		// catch turns any failure into "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			imei = null;
		}
		return imei == null ? "" : imei;
	}

	/** The channel the app was published through (meta-data UMENG_CHANNEL), or "". */
	public static String getMarket(Context context) {
		return com.galrirex.chart.utils.Util.getMarket(context);
	}

	/** The app's version code as text, or "". */
	public static String getVersionCode(Context context) {
		return com.galrirex.chart.utils.Util.getVersionCode(context);
	}

	/** The app's version name, or "". */
	public static String getVersionName(Context context) {
		// A null name from the chart module becomes "".
		String name = com.galrirex.chart.utils.Util.getVersionName(context);
		return name == null ? "" : name;
	}

}
