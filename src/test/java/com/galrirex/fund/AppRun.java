/*
 * Launches the app from its launcher intent and follows each screen it starts, one after another.
 * For every screen it saves a PNG and prints the visible texts. The walk stops at the first intent
 * for a class already built, or when a screen starts nothing even after its pager is moved to the
 * last page and tapped. A TabActivity frame is also walked tab by tab, then through two shortcuts
 * on tab 0, with a picture after each step. Each step waits with Servers.settle before it
 * captures, so the screens have their server data.
 */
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
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galrirex.fund.domain.Shortcut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "w360dp-h760dp", shadows = {TabScreens.class, TabScreens.RealTabHost.class,
		TabScreens.RealTabSpec.class, TabScreens.RealTabActivity.class})
public class AppRun {

	@Test
	public void run() throws Exception {
		Servers.start();
		Servers.foreground();
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		java.util.Set<String> seen = new java.util.HashSet<String>();
		// seen.add returns false for a class already built, which ends the loop and stops a cycle
		// between screens; n numbers the files in the order they were made.
		for (int n = 0; next != null && seen.add(next.getComponent().getClassName()); n++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Servers.settle(6000);
			show(activity, n + "-" + activity.getClass().getSimpleName());
			if (activity instanceof TabActivity) {
				// the user taps the main frame's tab bar tab by tab; each tab's screen runs inside the frame
				TabActivity frame = (TabActivity) activity;
				TabWidget bar = frame.getTabWidget();
				for (int i = 0; i < bar.getTabCount(); i++) {
					bar.getChildTabViewAt(i).performClick();
					Servers.settle(5000);
					// The file name uses the tab's child activity, so each picture names the
					// screen inside the frame.
					show(frame, n + "-tab" + i + "-" + tabScreen(frame).getClass().getSimpleName());
				}
				// the operation tab's shortcuts to the market tab (by broadcast to the frame)
				for (String shortcut : new String[] {"自选股", "大盘"}) {
					// Tab 0 is selected again before each shortcut, because the previous shortcut
					// moved the frame to the market tab.
					bar.getChildTabViewAt(0).performClick();
					Servers.settle(1000);
					tapShortcut(tabScreen(frame), shortcut);
					Servers.settle(2000);
					show(frame, n + "-" + shortcut + "-" + tabScreen(frame).getClass().getSimpleName());
				}
			}
			// getNextStartedActivity consumes the intent, so each started screen is followed once.
			next = shadowOf(activity).getNextStartedActivity();
			// Only when nothing was started is the first pager found moved to its end, which
			// starts the screen a guide leads to.
			if (next == null && swipeToEnd(activity.getWindow().getDecorView())) {
				Servers.settle(1000);
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	static Activity tabScreen(TabActivity frame) {
		// The child screen that the frame's LocalActivityManager reports as current.
		return frame.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the operation tab's shortcut of that name, on whichever page of its shortcut pager it is. */
	static void tapShortcut(Activity tab, String name) {
		ViewPager pager = (ViewPager) tab.findViewById(R.id.view_pager);
		// Only the pager's created page views are searched; if there is no pager, the loop is
		// skipped and the error below is thrown.
		for (int page = 0; pager != null && page < pager.getChildCount(); page++) {
			GridView grid = (GridView) pager.getChildAt(page).findViewById(R.id.grid_view);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((Shortcut) grid.getAdapter().getItem(i)).getName())) {
					pager.setCurrentItem(page, false);
					// Clicks grid child i, so the shortcut's cell must already be laid out at the
					// same index as its adapter item.
					grid.performItemClick(grid.getChildAt(i), i, i);
					return;
				}
			}
		}
		throw new AssertionError("no shortcut " + name + " on " + tab);
	}

	/** As a user leafs through a guide: goes to the last page of a pager and taps it. */
	static boolean swipeToEnd(View view) {
		// Depth-first: the first ViewPager with an adapter moves, without animation, to its last
		// page, and every attached child is clicked.
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			ViewPager pager = (ViewPager) view;
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).performClick();
			}
			// Returns true once a pager is handled, even if no click started a screen.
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
		// Measured and laid out at exactly the display size, so the view tree fills the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// the first draw starts the lists' layout animations; they have ended by the second
		root.draw(new Canvas(bitmap));
		Servers.settle(1000);
		root.draw(new Canvas(bitmap));
		// The screens.dir system property, or target/screens by default; mkdirs does nothing when
		// the folder exists.
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " ==" + texts);
	}

	static void collect(View view, StringBuilder texts) {
		// A hidden or gone view ends the walk for its whole subtree, so texts inside hidden
		// parents are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so blank labels add no lines.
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
