/*
 * Turns server time strings into display text. parse tries each accepted pattern and must consume
 * the whole string. daysBeforeToday counts calendar days back from the current day, and the public
 * methods choose a format from that distance. Text that fails to parse comes back as it was given
 * (null becomes ""), except in dealTimeDiffToNow3, which returns "". Every call builds new
 * SimpleDateFormat objects in the default locale and time zone, so threads never share a
 * formatter.
 */
package com.galrirex.support.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化工具类
 * <p>服务器时间为"yyyy-MM-dd HH:mm:ss"，也可以只到分钟或只有日期</p>
 */
public class TimeUtils {

    /**
     * Tried in order; with the full-length check in parse, a time string matches only a pattern
     * that covers all of it.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 解析服务器时间，失败返回null
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Trimming first lets a time with spaces around it pass the full-length check below.
        time = time.trim();
        for (String pattern : PATTERNS) {
            // A fresh ParsePosition for each pattern makes every attempt start at index 0.
            ParsePosition pos = new ParsePosition(0);
            Date date = new SimpleDateFormat(pattern).parse(time, pos);
            // Parsing stops at the first character the pattern does not cover, so a string with
            // minutes, parsed with "yyyy-MM-dd", ends after its 10 date characters instead of its
            // 16 and is rejected; a non-null date alone would accept it.
            if (date != null && pos.getIndex() == time.length()) {
                return date;
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 0今天，1昨天，依次类推（按日历日计算） */
    private static int daysBeforeToday(Date date) {
        // Both calendars are cut to midnight, so the result counts calendar days: 23:50 on the
        // previous day against 00:10 now gives 1, not 0.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Later days give negative counts, which every caller here treats like older days, since
        // only 0 and 1 get special handling.
        return (int) ((today.getTimeInMillis() - day.getTimeInMillis()) / (24L * 3600 * 1000));
    }

    private static void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 按pattern格式化，解析失败时原样返回
     */
    public static String getTimeString(String time, String pattern) {
        Date date = parse(time);
        // A parse failure returns the input unchanged and null becomes "", so callers always get a
        // non-null string.
        return date == null ? (time == null ? "" : time) : format(date, pattern);
    }

    public static boolean isToday(String time) {
        Date date = parse(time);
        return date != null && daysBeforeToday(date) == 0;
    }

    /**
     * 今天的显示"HH:mm"，其余显示"MM-dd HH:mm"
     */
    public static String newTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Only a day distance of exactly 0 gets the short time-only form; past and future days
        // both get month and day.
        return daysBeforeToday(date) == 0 ? format(date, "HH:mm") : format(date, "MM-dd HH:mm");
    }

    /**
     * 日期标题：今天为"今日"，其余为"MM月dd日"
     */
    public static String newTimeDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // The year is dropped, so the same day in another year gives the same title.
        return daysBeforeToday(date) == 0 ? "今日" : format(date, "MM月dd日");
    }

    /**
     * 距今：今天"今日 HH:mm"，昨天"昨日 HH:mm"，更早"MM-dd HH:mm"；无法解析返回""
     */
    public static String dealTimeDiffToNow3(String time) {
        Date date = parse(time);
        if (date == null) {
            // Unlike the other methods, an unparsable time gives "" instead of the raw text.
            return "";
        }
        // A distance of 1 means the previous calendar day, whatever the hour; 2 or more, or a
        // negative value, falls through to the month-day form.
        int days = daysBeforeToday(date);
        if (days == 0) {
            return "今日 " + format(date, "HH:mm");
        } else if (days == 1) {
            return "昨日 " + format(date, "HH:mm");
        }
        return format(date, "MM-dd HH:mm");
    }

    /** 转为"MM-dd" */
    public static String dealTime2MMdd(String time) {
        // These wrappers keep getTimeString's pass-through of unparsable text.
        return getTimeString(time, "MM-dd");
    }

    /** 转为"MM-dd HH:mm" */
    public static String dealTime2HHmm2(String time) {
        return getTimeString(time, "MM-dd HH:mm");
    }

    /** 转为"M月d日 HH:mm" */
    public static String changeTime2MdHm(String time) {
        return getTimeString(time, "M月d日 HH:mm");
    }

    /** 评论时间，转为"yyyy-MM-dd HH:mm" */
    public static String timeToStr(String time) {
        return getTimeString(time, "yyyy-MM-dd HH:mm");
    }
}
