/*
 * Robolectric tests of the app's launch path and main frame: StartActivity is built from the
 * launcher intent, logs in as a visitor and stores the code tables, the guide pager leads on to
 * SmartBarMainActivity, and the main frame's five tabs and broadcasts switch screens and market
 * pages. Servers are started once for the class, and Servers.foreground is called before a screen
 * that reaches them is built. Servers.settle is called with a count after each step before its
 * results are asserted. Every started screen is read from the previous one's next started intent
 * and built from it, so the tests follow the real hand-offs.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.TabScreens;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ticai.TiCaiMainActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (motto, visitor login, code tables, guide) and the main frame's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabScreens.class, TabScreens.RealTabHost.class, TabScreens.RealTabSpec.class,
		TabScreens.RealTabActivity.class})
public class StartTest {

	// Starts the servers once, before any test builds a screen that contacts them.
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	// Runs after every test, a failing one included, because TabScreens shadows the tab classes
	// for the whole class (see @Config) and each test builds its own main frame.
	@After
	public void close() {
		TabScreens.close();
	}

	@Test
	public void startGoesThroughTheGuideToTheMainFrame() throws Exception {
		Servers.foreground();
		// The launcher's own intent, so StartActivity gets the same action and categories as on a
		// real launch.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// The motto is asserted before any settle: it is filled in while the screen is set up.
		assertFalse(((TextView) start.findViewById(R.id.tv_startpage_motto)).getText().toString().isEmpty());
		Servers.settle(6000);
		// A new UserService on the start activity reads back what the start stored: the visitor
		// flag and a customer id above zero.
		UserService user = new UserService(start);
		assertTrue(user.isVisitor());
		assertTrue(user.getCustomerid() > 0);
		// through the app's store.db helper, a process-wide singleton (the file of the first test that
		// used it); codes are stored with their market, as the quote server sends them
		Cursor names = MyDBHelper.getInstance().getReadableDatabase()
				.rawQuery("select name from CodeName where code = ?", new String[] {"SH600000"});
		// moveToFirst is true only if at least one row for the code exists.
		assertTrue(names.moveToFirst());

		// The start's next started intent is the one the guide is built from.
		Intent next = shadowOf(start).getNextStartedActivity();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// Jumps to the last page without smooth scrolling (false), then clicks the pager's last
		// child view, taken to be that page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		// The click both marks the app as installed and starts the main frame.
		assertTrue(user.isInstalled());
		assertEquals(SmartBarMainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainFrameHasFiveTabsSwitchedByBroadcast() throws Exception {
		Servers.foreground();
		SmartBarMainActivity main = Robolectric.buildActivity(SmartBarMainActivity.class).setup().get();
		// Settled before the stock list is read, because the list is filled from the servers after
		// the main frame starts.
		Servers.settle(3000);
		// the stock list the chart's screens look names up in
		assertEquals("浦发银行", ChartStockQuery.getInstance(main).findByStockNo("SH600000").getName());
		// the real tab bar: each tab's screen runs as the main frame's child
		Class<?>[] screens = {OpreationActivity.class, TiCaiMainActivity.class, InteractiveActivity.class,
				QuotationActivity.class, MyPersonActivity.class};
		TabWidget bar = main.getTabWidget();
		assertEquals(5, bar.getTabCount());
		// screens must be in tab order: tab i is clicked and screens[i] must then be the current
		// child activity.
		for (int i = 0; i < screens.length; i++) {
			bar.getChildTabViewAt(i).performClick();
			Servers.settle(300);
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		// the operation tab's 自选股 and 大盘 shortcuts: the market tab on its page 0 (自选), then 1 (大盘)
		main.sendBroadcast(new Intent("CHANGE_MAIN_TAB").putExtra("currentItem", 3).putExtra("vpposition", 0));
		Servers.settle(1000);
		assertEquals(3, main.getTabHost().getCurrentTab());
		Activity market = main.getLocalActivityManager().getCurrentActivity();
		// The pager's id comes from the chart library's R, because the market screen belongs to
		// that library.
		ViewPager pages = (ViewPager) market.findViewById(com.galrirex.chart.R.id.vp_content_chartindex);
		assertEquals(0, pages.getCurrentItem());
		main.sendBroadcast(new Intent("CHANGE_MAIN_TAB").putExtra("currentItem", 3).putExtra("vpposition", 1));
		Servers.settle(1000);
		assertEquals(1, pages.getCurrentItem());
		// the chart's market select: the market tab, page 0
		main.sendBroadcast(new Intent("com.galrirex.chart.market.select"));
		Servers.settle(1000);
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertEquals(0, pages.getCurrentItem());
	}

	@Test
	public void aLeftSwipeOnTheLastGuidePageEndsTheGuide() throws Exception {
		// The guide is built directly, without an intent, to test the swipe alone.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		Servers.settle(100);
		long t = SystemClock.uptimeMillis();
		// Four events share downTime t and come 50 ms apart: down at x 300, moves to 250 and 150,
		// up at 100, all at y 400, which is a 200-pixel leftward drag in 150 ms.
		float[] xs = {300, 250, 150, 100};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < xs.length; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], 400, 0));
		}
		// Swiping past the last page has to end the guide just as the tap does: installed, then
		// the main frame.
		assertTrue(new UserService(guide).isInstalled());
		assertEquals(SmartBarMainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
