/*
 * Opens the stock pool's first entry as a visitor and checks the stock detail screen: its texts,
 * trade records, share text and own-stock toggle, plus the highlight and selection-logic screens
 * it leads to. A separate test builds StockSituationActivity directly and checks that its
 * highlight and report rows belong to the stock passed in. openFromPool and the two text helpers
 * are package-visible, so SimuTradeTest reuses them. OpsUser.open turns each started Intent into
 * the next screen.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pool stock's detail — own-stock choice, trade records, highlights and the selection logic. */
@RunWith(RobolectricTestRunner.class)
public class PoolStockDetailTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** The pool's first stock (浦发银行, the day's best) as the pool list opens it. */
	static Activity openFromPool() throws Exception {
		OpsUser.visitor();
		// The pool is reached through the 好股池 shortcut of the operations tab, after the visitor
		// session is set.
		Activity pool = OpsUser.open(OpsUser.shortcut(OpsUser.openTab(), "好股池"));
		ListView list = ((PullToRefreshListView) pool.findViewById(R.id.ptrflv_singlestock_stockpool)).getRefreshableView();
		// Position getHeaderViewsCount() is the first real row, because header views come first in
		// a ListView's positions.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// getNextStartedActivity takes the Intent off Robolectric's queue, so a second call would
		// not see it again.
		return OpsUser.open(shadowOf(pool).getNextStartedActivity());
	}

	/**
	 * Two overloads read a TextView's text, one from an activity and one from a row view made by
	 * an adapter.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheStockAndKeepsItAsOwnStock() throws Exception {
		Activity detail = openFromPool();
		assertEquals("浦发银行", text(detail, R.id.title));
		assertEquals("大金融估值修复", text(detail, R.id.txt_zhuxianname));
		assertTrue(text(detail, R.id.txtStockBright).startsWith("浦发银行：低估值金融股"));
		ListView records = (ListView) detail.findViewById(R.id.listviewTadeRecord);
		assertEquals(1, records.getAdapter().getCount());
		// Tapping the date header expands the trade records from 1 to 18.
		detail.findViewById(R.id.txt_listview_date).performClick();
		assertEquals(18, records.getAdapter().getCount());
		View first = records.getAdapter().getView(0, null, records);
		assertEquals("红利守望 8.38 元买入", ((TextView) first.findViewById(R.id.txtOperate)).getText().toString());

		// The share row goes through SimuTradeTest.menu. Its Weibo text puts name, code, price,
		// change and percent in one line: 0.10 on a previous 8.08 is about 1.24%.
		SimuTradeTest.menu(detail, "分享");
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		String shared = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weibo_content)).getText().toString();
		assertTrue(shared, shared.contains("浦发银行(600000)，8.18，+0.10，1.24%，"));

		assertEquals("添加自选", text(detail, R.id.txt_SelfChoose_title));
		// The own-stock state is checked on a fresh activity built from a copy of the detail's
		// Intent, so the title shown must come from the saved choice.
		detail.findViewById(R.id.txtSelfChoose).performClick();
		Servers.settle(1500);
		Intent again = new Intent(detail.getIntent());
		assertEquals("取消自选", text(OpsUser.open(again), R.id.txt_SelfChoose_title));
	}

	@Test
	public void theStockPagesHighlightAndReportAreThatStocks() throws Exception {
		Servers.foreground();
		OpsUser.visitor();
		// The chart screen takes an array of stock numbers and a position in it. Position 0 picks
		// 000001, and isstocksituation is false.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class)
				.putExtra("stocknoarray", new String[] { "000001" }).putExtra("position", 0).putExtra("isstocksituation", false);
		ActivityController<StockSituationActivity> page = Robolectric.buildActivity(StockSituationActivity.class, intent).setup();
		Servers.settle(4000);
		page.get().findViewById(R.id.dujia).performClick();
		Servers.settle(1500);
		ListView rows = (ListView) page.get().findViewById(R.id.listview);
		// Rows are inflated with getView and clicked themselves. Row 1 opens the highlight and row
		// 2 the report.
		rows.getAdapter().getView(1, null, rows).performClick();
		Activity bright = OpsUser.open(shadowOf(page.get()).getNextStartedActivity());
		assertTrue(text(bright, R.id.content), text(bright, R.id.content).startsWith("平安银行："));
		rows.getAdapter().getView(2, null, rows).performClick();
		Activity report = OpsUser.open(shadowOf(page.get()).getNextStartedActivity());
		// The report's image must show a picture served by the servers.
		assertTrue(OpsUser.showsServedPicture((ImageView) report.findViewById(R.id.imgView)));
		page.pause().stop().destroy();
	}

	@Test
	public void highlightAndSelectionLogicOpenFromTheDetail() throws Exception {
		Activity detail = openFromPool();
		detail.findViewById(R.id.txtStockBright).performClick();
		Activity bright = OpsUser.open(shadowOf(detail).getNextStartedActivity());
		assertEquals("庄股亮点", text(bright, R.id.title));
		assertTrue(text(bright, R.id.txtStar).contains("3星级"));
		assertTrue(text(bright, R.id.txtContent).startsWith("浦发银行：低估值金融股"));

		detail.findViewById(R.id.txtZhuXianSummary).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// Theme id 1 is what the detail passes for 大金融估值修复.
		assertEquals(1, next.getIntExtra("zhuxianid", 0));
		Activity logic = OpsUser.open(next);
		ListView lines = (ListView) logic.findViewById(R.id.lv_all_select_logic);
		assertEquals(4, lines.getAdapter().getCount());
		View line = lines.getAdapter().getView(0, null, lines);
		// The settle comes after the row view is made. The inner content and its stock grid are
		// expected to fill in on that same view afterwards.
		Servers.settle(1500);
		assertEquals(View.VISIBLE, line.findViewById(R.id.ll_inner_content).getVisibility());
		GridView stocks = (GridView) line.findViewById(R.id.gv_selcted_stock);
		assertEquals(3, stocks.getAdapter().getCount());
		// Price and percent are joined with an ideographic space, U+3000.
		assertEquals("8.18\u3000+1.24%", text(stocks.getAdapter().getView(0, null, stocks), R.id.tv_stock_rise));
		// Grid item 1 opens stock 601318, the second of the three selected stocks.
		stocks.performItemClick(null, 1, 1);
		assertEquals("601318", shadowOf(logic).getNextStartedActivity().getStringExtra("stockno"));
	}
}
