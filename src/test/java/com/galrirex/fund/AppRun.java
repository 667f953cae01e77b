package com.galrirex.fund;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the stand-in servers, launches the app from the manifest's launcher with its
 * Application, lets its timers run, follows each screen it opens, goes through the main frame's tabs, saves a PNG
 * of each screen under target/screens/ (build.dir/screens) and prints the texts it shows. Run with: mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		Servers.start();
		Servers.foreground();
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (int n = 0; next != null && seen.add(next.getComponent().getClassName()); n++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Servers.settle(6000);
			show(activity, n + "-" + activity.getClass().getSimpleName());
			if (activity instanceof TabActivity) {
				// Robolectric's TabHost keeps the tabs' intents without starting them: each tab's
				// screen is started here as the TabHost would.
				TabHost host = ((TabActivity) activity).getTabHost();
				for (int i = 0; host.getCurrentTabTag() != null && i < 5; i++) {
					host.setCurrentTab(i);
					Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
					Activity tab = Robolectric.buildActivity(
							Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
							.setup().get();
					Servers.settle(5000);
					show(tab, n + "-tab" + i + "-" + tab.getClass().getSimpleName());
				}
			}
			next = shadowOf(activity).getNextStartedActivity();
			if (next == null && swipeToEnd(activity.getWindow().getDecorView())) {
				Servers.settle(1000);
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	/** As a user leafs through a guide: goes to the last page of a pager and taps it. */
	static boolean swipeToEnd(View view) {
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			ViewPager pager = (ViewPager) view;
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).performClick();
			}
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (swipeToEnd(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " ==" + texts);
	}

	static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
