/*
 * Robolectric tests that drive QuotationActivity and the screens it starts, asserting on list
 * rows, started intents and toasts. The helpers build on each other: market opens the screen and
 * clicks one of its four tab buttons. ownPage adds stocks through direct addselfstock requests,
 * then clicks the own-stock tab again. setting goes on from there to the edit screen, and
 * remind600000 goes one step further, to the alert screen's intent. Every user action is followed
 * by Servers.settle, so that network replies and list updates land before the next assertion reads
 * the views.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.fund.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market tab (行情) with its index, own-stock, sector and ranking pages, editing the
 * own list, price alerts, the sector and ranking screens and the stock search.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest extends ChartScreens {

	/**
	 * Every screen in this class is opened with the same 1500 passed to the inherited
	 * three-argument open.
	 */
	private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		return open(screen, intent, 1500);
	}

	/**
	 * Builds a fresh market screen and clicks the radio button at index tab: 0 is own stocks, 1
	 * the index page, 2 the sector table and 3 the ranking, so market(2) shows the sector page;
	 * any index above 3 throws ArrayIndexOutOfBoundsException.
	 */
	private QuotationActivity market(int tab) throws Exception {
		QuotationActivity market = open(QuotationActivity.class, null);
		int[] tabs = {R.id.rb_selfstock_chartindex, R.id.rb_stockindex_chartindex, R.id.rb_stocktable_chartindex,
				R.id.rb_stock_chartindex};
		market.findViewById(tabs[tab]).performClick();
		Servers.settle(1500);
		return market;
	}

	/**
	 * Puts stockno on the own list without the UI, by sending the addselfstock request straight to
	 * the server with the given activity as context.
	 */
	private static void own(Activity activity, String stockno) throws Exception {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		new NetworkTask(activity, new OneRequest("addselfstock", params), new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// Runs in the task's completion, so a failed add is caught while the following
				// settle lets the task finish.
				assertTrue(result.isSucc());
			}
		}).execute();
		Servers.settle(500);
	}

	/** The own-stock page of the market tab, shown again once the stocks are added to the own list. */
	private QuotationActivity ownPage(String... stocknos) throws Exception {
		// Starts on the index page so that the own-stock click after the adds is a real tab
		// switch, and the list is shown with the stocks just added.
		QuotationActivity market = market(1);
		for (String stockno : stocknos) {
			own(market, stockno);
		}
		market.findViewById(R.id.rb_selfstock_chartindex).performClick();
		Servers.settle(1500);
		return market;
	}

	/** The own list's edit screen (编辑) with the stocks in it. */
	private SelfStockSettingActivity setting(String... stocknos) throws Exception {
		QuotationActivity market = ownPage(stocknos);
		// The edit button starts SelfStockSettingActivity; next returns the intent it started, and
		// open builds the edit screen from that intent.
		market.findViewById(R.id.chart_title_edit).performClick();
		return open(SelfStockSettingActivity.class, next(market, SelfStockSettingActivity.class));
	}

	/** The alert screen's intent for 600000, from its row's 提醒 button on the edit screen. */
	private Intent remind600000() throws Exception {
		// With a single stock the list has one row, index 0, so its remind button is the one for
		// 600000.
		SelfStockSettingActivity setting = setting("600000");
		ListView rows = (ListView) setting.findViewById(R.id.chart_listview);
		row(rows, 0).findViewById(R.id.remind).performClick();
		// Only the intent is returned, so a test can open the alert screen from it more than once.
		return next(setting, SelfStockRemindActivity.class);
	}

	private static String text(View row, int id) {
		// Throws ClassCastException if id is not a TextView in that row, and NullPointerException
		// if the row lacks the id.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The chart screens show their toasts in a layout of their own. */
	static String toast() {
		// Reads the message from the toast's own view by its content id; getLatestToast gives only
		// the newest toast, so earlier toasts in a test are not checked.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
	}

	@Test
	public void indexPageListsIndexesAndOpensOne() throws Exception {
		QuotationActivity market = open(QuotationActivity.class, null);
		ListView indexes = (ListView) market.findViewById(R.id.lv_stockindex);
		// The index page is the tab shown when the market screen opens, so no tab click is needed
		// before counting its four rows.
		assertEquals(4, indexes.getAdapter().getCount());
		View first = row(indexes, 0);
		assertEquals("深证成指", text(first, R.id.tv_name_item_stockindex));
		assertTrue(text(first, R.id.tv_newprice_item_stockindex).contains("8881.06"));
		// Passing the row view, position 0 and id 0 fires the list's item-click listener as a tap
		// on the first row would.
		indexes.performItemClick(first, 0, 0);
		Intent detail = next(market, StockSituationActivity.class);
		assertEquals("399001", detail.getStringExtra("stockcode"));
		assertTrue(detail.getBooleanExtra("isstocksituation", false));
		StockSituationActivity index = open(StockSituationActivity.class, detail);
		assertEquals("深证成指", ((TextView) index.findViewById(R.id.chart_title_stockname)).getText().toString());
		// The index detail draws a minute chart with 241 entries, the same count the stock detail
		// tests expect.
		assertEquals(241, ((MADisplayChart) index.findViewById(R.id.chart_madisplay)).getData().size());
	}

	@Test
	public void ownPageListsOwnStocksAndOpensOne() throws Exception {
		QuotationActivity market = ownPage("600000");
		ListView own = (ListView) market.findViewById(R.id.list_selfstock_main_layout);
		// One stock added gives exactly one row, which shows that the list was loaded again after
		// the add.
		assertEquals(1, own.getAdapter().getCount());
		View first = row(own, 0);
		assertEquals("浦发银行", text(first, R.id.sNameView));
		assertEquals("8.18", text(first, R.id.sPView));
		own.performItemClick(first, 0, 0);
		Intent detail = next(market, StockSituationActivity.class);
		// A single own stock gives the detail page a one-element stocknoarray.
		assertArrayEquals(new String[] {"600000"}, detail.getStringArrayExtra("stocknoarray"));
	}

	@Test
	public void editingPinsAndDeletesOwnStocks() throws Exception {
		// Rows start as 600000, 000001, 600519 at positions 0 to 2.
		SelfStockSettingActivity setting = setting("600000", "000001", "600519");
		ListView rows = (ListView) setting.findViewById(R.id.chart_listview);
		assertEquals(3, rows.getAdapter().getCount());
		// Pinning row 2 moves 600519 to the top: 600519, 600000, 000001.
		row(rows, 2).findViewById(R.id.turntop).performClick();
		// Row 1 now holds 600000; its toggle must show the delete button before it is tapped.
		View second = row(rows, 1);
		second.findViewById(R.id.toggle).performClick();
		assertEquals(View.VISIBLE, second.findViewById(R.id.delete).getVisibility());
		second.findViewById(R.id.delete).performClick();
		Servers.settle(1000);
		// Deleting 600000 leaves 600519, 000001.
		assertEquals(2, rows.getAdapter().getCount());
		setting.findViewById(R.id.chart_title_finish).performClick();
		assertTrue(setting.isFinishing());

		// Opening a new market screen on the own tab shows that both the pin and the delete
		// reached the server, in the new order.
		QuotationActivity again = market(0);
		ListView own = (ListView) again.findViewById(R.id.list_selfstock_main_layout);
		assertEquals(2, own.getAdapter().getCount());
		assertEquals("600519", text(row(own, 0), R.id.sNoView));
		assertEquals("000001", text(row(own, 1), R.id.sNoView));
	}

	@Test
	public void priceAlertIsKeptByTheServer() throws Exception {
		// The intent is kept so the same alert screen can be opened a second time below.
		Intent remindIntent = remind600000();
		SelfStockRemindActivity remind = open(SelfStockRemindActivity.class, remindIntent);
		assertEquals("浦发银行[600000]", ((TextView) remind.findViewById(R.id.chart_txt_stockname)).getText().toString());
		((EditText) remind.findViewById(R.id.chart_txt_up_to)).setText("9.5");
		remind.findViewById(R.id.chart_title_finish).performClick();
		Servers.settle(1000);
		assertEquals("股票提醒设置成功", toast());
		assertTrue(remind.isFinishing());

		// A new screen from the same intent shows 9.5, so the value is read back after the first
		// screen has finished.
		SelfStockRemindActivity again = open(SelfStockRemindActivity.class, remindIntent);
		assertEquals("9.5", ((EditText) again.findViewById(R.id.chart_txt_up_to)).getText().toString());
	}

	@Test
	public void alertBelowThePriceIsRefused() throws Exception {
		SelfStockRemindActivity remind = open(SelfStockRemindActivity.class, remind600000());
		((EditText) remind.findViewById(R.id.chart_txt_up_to)).setText("7");
		remind.findViewById(R.id.chart_title_finish).performClick();
		Servers.settle(500);
		assertEquals("上涨目标价低于最新价，重新输入", toast());
		assertFalse(remind.isFinishing());
	}

	@Test
	public void sectorPageListsBlocksAndMoreOpensTheRanking() throws Exception {
		QuotationActivity market = market(2);
		ListView industries = (ListView) market.findViewById(R.id.lv_hangye_stocktable);
		// The row count is only required to be positive, so the test does not depend on how many
		// industries the server returns.
		assertTrue(industries.getAdapter().getCount() > 0);
		View top = row(industries, 0);
		String block = text(top, R.id.tv_name_item_stocktable);
		assertFalse(block.isEmpty());
		industries.performItemClick(top, 0, 0);
		// The first industry's name becomes the members screen's title.
		StockTableDetailActivity members = open(StockTableDetailActivity.class, next(market, StockTableDetailActivity.class));
		assertEquals(block, ((TextView) members.findViewById(R.id.title)).getText().toString());
		ListView stocks = ((com.handmark.pulltorefresh.library.PullToRefreshListView) members.findViewById(R.id.lv_data_stocktable))
				.getRefreshableView();
		// Row indexes of a pull-to-refresh list count its header views, so the first data row is
		// at getHeaderViewsCount.
		assertFalse(text(row(stocks, stocks.getHeaderViewsCount()), R.id.tv_name_item_detail_stocktable).isEmpty());
		market.findViewById(R.id.iv_more_hangye_header).performClick();
		Intent more = next(market, StockTableDataActivity.class);
		// The industries' more button marks the ranking it opens with blocktype 1.
		assertEquals(1, more.getIntExtra("blocktype", 0));
		StockTableDataActivity table = open(StockTableDataActivity.class, more);
		ListView blocks = ((com.handmark.pulltorefresh.library.PullToRefreshListView) table.findViewById(R.id.lv_data_stocktable))
				.getRefreshableView();
		assertTrue(blocks.getAdapter().getCount() > 0);
	}

	@Test
	public void rankingPageListsGainersAndMoreOpensTheRanking() throws Exception {
		QuotationActivity market = market(3);
		ListView gainers = (ListView) market.findViewById(R.id.lv_zhangfu_chartindiv);
		assertTrue(gainers.getAdapter().getCount() > 0);
		View top = row(gainers, 0);
		assertFalse(text(top, R.id.sNameView).isEmpty());
		gainers.performItemClick(top, 0, 0);
		Intent detail = next(market, StockSituationActivity.class);
		// The detail gets one stock number for each row of the gainers list, not only the stock
		// tapped.
		assertEquals(gainers.getAdapter().getCount(), detail.getStringArrayExtra("stocknoarray").length);
		market.findViewById(R.id.iv_more_zhangfu_header).performClick();
		Intent more = next(market, StockPhActivity.class);
		StockPhActivity ranking = open(StockPhActivity.class, more);
		assertEquals("涨幅排行", ((TextView) ranking.findViewById(R.id.title)).getText().toString());
		ListView stocks = ((com.handmark.pulltorefresh.library.PullToRefreshListView) ranking.findViewById(R.id.listView))
				.getRefreshableView();
		// The index of the first data row, past the pull-to-refresh header.
		int first = stocks.getHeaderViewsCount();
		assertEquals("浦发银行", text(row(stocks, first), R.id.sNameView));
		assertEquals("+1.24%", text(row(stocks, first), R.id.typeView2));
		// the column header turns the order round
		ranking.findViewById(R.id.pView2).performClick();
		Servers.settle(1000);
		// After the header click and a settle, another stock is in the first row, so the list was
		// reordered.
		assertEquals("平安银行", text(row(stocks, first), R.id.sNameView));
	}

	@Test
	public void searchingACodeOpensItsDetailPage() throws Exception {
		QuotationActivity market = open(QuotationActivity.class, null);
		market.findViewById(R.id.rightImage).performClick();
		// The search screen is started for a result, so its intent is read with
		// getNextStartedActivityForResult.
		Intent searchIntent = shadowOf(market).getNextStartedActivityForResult().intent;
		SearchStockActivity search = open(SearchStockActivity.class, searchIntent);
		// the screen's own keyboard: the "600" key, then "0" three times
		search.findViewById(R.id.text_kayboard_number_1).performClick();
		for (int i = 0; i < 3; i++) {
			search.findViewById(R.id.text_kayboard_number_18).performClick();
		}
		// The keyboard keys fill the code field directly: 600 plus three 0 keys gives 600000.
		assertEquals("600000", ((EditText) search.findViewById(R.id.chart_searchstock_id)).getText().toString());
		Servers.settle(500);
		ListView results = (ListView) search.findViewById(R.id.chart_listview);
		assertEquals(1, results.getAdapter().getCount());
		View first = row(results, 0);
		assertEquals("浦发银行", text(first, R.id.chart_searchstock_item_stockname));
		results.performItemClick(first, 0, 0);
		// Tapping a result ends the search screen with a result instead of starting the detail
		// itself.
		assertTrue(search.isFinishing());
		// Robolectric does not hand results back by itself; receiveResult passes the search's
		// result intent to the market screen, which then starts the detail.
		shadowOf(market).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		Intent detail = next(market, StockSituationActivity.class);
		assertArrayEquals(new String[] {"600000"}, detail.getStringArrayExtra("stocknoarray"));
	}

	@Test
	public void searchWithNoMatchShowsNoRows() throws Exception {
		QuotationActivity market = open(QuotationActivity.class, null);
		market.findViewById(R.id.rightImage).performClick();
		SearchStockActivity search = open(SearchStockActivity.class, shadowOf(market).getNextStartedActivityForResult().intent);
		// "600", then "9"
		search.findViewById(R.id.text_kayboard_number_1).performClick();
		Servers.settle(500);
		ListView results = (ListView) search.findViewById(R.id.chart_listview);
		// The prefix 600 alone matches at least one stock, so the list is not empty before the
		// extra digit.
		assertTrue(results.getAdapter().getCount() > 0);
		search.findViewById(R.id.text_kayboard_number_15).performClick();
		Servers.settle(500);
		// The count drops to 0, so the adapter clears its old rows when nothing matches.
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void deletingTwoRowsAtOnceRemovesThoseTwo() throws Exception {
		SelfStockSettingActivity setting = setting("600000", "000001", "600519");
		ListView rows = (ListView) setting.findViewById(R.id.chart_listview);
		// Unlike editingPinsAndDeletesOwnStocks, no toggle is tapped: performClick runs the
		// listener even while the button is hidden.
		row(rows, 0).findViewById(R.id.delete).performClick();
		// Both taps happen before any settle, so they hit 600000 and 000001 at their first
		// positions, which leaves only 600519.
		row(rows, 1).findViewById(R.id.delete).performClick();
		Servers.settle(1000);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("600519", text(row(rows, 0), R.id.stockNo));
	}
}
