package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galrirex.chart.ChartUser;
import com.galrirex.chart.R;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.PowerEntity;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.utils.K2PowerUtil;
import com.galrirex.chart.view.kchart.KDisplayChart;
import com.galrirex.chart.view.kchart.KIndicatorChart;
import com.galrirex.chart.view.kchart.helper.KVOLHelper;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.fund.Servers;
import com.galrirex.fund.TabScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older tabbed stock view (分时/K线/资金/信息/F10) opened from the simulated trade screen, with the real
 * TabActivity and TabHost (TabScreens' shadows start each tab's screen as the tab activity's child).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabScreens.class, TabScreens.RealTabHost.class, TabScreens.RealTabSpec.class,
		TabScreens.RealTabActivity.class})
public class SituationTest {

	private ActivityController<SituationActivity> page;

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** As the app's first screen (a BaseFragmentActivity) does before any chart asks PowerFactory. */
	@Before
	public void powerContext() {
		PowerFactory.setContext(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void close() {
		TabScreens.close();
		if (page != null) {
			page.pause().stop().destroy();
		}
	}

	/** A view of the shown tab (each tab screen's window is a view namespace of its own). */
	private static View tab(SituationActivity screen, int id) {
		return screen.getTabHost().getCurrentView().findViewById(id);
	}

	/** The stock page of 600000, once its first replies have arrived. */
	private SituationActivity open() throws Exception {
		Servers.foreground();
		ChartUser.visitor();
		// as a held stock's row of SimuTradeActivity does
		SituationActivity.setCodeName(MyDBHelper.getInstance().getCodeNameByStockno("600000"));
		page = Robolectric.buildActivity(SituationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SituationActivity.class)).setup();
		Servers.settle(4000);
		return page.get();
	}

	@Test
	public void heldStockOpensTabsWithChartsAndF10() throws Exception {
		SituationActivity screen = open();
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

	/** The K tab of 600000, once its day bars and ex-rights events (PowerFactory) have arrived. */
	private SituationActivity kTab() throws Exception {
		SituationActivity screen = open();
		screen.getTabWidget().getChildTabViewAt(1).performClick();
		Servers.settle(3000);
		return screen;
	}

	private static KDataEntity bar(int date, float close, float volume) {
		KDataEntity bar = new KDataEntity();
		bar.setDate(date);
		bar.setOpen(close);
		bar.setHigh(close);
		bar.setLow(close);
		bar.setNewPrice(close);
		bar.setVolume(volume);
		return bar;
	}

	@Test
	public void aRightsIssueAdjustsOlderBarsByRightsPriceTimesRatio() throws Exception {
		kTab();
		PowerEntity event = PowerFactory.getInstance().getEntityByStkCode("SH600000").get(0);
		assertEquals(20240726, event.getDate());
		float pei = event.getPei();
		float perPrice = event.getPerPrice();
		// 0.3 new shares per share at 5.00 beside the 0.321 dividend
		event.setPei(0.3f);
		event.setPerPrice(5f);
		try {
			List<KDataEntity> bars = Arrays.asList(bar(20240725, 10f, 1e6f), bar(20240726, 9f, 1e6f));
			K2PowerUtil.setPowerPre(bars, SituationActivity.getCodeName());
			// (10 - 0.321 + 5 * 0.3) / (1 + 0 + 0.3)
			assertEquals(8.599f, bars.get(0).getNewPrice(), 0.001f);
			assertEquals(9f, bars.get(1).getNewPrice(), 0f);
		} finally {
			event.setPei(pei);
			event.setPerPrice(perPrice);
		}
	}

	@Test
	public void aOneBarKChartShowsItsVolumeAverages() throws Exception {
		SituationActivity screen = kTab();
		// a stock's first trading day: the only bar is both the first visible and the last
		List<KDataEntity> one = new ArrayList<KDataEntity>(Arrays.asList(bar(20240726, 9f, 1e6f)));
		((KDisplayChart) tab(screen, R.id.chart_kdisplay)).setData(one);
		KIndicatorChart indicator = (KIndicatorChart) tab(screen, R.id.chart_kindicator);
		indicator.setData(one);
		assertEquals(0, indicator.getCurIndex());
		KVOLHelper helper = new KVOLHelper();
		helper.drawService(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)), indicator);
		assertEquals("0万", helper.getParam1());
		assertEquals("0万", helper.getParams2());
	}

	@Test
	public void aLiveQuoteInsideTheOpenFiveMinuteBarUpdatesIt() throws Exception {
		SituationActivity screen = kTab();
		KDisplayChart display = (KDisplayChart) tab(screen, R.id.chart_kdisplay);
		((KChartActivity) display.getContext()).onCallback("KTipTopChart", NetWorkConstants.STQ_K5);
		Servers.settle(3000);
		KDataEntity last = display.getData().get(display.getData().size() - 1);
		// the quote (the close) comes 2 minutes into the bar, not in its last minute
		float close = last.getNewPrice();
		last.getCalendar().add(Calendar.MINUTE, -2);
		last.setNewPrice(close - 1);
		last.setHigh(close - 1);
		screen.titleRefresh.performClick();
		Servers.settle(1000);
		assertEquals(close, last.getNewPrice(), 0.001f);
		assertEquals(close, last.getHigh(), 0.001f);
	}
}
