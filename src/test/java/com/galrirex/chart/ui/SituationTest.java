package com.galrirex.chart.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galrirex.chart.ChartUser;
import com.galrirex.chart.R;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.view.kchart.KDisplayChart;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.fund.Servers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 35: the older tabbed stock view (分时/K线/资金/信息/F10) opened from the simulated trade screen.
 * Robolectric's own TabActivity/TabHost shadows keep the tabs without showing them; the shadows below
 * let the real TabActivity and TabHost run and start each tab's screen as LocalActivityManager does,
 * as a child of the tab activity whose window goes into the tab content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SituationTest.RealTabHost.class, SituationTest.RealTabSpec.class,
		SituationTest.RealTabActivity.class, SituationTest.TabScreens.class})
public class SituationTest {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class TabScreens {
		static final Map<String, ActivityController<?>> started = new LinkedHashMap<String, ActivityController<?>>();
		@RealObject
		LocalActivityManager manager;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<?> screen = started.get(id);
			if (screen == null) {
				screen = Robolectric.buildActivity(ReflectionHelpers.loadClass(getClass().getClassLoader(),
						intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				shadowOf(screen.get()).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
				screen.create().start().postCreate(null).resume();
				started.put(id, screen);
			}
			return screen.get().getWindow();
		}
	}

	private ActivityController<SituationActivity> page;

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@After
	public void close() {
		List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>(TabScreens.started.values());
		Collections.reverse(opened);
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		TabScreens.started.clear();
		if (page != null) {
			page.pause().stop().destroy();
		}
	}

	/** A view of the shown tab (each tab screen's window is a view namespace of its own). */
	private static View tab(SituationActivity screen, int id) {
		return screen.getTabHost().getCurrentView().findViewById(id);
	}

	@Test
	public void heldStockOpensTabsWithChartsAndF10() throws Exception {
		Servers.foreground();
		ChartUser.visitor();
		// as a held stock's row of SimuTradeActivity does
		SituationActivity.setCodeName(MyDBHelper.getInstance().getCodeNameByStockno("600000"));
		page = Robolectric.buildActivity(SituationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SituationActivity.class)).setup();
		Servers.settle(4000);
		SituationActivity screen = page.get();
		assertEquals("浦发银行", ((TextView) screen.findViewById(R.id.chart_title_stockname)).getText().toString());
		TabWidget tabs = screen.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		String[] labels = {"分时", "K线", "资金", "资讯", "F10"};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i)
					.findViewById(R.id.chart_situation_tab_textview)).getText().toString());
		}
		assertEquals(241, ((MADisplayChart) tab(screen, R.id.chart_madisplay)).getData().size());

		tabs.getChildTabViewAt(1).performClick();
		Servers.settle(3000);
		assertEquals("K线", screen.getTabHost().getCurrentTabTag());
		assertEquals(120, ((KDisplayChart) tab(screen, R.id.chart_kdisplay)).getData().size());

		tabs.getChildTabViewAt(4).performClick();
		Servers.settle(1000);
		String url = shadowOf((WebView) tab(screen, R.id.chart_f10_webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("stockno=600000"));
	}
}
