/*
 * Opens stock 600000's detail screen under Robolectric against the stub quote and API servers,
 * then clicks through its views and the screens they start. After each click that sends a request,
 * a Servers.settle call lets the replies arrive and the main looper run before anything is read.
 * status() polls instead, because the page's requests queue one after another. A screen that a
 * click starts is read from its intent through next(), and opened from that intent with open()
 * only when its content is checked. Own-list state outlives a page instance: one page adds the
 * stock and a second page, or the market screen, reads it back.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.ChartUser;
import com.galrirex.chart.R;
import com.galrirex.chart.adapter.HorizentalScrollListViewAdapter;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.view.HorizentalScrollListView;
import com.galrirex.chart.view.fund.FundBarChart;
import com.galrirex.chart.view.kchart.KDisplayChart;
import com.galrirex.chart.view.kchart.KIndicatorChart;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.chart.view.machart.MAVOLChart;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ui.LoginActivity;
import com.galrirex.fund.ui.WeiboLoginActivity;
import com.galrirex.fund.ui.ZhengQuanChromeActivity;
import com.galrirex.fund.ui.ZqAccountDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stock detail page (浦发银行 600000 of stubs/quote and stubs/api) with its own-list
 * toggle, minute and K-line charts, landscape chart, capital flows, news, F10 and exclusive reports.
 * (The older tabbed SituationActivity: SituationTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StockSituationTest extends ChartScreens {

	/** The page a stock row of the market tab opens. */
	private StockSituationActivity detail(String... stocknos) throws Exception {
		// Position 0 selects the first code of stocknoarray as the stock shown. The pre/next title
		// buttons step through the rest of the array.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class);
		intent.putExtra("stocknoarray", stocknos);
		intent.putExtra("position", 0);
		intent.putExtra("isstocksituation", false);
		// The 4000 passed to open is the wait for the first round of replies. Most tests then read
		// the minute chart, flows or news straight away, with no further settle.
		return open(StockSituationActivity.class, intent, 4000);
	}

	/**
	 * The cast makes a missing id fail with a NullPointerException and a view that is not a
	 * TextView fail with a ClassCastException, so a changed layout fails here rather than at an
	 * assertion.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The own-list button once it reads the text, or after 5 s: the page's requests run one at a time. */
	private static String status(Activity page, String text) throws InterruptedException {
		// Runs at most 250 rounds of Servers.settle(100). The method returns the current text
		// either way, so a timeout shows up as an assertEquals failure that prints the text
		// actually shown.
		for (int t = 0; t < 250 && !text.equals(text(page, R.id.chart_txt_selfstock_status)); t++) {
			Servers.settle(100);
		}
		return text(page, R.id.chart_txt_selfstock_status);
	}

	/** The title bar's 操作 menu, opened. */
	private static View menu(Activity page) {
		// The popup is found through the application shadow's latest PopupWindow, so this works
		// only while no other popup opens between the click and this lookup.
		page.findViewById(R.id.chart_title_operation).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static List<KDataEntity> bars(Activity screen) {
		// Reads the list the K chart view holds, so callers must settle after switching periods or
		// they see the previous period's bars.
		return ((KDisplayChart) screen.findViewById(R.id.chart_kdisplay)).getData();
	}

	@Test
	public void addingFromTheDetailPageShowsTheStockInTheOwnList() throws Exception {
		StockSituationActivity page = detail("600000");
		assertEquals("浦发银行", text(page, R.id.chart_title_stockname));
		assertEquals("加入自选", text(page, R.id.chart_txt_selfstock_status));
		page.findViewById(R.id.chart_txt_selfstock_status).performClick();
		// The add request must be answered before the button text flips. 1000 ms covers that
		// reply.
		Servers.settle(1000);
		assertEquals("删除自选", text(page, R.id.chart_txt_selfstock_status));

		// The market screen is built fresh here, so its own-list tab loads from the same store the
		// add just wrote to.
		QuotationActivity market = open(QuotationActivity.class, null, 1000);
		market.findViewById(R.id.rb_selfstock_chartindex).performClick();
		Servers.settle(1500);
		ListView own = (ListView) market.findViewById(R.id.list_selfstock_main_layout);
		// Exactly one row shows both that the add reached the list and that no other stock is in
		// it.
		assertEquals(1, own.getAdapter().getCount());
		assertEquals("浦发银行", ((TextView) row(own, 0).findViewById(R.id.sNameView)).getText().toString());

		page.findViewById(R.id.chart_txt_selfstock_status).performClick();
		Servers.settle(1000);
		assertEquals("加入自选", text(page, R.id.chart_txt_selfstock_status));
		// The refresh reloads the market list, so its count of 0 is read back after the removal
		// rather than from the rows loaded earlier.
		market.findViewById(R.id.layout_refresh).performClick();
		Servers.settle(1500);
		assertEquals(0, own.getAdapter().getCount());
	}

	@Test
	public void ownStateFollowsTheStockShown() throws Exception {
		// The first page adds its shown stock, 600000, and stays open. The second page built below
		// has to read that own state when it loads.
		detail("600000", "000001").findViewById(R.id.chart_txt_selfstock_status).performClick();
		Servers.settle(1000);
		StockSituationActivity page = detail("600000", "000001");
		assertEquals("删除自选", status(page, "删除自选"));
		menu(page).findViewById(R.id.chart_title_popup_remind).performClick();
		// The reminder screen receives the shown stock's plain code, which shows the menu acts on
		// position 0 of the array.
		assertEquals("600000", next(page, SelfStockRemindActivity.class).getStringExtra("stockNo"));
		// Stepping to 000001, which was never added, must flip the button back to 加入自选 once that
		// stock's own state arrives.
		page.findViewById(R.id.chart_title_next_stock).performClick();
		assertEquals("加入自选", status(page, "加入自选"));

		page.findViewById(R.id.chart_title_pre_stock).performClick();
		status(page, "删除自选");
		page.findViewById(R.id.chart_txt_selfstock_status).performClick();
		// added again as soon as the delete is answered, before the own list is
		for (int t = 0; t < 1000 && text(page, R.id.chart_txt_selfstock_status).equals("删除自选"); t++) {
			// The sleep lets the background reply arrive, and idle() runs only what is already
			// posted. The loop therefore stops at the first looper pass that shows 加入自选, and the
			// click below lands before any later work from the delete has run.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		page.findViewById(R.id.chart_txt_selfstock_status).performClick();
		// If a late reply from the delete reset the button after the re-add, this wait would end
		// with 加入自选 and fail.
		assertEquals("删除自选", status(page, "删除自选"));
	}

	@Test
	public void minuteChartDrawsTheDayFromTheQuoteServer() throws Exception {
		StockSituationActivity page = detail("600000");
		MADisplayChart minutes = (MADisplayChart) page.findViewById(R.id.chart_madisplay);
		List<MinuteEntity> day = minutes.getData();
		assertEquals(241, day.size());
		// Index 240 is the last of the 241 points. Its 8.18 matches the newest day bar that
		// dayKLineIsAdjustedForExRights checks.
		assertEquals(8.18f, day.get(240).getNewPrice(), 0.001f);
		// assertEquals compares the lists with List.equals, so this checks that the volume chart
		// holds equal entries in the same order, not that it holds the same list instance.
		assertEquals(day, ((MAVOLChart) page.findViewById(R.id.chart_maindicator)).getData());
		assertEquals(8.08f, minutes.getReportEntity().getLast(), 0.001f);
		// the chart opens the landscape screen
		minutes.performClick();
		Intent landscape = next(page, SituationHorizontalActivity.class);
		// The landscape intent carries the market-prefixed code, although the page was opened with
		// the plain 600000.
		assertEquals("SH600000", landscape.getStringExtra("stockcode"));
	}

	@Test
	public void dayKLineIsAdjustedForExRights() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.ri_k).performClick();
		// The day K request and its ex-rights data both need the 3000 ms before the bars are read.
		Servers.settle(3000);
		List<KDataEntity> bars = ((KDisplayChart) page.findViewById(R.id.chart_kdisplay)).getData();
		assertEquals(120, bars.size());
		// Index 119 is the newest of the 120 bars. It lies after the ex-rights date, so it is left
		// unadjusted.
		assertEquals(8.18f, bars.get(119).getNewPrice(), 0.001f);
		// 2024-07-26 浦发银行 paid 0.321 a share: bars before it are scaled by (8.15 - 0.321) / 8.15
		float ratio = (8.15f - 0.321f) / 8.15f;
		// Worked: (8.15 − 0.321) / 8.15 ≈ 0.96061, so the raw 8.59 of the oldest bar becomes about
		// 8.2517. The 0.001 tolerance allows only float rounding.
		assertEquals(8.59f * ratio, bars.get(0).getNewPrice(), 0.001f);
		// The indicator chart must show the same adjusted bars, not the raw ones.
		assertEquals(bars, ((KIndicatorChart) page.findViewById(R.id.chart_kindicator)).getData());
	}

	@Test
	public void landscapeChartShowsMinutesAndKLines() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.chart_madisplay).performClick();
		SituationHorizontalActivity landscape = open(SituationHorizontalActivity.class,
				next(page, SituationHorizontalActivity.class), 4000);
		// The landscape title joins the name and the plain code with a single space.
		assertEquals("浦发银行 600000", text(landscape, R.id.mak_hh_stock));
		assertEquals(241, ((MADisplayChart) landscape.findViewById(R.id.chart_madisplay)).getData().size());
		landscape.findViewById(R.id.ri_k).performClick();
		Servers.settle(3000);
		// The landscape layout reuses the ri_k and chart ids of the portrait page, so the same
		// lookups work there.
		assertEquals(120, ((KDisplayChart) landscape.findViewById(R.id.chart_kdisplay)).getData().size());
	}

	@Test
	public void weekAndMonthTappedFirst() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.zhou_k).performClick();
		Servers.settle(3000);
		// the 120 trading days of stubs/quote in 24 weeks (6 months), not 120 day bars
		assertEquals(24, bars(page).size());
		page.findViewById(R.id.chart_madisplay).performClick();
		SituationHorizontalActivity landscape = open(SituationHorizontalActivity.class,
				next(page, SituationHorizontalActivity.class), 4000);
		landscape.findViewById(R.id.yue_k).performClick();
		Servers.settle(3000);
		// The month period opened first in landscape groups the same six months into 6 bars.
		assertEquals(6, bars(landscape).size());
	}

	@Test
	public void securitiesPagesAreOnTheSecuritiesServerSetting() throws Exception {
		// A member login is needed for the real-buy item. The account bind below is sent to the
		// api stub before detail() opens the page.
		UserService member = ChartUser.member();
		// what the broker's page does when its account form is sent
		new URL(Servers.api.getUrl() + "h5/accountbind?companyid=1&submit=1&userid=" + member.getCustomerid())
				.openStream().close();
		StockSituationActivity page = detail("600000");
		menu(page).findViewById(R.id.chart_title_popup_realbuy).performClick();
		// peekNextStartedActivity leaves the intent in place for next() to read. The loop runs at
		// most 250 settles while the real-buy click waits on a request.
		for (int t = 0; t < 250 && shadowOf(page).peekNextStartedActivity() == null; t++) {
			Servers.settle(100);
		}
		String buy = next(page, ZhengQuanChromeActivity.class).getStringExtra("url");
		assertTrue(buy, buy.startsWith(Servers.api.getUrl() + "h5/buy?"));

		// The account screen is started directly for company 1, the company bound above.
		Intent intent = new Intent(page, ZqAccountDetailActivity.class).putExtra("companyid", "1");
		Activity account = open(ZqAccountDetailActivity.class, intent, 1500);
		account.findViewById(com.galrirex.fund.R.id.historycj).performClick();
		Activity history = open(ZhengQuanChromeActivity.class, next(account, ZhengQuanChromeActivity.class), 500);
		WebView web = (WebView) history.findViewById(com.galrirex.fund.R.id.wv_zhengquan);
		// The history page's URL is built from the fund.zq.url system property rather than from
		// Servers.api, which is the setting the test name refers to.
		assertEquals(System.getProperty("fund.zq.url") + "/realtrade/historytradedetail.aspx",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void visitorsRealBuyAsksForLogin() throws Exception {
		StockSituationActivity page = detail("600000");
		menu(page).findViewById(R.id.chart_title_popup_realbuy).performClick();
		// Exactly 117 is expected in fromwhere, so any change to the value the page sends breaks
		// this test.
		assertEquals(117, next(page, LoginActivity.class).getIntExtra("fromwhere", 0));
	}

	@Test
	public void weiboShareSendsThePost() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.share).performClick();
		// the sheet hides its 微博 button but keeps its listener
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		// The second getLatestDialog reads whichever dialog is newest after the to_sina click, and
		// that dialog holds send_weibo.
		ShadowDialog.getLatestDialog().findViewById(R.id.send_weibo).performClick();
		// no Weibo token yet: the Weibo login first, with the post
		assertEquals("浦发银行  http://api.stockapp.example:9002/stockpool/Getstock?stockno=600000",
				next(page, WeiboLoginActivity.class).getStringExtra("sharetext"));
	}

	@Test
	public void capitalFlowsOfTodayAndFiveDays() throws Exception {
		StockSituationActivity page = detail("600000");
		FundBarChart today = (FundBarChart) page.findViewById(R.id.chart_fund_barchart);
		// Today's flow entry uses the market-prefixed code, while the five-day entry below uses
		// the plain code.
		assertEquals("SH600000", today.getData().getStkcode());
		// The tolerance of 100 lets the float amount round without hiding a wrong reply.
		assertEquals(486630783f, today.getData().getAmount(), 100f);
		page.findViewById(R.id.stock_shareholder).performClick();
		Servers.settle(1500);
		FundBarChart fiveDays = null;
		// Scans every fragment and keeps the last FiveDayFundChartFragmnet found. If none exists,
		// fiveDays stays null and the assertion below throws a NullPointerException.
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof FiveDayFundChartFragmnet) {
				fiveDays = (FundBarChart) f.getView().findViewById(R.id.chart_fund_barchart);
			}
		}
		assertEquals("600000", fiveDays.getData().getStkcode());
		assertTrue(fiveDays.getData().getBigInAmount() > 0);
	}

	@Test
	public void newsListOpensTheArticle() throws Exception {
		StockSituationActivity page = detail("600000");
		ListView news = (ListView) page.findViewById(R.id.chart_information_list);
		// The news rows come from the page's first replies, so no settle is needed after detail().
		assertTrue(news.getAdapter().getCount() > 0);
		View first = row(news, 0);
		String title = ((TextView) first.findViewById(R.id.chart_news_item_title)).getText().toString();
		assertFalse(title.isEmpty());
		news.performItemClick(first, 0, 0);
		Intent article = next(page, InformationDetail.class);
		// The stockno extra carries a two-character market prefix, which substring(2) drops.
		assertEquals("600000", article.getStringExtra("stockno").substring(2));
		InformationDetail detail = open(InformationDetail.class, article, 500);
		String url = shadowOf((WebView) detail.findViewById(R.id.chart_information_detail_webview)).getLastLoadedUrl();
		// The article's id extra defaults to −1 when absent, and that would not match the loaded
		// URL's Newsid.
		assertTrue(url, url.endsWith("Newsid=" + article.getIntExtra("id", -1)));
	}

	@Test
	public void exclusiveReportsOpenHighlights() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.dujia).performClick();
		Servers.settle(1500);
		ListView reports = (ListView) page.findViewById(R.id.listview);
		// Row 0 is a pattern highlight and row 2 a report. The two kinds of row start different
		// screens.
		View pattern = row(reports, 0);
		assertEquals("格局亮点:日线级别底部抬高，MACD金叉",
				((TextView) pattern.findViewById(R.id.chart_news_item_title)).getText().toString());
		pattern.performClick();
		Intent bright = next(page, BrightSpotActivity.class);
		// A highlight row starts BrightSpotActivity with type 2. A report row instead starts
		// StockPoolIndividualReport with a url extra.
		assertEquals(2, bright.getIntExtra("type", 0));
		BrightSpotActivity spot = open(BrightSpotActivity.class, bright, 1000);
		assertEquals("日线级别底部抬高，MACD金叉", text(spot, R.id.content));
		View report = row(reports, 2);
		report.performClick();
		assertTrue(next(page, StockPoolIndividualReport.class).hasExtra("url"));
	}

	@Test
	public void profileOpensF10() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.stock_profile).performClick();
		Intent f10 = next(page, SituationF10Activity.class);
		SituationF10Activity screen = open(SituationF10Activity.class, f10, 500);
		assertEquals("浦发银行", text(screen, R.id.chart_title_stockname));
		String url = shadowOf((WebView) screen.findViewById(R.id.chart_f10_webview)).getLastLoadedUrl();
		// This F10 screen loads a path ending in the code, unlike the stockno query that
		// SituationTest's F10 tab loads.
		assertTrue(url, url.endsWith("/600000.html"));
	}

	@Test
	public void themesListLoadsItsSecondPage() throws Exception {
		StockSituationActivity page = detail("600000");
		page.findViewById(R.id.stock_f10).performClick();
		Servers.settle(1500);
		ListView themes = null;
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof StockTiCaiFragment) {
				themes = (ListView) f.getView().findViewById(R.id.chart_information_list_news);
			}
		}
		// The footer counts in getCount, so it is subtracted: the first page holds 4 themes.
		assertEquals(4, themes.getCount() - themes.getFooterViewsCount());
		// the footer's 点击加载更多
		row(themes, 4).performClick();
		Servers.settle(1500);
		assertEquals(5, themes.getCount() - themes.getFooterViewsCount());
	}

	@Test
	public void poolStockShowsItsEntryDate() throws Exception {
		StockSituationActivity page = detail("600000");
		// The entry-date row appears only for a stock in the pool. The stub's pool entry makes
		// 600000 one.
		assertEquals(View.VISIBLE, page.findViewById(R.id.enter_date_container).getVisibility());
		assertTrue(text(page, R.id.stock_enter_date).startsWith("2024-12-02"));
	}

	@Test
	public void backOnTheFirstStockPageItsStockIsCurrent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class);
		intent.putExtra("stocknoarray", new String[] {"600000"});
		// Built directly, with only the stock array, so this page is not managed the way open()
		// manages the others. The finally block below destroys it.
		ActivityController<StockSituationActivity> first = Robolectric.buildActivity(StockSituationActivity.class, intent).setup();
		try {
			Servers.settle(1000);
			first.pause();
			detail("000001");
			first.resume();
			// getCodeName is static, so opening 000001 replaces it. Resuming the first page must
			// set it back to that page's SH600000.
			assertEquals("SH600000", StockSituationActivity.getCodeName().getCode());
		} finally {
			first.pause().stop().destroy();
		}
	}

	@Test
	public void titleBarShowsTheStockNameAndCode() throws Exception {
		BrightSpotActivity screen = open(BrightSpotActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BrightSpotActivity.class), 500);
		// a layout whose title bar has both the name and the code
		screen.setContentView(R.layout.chart_situation_f10);
		screen.setTitleStockInfo("浦发银行", "SH600000");
		assertEquals("浦发银行", text(screen, R.id.chart_title_stockname));
		// The code is shown without its market prefix, so "SH600000" appears as "600000".
		assertEquals("600000", text(screen, R.id.chart_title_stockno));
	}

	@Test
	public void horizontalScrollListShowsEveryRowOneBelowTheOther() {
		HorizentalScrollListView list = new HorizentalScrollListView(RuntimeEnvironment.getApplication());
		final TextView[] rows = {new TextView(list.getContext()), new TextView(list.getContext())};
		rows[0].setText("浦发银行");
		rows[1].setText("平安银行");
		list.setMyAdapter(new HorizentalScrollListViewAdapter() {
			public int getCount() {
				return rows.length;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return rows[position];
			}
		});
		// measure(0, 0) passes UNSPECIFIED specs of size 0, so the list sizes itself to its rows.
		list.measure(0, 0);
		list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		assertEquals(2, list.getChildCount());
		assertSame(rows[1], list.getChildAt(1));
		// The second row's top equals the first row's bottom, so the rows are stacked vertically
		// with no gap or overlap.
		assertEquals(rows[0].getBottom(), rows[1].getTop());
	}
}
