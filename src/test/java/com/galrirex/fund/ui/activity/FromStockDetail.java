/*
 * Helpers for tests of screens that the chart library's StockSituationActivity opens. open logs in
 * as a visitor and builds the detail page for one stock. tap clicks one of its buttons and builds
 * whatever screen was started. shown searches a screen's view tree for visible text. Tests call
 * open once and tap again for each reopen, so each reopen is a new screen built from the same
 * detail page.
 */
package com.galrirex.fund.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.Servers;
import com.galrirex.chart.ChartUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Version B's screens as the chart's stock detail page opens them (by Class.forName). */
public class FromStockDetail {

	/** Logs in as the start does (visitor, code tables, stock list), then opens a stock's detail page. */
	public static StockSituationActivity open(String stockno) throws Exception {
		Servers.foreground();
		ChartUser.visitor();
		// The detail takes an array of codes and a position in it: here one code at position 0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class)
				.putExtra("stocknoarray", new String[] {stockno}).putExtra("position", 0);
		StockSituationActivity detail = Robolectric.buildActivity(StockSituationActivity.class, intent).setup().get();
		Servers.settle(1000);
		return detail;
	}

	/** Taps a button of the detail page and builds the screen it starts. */
	public static <T extends Activity> T tap(StockSituationActivity detail, int button, Class<T> screen) throws Exception {
		detail.findViewById(button).performClick();
		// Reading the next started intent uses it up, so a later tap on the same detail returns
		// the new one.
		Intent next = shadowOf(detail).getNextStartedActivity();
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		Servers.settle(2000);
		return activity;
	}

	/** Whether a view showing the text is on the screen (rows, the app's in-window messages). */
	public static boolean shown(Activity a, String text) {
		return shown(a.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search. A matching TextView answers with isShown, but only true ends the loop,
	 * so a hidden match lets the search go on to later siblings.
	 */
	static boolean shown(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v.isShown();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shown(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
