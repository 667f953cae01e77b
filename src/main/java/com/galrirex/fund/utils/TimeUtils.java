/*
 * Inherits the chart module's time helpers and adds formatters that share Util.parseTime and
 * Util.daysBeforeToday, so they accept the same inputs and count days the same way as Util. Each
 * call makes a new SimpleDateFormat in the device's default locale and time zone. The day words
 * here ("今日", "昨日") differ from those of Util's similar methods ("今天", "昨天"), so the two sets are
 * not interchangeable.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import com.galrirex.chart.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time texts for lists and chats. compareTime, getNowTime, getTimeString, getDate and
 * friendlyFormat are the chart module's (TimeUtils2); the dealTime* methods turn a server time
 * ("yyyy-MM-dd HH:mm:ss") into the short forms the screens show, and return the text unchanged
 * when it is not a time.
 */
public class TimeUtils extends TimeUtils2 {

	/** "HH:mm" */
	public static String dealTime2HHmm(String time) {
		return format(time, "HH:mm");
	}

	/** "MM-dd HH:mm" */
	public static String dealTime2HHmm2(String time) {
		return format(time, "MM-dd HH:mm");
	}

	/** "MM月dd日 HH:mm" */
	public static String dealTime2HHmm3(String time) {
		return format(time, "MM月dd日 HH:mm");
	}

	/** "yyyy-MM-dd" */
	public static String dealTime2HHmm4(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "MM-dd" */
	public static String dealTime2MMdd(String time) {
		return format(time, "MM-dd");
	}

	/**
	 * The day of the time: "今日", "昨日", else "MM月dd日".
	 */
	public static String dealTimeDiffToNow(String time) {
		Date date = Util.parseTime(time);
		if (date == null) {
			return time;
		}
		// Days are counted on the calendar, so 23:50 yesterday gives "昨日" even at 00:10 today.
		// Future days and days two or more back fall through to the month-and-day form.
		int days = Util.daysBeforeToday(date);
		if (days == 0) {
			return "今日";
		} else if (days == 1) {
			return "昨日";
		}
		return new SimpleDateFormat("MM月dd日").format(date);
	}

	/**
	 * "今日 HH:mm", "昨日 HH:mm", else "MM-dd HH:mm".
	 */
	public static String dealTimeDiffToNow2(String time) {
		return dealTimeDiffToNow(time, "MM-dd HH:mm");
	}

	/**
	 * "今日 HH:mm", "昨日 HH:mm", else "MM-dd".
	 */
	public static String dealTimeDiffToNow3(String time) {
		return dealTimeDiffToNow(time, "MM-dd");
	}

	private static String dealTimeDiffToNow(String time, String otherDays) {
		Date date = Util.parseTime(time);
		if (date == null) {
			return time;
		}
		// For example, a time at 09:05 yesterday gives "昨日 09:05".
		String hm = new SimpleDateFormat("HH:mm").format(date);
		int days = Util.daysBeforeToday(date);
		if (days == 0) {
			return "今日 " + hm;
		} else if (days == 1) {
			return "昨日 " + hm;
		}
		// Older days and future days use only the pattern passed in, so dealTimeDiffToNow3 drops
		// the hour for them.
		return new SimpleDateFormat(otherDays).format(date);
	}

	/**
	 * The same check as Util.isPostComment.
	 */
	public static String isPostComment(Context context, long lastPostTime) {
		// Both class names lead to the same one-a-day check and the same preference write.
		return Util.isPostComment(context, lastPostTime);
	}

	private static String format(String time, String pattern) {
		Date date = Util.parseTime(time);
		// A text that fails every pattern comes back as given, so null in gives null out.
		return date == null ? time : new SimpleDateFormat(pattern).format(date);
	}

}
