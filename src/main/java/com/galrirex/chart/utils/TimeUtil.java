/*
 * Turns Calendars and bar times into yyyyMMdd ints. The bar-time methods use a UTC calendar, so
 * wall-clock seconds are read back without any shift from the device's time zone.
 */
package com.galrirex.chart.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Dates of the quote protocol. Requests carry dates as yyyyMMdd ints; bar times come as seconds
 * of Beijing wall-clock time counted as if it were UTC.
 */
public class TimeUtil {

	/**
	 * The calendar's date as yyyyMMdd, e.g. 20130703.
	 */
	public static int getDate(Calendar calendar) {
		// MONTH counts from zero, hence the +1: 3 July 2013 gives 2013*10000 + 7*100 + 3 =
		// 20130703.
		return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The date of a bar time in seconds, as yyyyMMdd.
	 */
	public static int getDate(int datetime) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// 1000L makes the product a long; int arithmetic would overflow for any value above
		// 2147483 seconds.
		calendar.setTimeInMillis(datetime * 1000L);
		return getDate(calendar);
	}

	/**
	 * Sets the calendar to a bar time in seconds; a null calendar is replaced by a new one.
	 */
	public static Calendar initCalendar(Calendar calendar, int datetime) {
		if (calendar == null) {
			calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		}
		calendar.setTimeInMillis(datetime * 1000L);
		return calendar;
	}
}
