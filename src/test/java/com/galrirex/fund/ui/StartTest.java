package com.galrirex.fund.ui;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ticai.TiCaiMainActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the start (motto, visitor login, code tables, guide) and the main frame's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void startGoesThroughTheGuideToTheMainFrame() throws Exception {
		Servers.foreground();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertFalse(((TextView) start.findViewById(R.id.tv_startpage_motto)).getText().toString().isEmpty());
		Servers.settle(6000);
		UserService user = new UserService(start);
		assertTrue(user.isVisitor());
		assertTrue(user.getCustomerid() > 0);
		// through the app's store.db helper, a process-wide singleton (the file of the first test that
		// used it); codes are stored with their market, as the quote server sends them
		Cursor names = MyDBHelper.getInstance().getReadableDatabase()
				.rawQuery("select name from CodeName where code = ?", new String[] {"SH600000"});
		assertTrue(names.moveToFirst());

		Intent next = shadowOf(start).getNextStartedActivity();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		assertTrue(user.isInstalled());
		assertEquals(SmartBarMainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainFrameHasFiveTabsSwitchedByBroadcast() throws Exception {
		Servers.foreground();
		SmartBarMainActivity main = Robolectric.buildActivity(SmartBarMainActivity.class).setup().get();
		Servers.settle(3000);
		// the stock list the chart's screens look names up in
		assertEquals("浦发银行", ChartStockQuery.getInstance(main).findByStockNo("SH600000").getName());
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		Class<?>[] screens = {OpreationActivity.class, TiCaiMainActivity.class, InteractiveActivity.class,
				QuotationActivity.class, MyPersonActivity.class};
		String[] tags = {"Strategy", "Subject", "Interact", "Market", "Mine"};
		for (int i = 0; i < screens.length; i++) {
			TabHost.TabSpec spec = tabs.getSpecByTag(tags[i]);
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		main.sendBroadcast(new Intent("CHANGE_MAIN_TAB").putExtra("currentItem", 4));
		Servers.settle(200);
		assertEquals(4, main.getTabHost().getCurrentTab());
		main.sendBroadcast(new Intent("com.galrirex.chart.market.select"));
		Servers.settle(200);
		assertEquals(4, main.getTabHost().getCurrentTab());
	}
}
