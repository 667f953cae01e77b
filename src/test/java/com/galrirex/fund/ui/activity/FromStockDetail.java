package com.galrirex.fund.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.Servers;
import com.galrirex.fund.ui.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Version B's screens as the chart's stock detail page opens them (by Class.forName). */
public class FromStockDetail {

	/** Starts the app as a user does (visitor login, code tables), then opens a stock's detail page. */
	public static StockSituationActivity open(String stockno) throws Exception {
		Servers.foreground();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Robolectric.buildActivity(StartActivity.class, launch).setup();
		Servers.settle(6000);
		// the chart's stock table (store "code"), loaded from getallstock as version B's main frame
		// loads it: nothing on version A's path loads it, and the detail page needs its code names
		com.galrirex.chart.db.ChartStockQuery.getInstance(Robolectric.buildActivity(Activity.class).setup().get()).getAllStockInfo();
		Servers.settle(3000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class)
				.putExtra("stocknoarray", new String[] {stockno}).putExtra("position", 0);
		StockSituationActivity detail = Robolectric.buildActivity(StockSituationActivity.class, intent).setup().get();
		Servers.settle(1000);
		return detail;
	}

	/** Taps a button of the detail page and builds the screen it starts. */
	public static <T extends Activity> T tap(StockSituationActivity detail, int button, Class<T> screen) throws Exception {
		detail.findViewById(button).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		Servers.settle(2000);
		return activity;
	}

	/** Whether a view showing the text is on the screen (rows, the app's in-window messages). */
	public static boolean shown(Activity a, String text) {
		return shown(a.getWindow().getDecorView(), text);
	}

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
