/*
 * Formats and parses timestamps as text and turns them into short relative labels for display.
 * Most parsing goes through per-thread SimpleDateFormat instances for "yyyy-MM-dd" and "yyyy-MM-dd
 * HH:mm:ss", while the minute-precision helpers build a fresh formatter on each call. Parse
 * failures are printed and turned into null, false or the unchanged input rather than thrown.
 */
package com.galrirex.chart.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils2 {
    public static boolean compareTime(String strTime, String otherTime, long intervalTime) {
        boolean isTime = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date nowDate = sdf.parse(strTime);
            Date otherDate = sdf.parse(otherTime);
            // True when strTime is less than intervalTime milliseconds after otherTime, and also
            // when it is earlier; unparseable input gives false.
            long times = nowDate.getTime() - otherDate.getTime();

            if (times < intervalTime) {
                isTime = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTime;
    }

    public static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date df = new Date();
        return sdf.format(df);
    }

    public static String getTimeString(String time) {
        try {
            SimpleDateFormat formatToday = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Round-trips the input so that later splitting sees the normalised "yyyy-MM-dd HH:mm"
            // form.
            Date nowDate = formatToday.parse(time);
            time = formatToday.format(nowDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            // Midnight of today in local time; todayEnd adds a fixed 24 hours.
            long todayStart = sdf.parse(today).getTime();
            long todayEnd = todayStart + 60 * 60 * 24 * 1000;
            long now = formatToday.parse(time).getTime();
            if (now > todayStart && now < todayEnd) {
                String[] times = time.split(" ");
                if (times.length > 0) {
                    // A time from today keeps only the "HH:mm" part after the space.
                    time = times[1];
                    return time;
                }
            }

            if (now < todayStart && now > todayStart - 60 * 60 * 24 * 1000) {
                String[] times = time.split(" ");
                if (times.length > 0) {
                    // A time within the 24 hours before today's midnight becomes the yesterday
                    // label plus the clock part; an older time comes back normalised, and input
                    // that fails to parse comes back unchanged.
                    time = "昨天"
                            + "  " + times[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getNowDate() {
        SimpleDateFormat formatToday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatToday.format(new Date());
    }

    public static Date getDate() {
        return new Date();
    }

    public static Calendar getCal() {
        return Calendar.getInstance();
    }

    public static String dateToStr(final Date date) {

        // Null in, null out; the formatter is this thread's own instance, since SimpleDateFormat
        // keeps mutable state.
        return date != null ? dateFormat.get().format(date) : null;
    }


    public static String timeToStr(final Date time) {
        return time != null ? timeFormat.get().format(time) : null;
    }

    public static Date strToDate(String str) {

        Date date = null;
        try {
            // Returns null when the text does not parse; the error is only printed.
            date = dateFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    public static Date strToTime(String str) {

        Date date = null;
        try {
            date = timeFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 友好时间  1分钟前 1小时前等
     *
     * @param str 2012-01-06 09:06:00
     */
    public static String friendlyFormat(String str) {
        String s = "";

        // Needs the full "yyyy-MM-dd HH:mm:ss" form; anything else yields null and the ":)"
        // fallback.
        final Date date = strToTime(str);

        if (date == null) {
            s = ":)";
        } else {
            final Calendar now = getCal();
            final String time = new SimpleDateFormat("HH:mm").format(date);
            final String curDate = dateFormat.get().format(now.getTime());
            final String paramDate = dateFormat.get().format(date);


            if (curDate.equals(paramDate)) {
                // On the same calendar day this counts whole elapsed hours, truncated, so 2 h 40
                // min ago gives "2个小时前"; under an hour it falls back to whole minutes.
                int hour = (int) ((now.getTimeInMillis() - date.getTime())
                        / 3600000);
                if (hour > 0) {
                    s = String.valueOf(hour) + "个小时前";
                } else {
                    int minute = (int) ((now.getTimeInMillis() - date.getTime())
                            / (60 * 1000));
                    s = String.valueOf(minute) + "分钟前";
                }
            } else {
                // Counts days between the two local midnights, so 23:59 yesterday compared with
                // 00:01 today counts as 1 day, not 0.
                int days = (int) (
                        (getBegin(getDate()).getTime() -
                                getBegin(date).getTime())
                        / (24 * 3600000));
                if (days == 1) {
                    s = "昨天 " + time;
                } else if (days == 2) {
                    s = "前天 " + time;
                } else if (days <= 7) {
                    s = String.valueOf(days) + "天前";
                } else {
                    // More than seven days back shows only month and day.
                    s = new SimpleDateFormat("MM-dd").format(date);
                }
            }

        }
        return s;
    }

    public static Date getBegin(Date date) {
        // Finds midnight of the given date by formatting the day and parsing it again; a null date
        // makes the parse fail, so the result is null.
        return strToTime(dateToStr(date) + " 00:00:00");
    }

    private final static long ONE_DAY_TIME_IN_MILLSECOND = 86400000;

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
}
