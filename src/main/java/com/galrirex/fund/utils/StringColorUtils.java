/*
 * Builds colored text for trading labels and percentage changes, either as HTML font markup or as
 * a SpannableString. Rises use #f03940, falls use #33afb0, and zero uses #434749. Numbers are
 * formatted with String.format in the default locale.
 */
package com.galrirex.fund.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class StringColorUtils {
	public static String dealOperationStr(int type) {
		// Only type 1 gives the buy label, and every other value gives the sell label.
		if (type == 1) {
			return "<font color='#f03940'>" + " 买入  " + "</font>";
		} else {
			return "<font color='#33afb0'>" + " 卖出  " + "</font>";
		}
	}

	public static String dealUpradioStr(double upradio) {
		// The input is a ratio: 0.0123 gives "+1.23%". A rise of 0.00001 still gets the "+" and
		// the rise color, yet shows "+0.00%".
		if (upradio > 0) {
			return "<font color='#f03940'>+"
					+ String.format("%.2f", upradio * 100) + "%</font>";
		} else if (upradio < 0) {
			return "<font color='#33afb0'>"
					+ String.format("%.2f", upradio * 100) + "%</font>";
		} else {
			return "<font color='#434749'>"
					+ String.format("%.2f", upradio * 100) + "%</font>";
		}
	}

	/**
	 * Gives the same text as dealUpradioStr, without the color markup.
	 */
	public static String dealUpradioStr2(double upradio) {
		if (upradio > 0) {
			return "+" + String.format("%.2f", upradio * 100) + "%";
		} else if (upradio < 0) {
			return "" + String.format("%.2f", upradio * 100) + "%";
		} else {
			return "" + String.format("%.2f", upradio * 100) + "%";
		}
	}

	/**
	 * The input is already a percentage and is not scaled: 1.23 gives "+1.23%".
	 */
	public static String dealUpradioStr3(double upradio) {
		if (upradio > 0) {
			return "<font color='#f03940'>+"
					+ String.format("%.2f", upradio ) + "%</font>";
		} else if (upradio < 0) {
			return "<font color='#33afb0'>"
					+ String.format("%.2f", upradio ) + "%</font>";
		} else {
			return "<font color='#434749'>"
					+ String.format("%.2f", upradio ) + "%</font>";
		}
	}
	public static SpannableString dealColorStr(String str,int start,int color) {
		SpannableString spanStr = new SpannableString(str);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// The span runs from start to the end of the string, so start must be between 0 and the
		// string's length.
		spanStr.setSpan(colorSpan, start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStr;
	}
}
